/*
 * Shows the user's income summary from a single server call and links to the detail list screens.
 * getMyIncome fills the text views and also stores three values that the withdraw button passes to
 * WithdrawActivity. The summary reloads on pull-to-refresh and when a TIXIANSUCCESS event arrives,
 * which requires the EventBus registration made in beforeSetView and removed in onDestroy.
 */
package com.ys.ysm.ui.media

import android.content.Intent
import android.widget.TextView

import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.ysm.R
import com.ys.ysm.bean.IncomeBean
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.CommissionSubsidiaryListActivity
import com.ys.ysm.ui.InviteRegisterListActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyIncomeActivity : BaseActivity() {
    /**
     * These hold the values from the latest successful reply and start as empty strings, so
     * tapping withdraw before any success sends empty extras.
     */
    private var money = ""
    private var all_service_charge = ""
    private var withdraw_integral = ""
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_income
    }

    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        initView()
        initClick()
        getMyIncome()
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initClick() {
        findViewById<TextView>(R.id.query_order_list_all_tv).setOnClickListener {
            startActivity(Intent(this, OrderDetailListActivity::class.java))
        }
        findViewById<TextView>(R.id.query_video_list_all_tv).setOnClickListener {
            startActivity(Intent(this, PlayDetailListActivity::class.java))
        }
        findViewById<TextView>(R.id.detail_tv).setOnClickListener {
            startActivity(Intent(this, PaymentDetailsActivity::class.java))
        }
        findViewById<TextView>(R.id.withdraw_tv).setOnClickListener {
            // The withdrawal screen reads the balance and the rates of the latest income reply.
            startActivity(Intent(this, WithdrawActivity::class.java).putExtra("money", money)
                .putExtra("all_service_charge", all_service_charge).putExtra("withdraw_integral", withdraw_integral))
        }

        // Refresh repeats the whole summary request, because there is no paging here.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener({
            getMyIncome()
        })
        findViewById<TextView>(R.id.query_money_all_tv).setOnClickListener {
            startActivity(Intent(this@MyIncomeActivity, CommissionSubsidiaryListActivity::class.java))
        }
        findViewById<TextView>(R.id.query_register_all_tv).setOnClickListener {
            startActivity(Intent(this@MyIncomeActivity, InviteRegisterListActivity::class.java))
        }
    }

    private fun getMyIncome() {
        RetrofitHelper.getInstance()
            .myInconme()
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    // Called before the code check, so the refresh header stops on every reply.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    var bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                    // On a code other than 200, both the views and the cached withdraw values keep
                    // whatever the previous success set.
                    if(bean.code != 200) {
                        toast(bean.msg)
                        return
                    }
                    // The same reply text is parsed a second time into the typed income bean.
                    var bean1 = Gson().fromJson(t.toString(), IncomeBean::class.java)
                    // Values are inserted as they arrive, for example an income_all of "120.50"
                    // becomes "累计收益 : ¥ 120.50".
                    findViewById<TextView>(R.id.money_tv).text = "累计收益 : ¥ ${bean1.data.income_all}"
                    findViewById<TextView>(R.id.sum_mioney_tv).text = bean1.data.money_all
                    findViewById<TextView>(R.id.yesterdayTv).text = "昨日收益 : ¥ ${bean1.data.unsettled}"
                    // An order_num of 5 is shown as "5单"; the lines below follow the same pattern,
                    // with "次" for play counts and "元" for amounts.
                    findViewById<TextView>(R.id.orderCountTv).text = "${bean1.data.order.order_num}单"
                    findViewById<TextView>(R.id.sunIncomeTv).text = "${bean1.data.order.price}元"
                    // These three assignments are what the withdraw button reads, so it always
                    // sends the figures from the most recent success.
                    money = bean1.data.money_all
                    all_service_charge = bean1.data.all_service_charge
                    withdraw_integral = bean1.data.withdraw_integral
                    findViewById<TextView>(R.id.videoPlayCountTv).text = "${bean1.data.video.view}次"
                    findViewById<TextView>(R.id.videoIncomeAll).text = "${bean1.data.video.income}元"
                    findViewById<TextView>(R.id.order_money_count_money).text = "${bean1.data.commission.order_num}单"
                    findViewById<TextView>(R.id.moneyIncomeAll).text = "${bean1.data.commission.price}元"
                    findViewById<TextView>(R.id.doctor_register_count_tv).text = "${bean1.data.user.order_num}单"
                    findViewById<TextView>(R.id.registerIncomeAll).text = "${bean1.data.user.price}元"
                }

                override fun onFault(errorMsg: String?) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    // A null message is skipped, so no toast is shown in that case.
                    errorMsg?.let { toast(it) }
                }
            }))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        when (event) {
            // After a withdrawal the summary is fetched again, so both the shown balance and the
            // money passed to the next withdrawal are current.
            EventConfig.TIXIANSUCCESS -> {
                getMyIncome()
            }
            else -> {}
        }
    }
}
