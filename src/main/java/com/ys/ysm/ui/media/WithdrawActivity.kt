/*
 * Shows the user's withdrawable balance and the withdrawal fee rate, both taken from the launching
 * Intent, checks each typed amount against that balance, and submits a withdrawal request.
 * beforeSetView reads the extras first and then sets up the status bar, the click handlers and the
 * input watcher. The balance string in money is shared by the watcher and the submit click, and
 * both compare the input against it with NumberCompareUtil. When the server answers with code 200,
 * the screen posts EventConfig.TIXIANSUCCESS on EventBus and closes.
 */
package com.ys.ysm.ui.media

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.NumberCompareUtil
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class WithdrawActivity : BaseActivity() {
    //用户的可提现余额
    private var money = ""

    //总的手续费率
    private var all_service_charge = ""

    //提现手续费率
    private var withdraw_integral = ""

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_withdraw
    }

    override fun beforeSetView() {
        // An absent or empty extra leaves money at its initial empty value, and the label then
        // shows 0.00.
        if (!TextUtils.isEmpty(intent.getStringExtra("money"))) {
            money = intent.getStringExtra("money")
            findViewById<TextView>(R.id.accountMoneyTv).setText("账户余额 ¥ ${money}")
        } else {
            findViewById<TextView>(R.id.accountMoneyTv).setText("账户余额 ¥ 0.00")
        }
        // Like "money", the rates may be absent or empty (MyBalanceActivity passes no extras).
        all_service_charge = intent.getStringExtra("all_service_charge") ?: ""
        withdraw_integral = intent.getStringExtra("withdraw_integral") ?: ""
        // The rate is shown as a fraction times 100, so "0.25" is shown as 25.0%, and a missing or
        // non-numeric rate is shown as 0.0%.
        findViewById<TextView>(R.id.service_fee_tv)
            .setText("手续费  ¥ ${(withdraw_integral.toDoubleOrNull() ?: 0.0) * 100}%")

        // These calls come after the extras are read, so the watcher and the click handlers
        // compare against the balance that has already been loaded.
        initView()
        initClick()
        jussageMoney()
    }

    /**
     * 监听金额输入
     */
    private fun jussageMoney() {
        findViewById<EditText>(R.id.editInputMoney)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s!!.length > 0) {
                        // The code treats a result of 2 as meaning the typed amount is above the
                        // balance.
                        val result = NumberCompareUtil.compareTo(s.toString(), money)
                        if (result == 2) {
                            toast("提现的金额不能高于账户余额")
                            // Replacing the text with the full balance makes this callback run
                            // again, this time with the balance itself as the input.
                            findViewById<EditText>(R.id.editInputMoney).setText(money)
                        }
                    }
                }
            })
    }

    private fun initClick() {
        findViewById<TextView>(R.id.withdraw_record_list_tv).setOnClickListener {
            startActivity(Intent(this, WithDrawRecordListActivity::class.java))
        }
        findViewById<TextView>(R.id.withdraw_to_wx_tv).setOnClickListener {
            // The field is read and trimmed again at each step, so a value that is only blanks
            // counts as empty.
            if (TextUtils.isEmpty(
                    findViewById<EditText>(R.id.editInputMoney)
                        .text.toString().trim()
                )
            ) {
                ToastUtil.shortToast(
                    BaseApplication.context,
                    "请输入提现的金额"
                )
                return@setOnClickListener
            }
            // The check is repeated here because the watcher only reacts to edits and does not
            // block a click.
            val result = NumberCompareUtil.compareTo(
                findViewById<EditText>(R.id.editInputMoney)
                    .text.toString().trim(),
                money
            )
            if (result == 2) {
                toast("提现的金额不能高于账户余额")
                return@setOnClickListener
            }
            goWithDraw(
                findViewById<EditText>(R.id.editInputMoney)
                    .text.toString().trim()
            )
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun goWithDraw(moneyTv: String) {
        val map = HashMap<String, String>()
        // The amount is sent exactly as typed and trimmed, under the single field "money".
        map["money"] = moneyTv
        RetrofitHelper.getInstance()
            .goWithDrawal(map)
            .subscribe(BaseObserver(
                this,
                true,
                object : ResponseCallBack<Any> {
                    override fun onFault(errorMsg: String?) {

                    }

                    override fun onSuccess(t: Any?) {
                        try {
                            // The response body is read through its toString and parsed as a
                            // RequestBean; any code other than 200 shows the server's msg and
                            // keeps the screen open.
                            val bean: RequestBean =
                                Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code != 200) {
                                toast(bean.msg)
                                return
                            }
                            // The success event is posted before finish, so any subscribers get it
                            // as this screen closes.
                            EventBus.getDefault().post(EventConfig.TIXIANSUCCESS)
                            finish()
                        } catch (e: Exception) {
                            // A parse error is only printed, and the screen stays open.
                            e.printStackTrace()
                        }
                    }
                }
            ))
    }
}
