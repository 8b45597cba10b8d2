/*
 * Shows an account name and a phone number in editable fields and checks them when the submit
 * button is tapped. The name is filled from LoginUtilsManager's doctorName, and the number comes
 * from the "tel" extra of the launching intent.
 */
package com.ys.ysm.ui.media

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.tool.LoginUtilsManager

class MyAccountActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_account
    }

    override fun beforeSetView() {
        initView()
        initData()
    }

    private fun initData() {
        findViewById<EditText>(R.id.user_name_tv).setText(LoginUtilsManager.getInstance().doctorName)
        findViewById<TextView>(R.id.contentTv).text = intent.getStringExtra("tel")
        findViewById<TextView>(R.id.commit_tv).setOnClickListener {

            var userName = findViewById<EditText>(R.id.user_name_tv).text.toString()
            // Trimming means a name made only of spaces, such as "  ", counts as empty and is
            // rejected.
            if(TextUtils.isEmpty(userName.trim())) {
                toast("用户名不为空")
                return@setOnClickListener
            }

            var tel = findViewById<TextView>(R.id.contentTv).text.toString()
            // Checked only after the name passes, so at most one toast is shown per tap.
            if(TextUtils.isEmpty(tel.trim())) {
                toast("手机号码不能为空")
                return@setOnClickListener
            }
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .init()
    }
}
