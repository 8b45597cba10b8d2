/*
 * Lets the user choose between a user role and a doctor role, then opens the matching main screen.
 * Tapping either row moves the selected state and the highlight colour to that row and sets type.
 * The confirm button starts MainActivity or MedicalMainActivity, saves "user" or "doctor" as the
 * login type, and finishes. If no row is tapped, type stays 0 and the user path is taken.
 */
package com.ys.ysm.ui

import android.content.Intent
import android.graphics.Color
import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.MainActivity
import com.ys.ysm.MedicalMainActivity
import com.ys.ysm.R
import com.ys.ysm.tool.LoginUtilsManager
import kotlinx.android.synthetic.main.activity_select_id.*

class SelectIdActivity : BaseActivity() {
    // 0 selects the user role and 1 selects the doctor role; it starts at 0.
    private  var type = 0
    override fun beforeSetView() {
        initView()
        initClick()
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    private fun initClick() {
        user_ll.setOnClickListener {
            user_img.setSelected(true)
            doctor_img.setSelected(false)
            type = 0
            user_tv.setTextColor(Color.parseColor("#7EB398"))
            doctor_tv.setTextColor(Color.parseColor("#333333"))
        }
        doctor_ll.setOnClickListener {
            user_img.setSelected(false)
            doctor_img.setSelected(true)
            user_tv.setPressed(false)
            doctor_tv.setPressed(true)
            type = 1
            user_tv.setTextColor(Color.parseColor("#333333"))
            doctor_tv.setTextColor(Color.parseColor("#7EB398"))
        }

        choiceTypeTv.setOnClickListener {
            if (type == 0){
                startActivity(Intent(this, MainActivity::class.java))
                LoginUtilsManager.getInstance().saveLoginType("user")
            }else{
                startActivity(Intent(this, MedicalMainActivity::class.java))
                LoginUtilsManager.getInstance().saveLoginType("doctor")
            }

            // Finishing removes this chooser, so going back from the opened main screen does not
            // return here.
            finish()
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_select_id
    }

}
