/*
 * Shows the activity_topic_detail layout on creation; it reads no intent data and binds no views.
 */
package com.ys.ysm.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ys.ysm.R;

public class TopicDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
    }
}
