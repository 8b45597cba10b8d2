/*
 * Question list callbacks: success carries no data, and failure passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class QuestionFeedBackConstract {
    public interface QuestionView extends BaseView{
        void getQuestionListSuccess();
        void getQuestionListError(String message);
    }
}
