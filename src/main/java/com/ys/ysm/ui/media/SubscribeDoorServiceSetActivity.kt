/*
 * Loads and saves the home-visit service settings, which are sent with request type "3". The
 * stored values are the accept switch, the price, the platform fee ratio and the weekly time
 * slots. beforeSetView registers with EventBus, builds the list, starts the fetch and then fills
 * weekList, which the fetch callback merges into dayBeanList. SelectTimeDialog is given
 * dayBeanList, and each ServiceTimeBean event rebuilds the adapter rows from it. Saving turns the
 * adapter rows into a single time string, posts it with the status and price, and closes the
 * screen when the reply code is 200.
 */
package com.ys.ysm.ui.media

import android.text.TextUtils
import java.math.BigDecimal
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.suke.widget.SwitchButton
import com.ys.ysm.R
import com.ys.ysm.adepter.ServicePriceRvAdepter
import com.ys.ysm.bean.DayBean
import com.ys.ysm.bean.ServiceInfoBean
import com.ys.ysm.bean.ServiceTimeBean
import com.ys.ysm.comment.SelectTimeDialog
import com.ys.ysm.tool.ImUsereUtils
import com.ys.ysm.tool.WeekUtils
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_subscribe_door.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 约上门
 */
class SubscribeDoorServiceSetActivity : BaseActivity() {
    private var servicePriceRvAdepter: ServicePriceRvAdepter? = null
    /**
     * Day entries for the current week from WeekUtils; the fetch callback combines them with the
     * server data. The request is started before this is assigned, so the merge relies on the
     * response arriving afterwards.
     */
    private var weekList: List<DayBean> = ArrayList()
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_subscribe_door
    }

    override fun beforeSetView() {
        EventBus.getDefault().register(this)
        initView()
        initClick()
        initRv()
        getServiceSetInfo()
        getWeekInfo()
    }

    private fun getWeekInfo() {
        weekList = WeekUtils.getWeekNewData()
    }

    private fun initRv() {
        servicePriceRvAdepter = ServicePriceRvAdepter(R.layout.item_service_price_rv_layout)
        rv_data_list.layoutManager = LinearLayoutManager(this)
        rv_data_list.adapter = servicePriceRvAdepter
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initClick() {
        switch_button.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                // 1 means the switch is on and 2 means it is off. This value is sent as "status"
                // when saving.
                isaccepts = if (isChecked) {
                    1
                } else {
                    2
                }
            }

        })
        set_door_time_rela.setOnClickListener {
            // dayBeanList stays empty until a fetch succeeds, so before that (or after a failed
            // fetch) the tap does nothing.
            if (dayBeanList.size > 0) {
                showView()
            }
        }
        set_service_tv.setOnClickListener {
            val s:String = money_edit.text.toString()
            if (TextUtils.isEmpty(s.trim())){
                toast("请输入设置的价格")
                return@setOnClickListener
            }
            // A save needs at least one time row in the adapter.
            if (servicePriceRvAdepter!!.data.size<=0){
                toast("请选择时间")
                return@setOnClickListener
            }
            setService()
        }
    }

    /**
     * 设置接口
     */
    private fun setService() {
        showProgress()
        val list = ArrayList<String>()
        // Each row adds two entries in order, serviceTime and then serviceAftTime, so 3 rows give
        // a list of 6 strings.
        for (bean in servicePriceRvAdepter!!.data){
            list.add(bean.serviceTime)
            list.add(bean.serviceAftTime)
        }
        val map = HashMap<String,String>()
        map.put("type","3")
        map.put("status",isaccepts.toString())
        val s = money_edit.text.toString()
        map.put("price",s.trim())
        // ImUsereUtils.SetServiceList packs the whole list into the single "service_time" value.
        map.put("service_time", ImUsereUtils.SetServiceList(list))
        RetrofitHelper.getInstance().setService(map).subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
            override fun onSuccess(t: Any) {
                closeProgress()
                // Progress has already closed. A parse failure is only printed, and the screen
                // stays open.
                try {
                    val bean = Gson().fromJson(t.toString(),RequestBean::class.java)
                    if (bean.code!=200){
                        toast(bean.msg)
                        return
                    }
                    finish()
                }catch (exception:Exception){
                    exception.printStackTrace()
                }

            }

            override fun onFault(errorMsg: String) {
                // On failure the progress indicator closes and no message is shown.
                closeProgress()
            }
        }))
    }

    private fun showView() {
        SelectTimeDialog.Builder(this)
                .setList(dayBeanList)
                .show()
    }

    /**
     * Starts at 2 (off) until the fetched status or a switch toggle changes it.
     */
    private var isaccepts = 2
    /**
     * Per-day slot data, replaced on each successful fetch and handed to the time dialog.
     */
    private var dayBeanList: List<DayBean> = ArrayList()
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private val serviceTimeBeanList = ArrayList<ServiceTimeBean>()
    /**
     * 获取约上门数据
     */
    private fun getServiceSetInfo() {
        stateLayout.showLoadingLayout()
        val map = HashMap<String, String>()
        map.put("type", "3")
        RetrofitHelper.getInstance().getServiceInfo(map)
                .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                    override fun onSuccess(t: Any) {
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            // If the code is not 200, a toast appears and the loading layout stays
                            // up.
                            if (bean.code != 200) {
                                toast(bean.msg)
                                return
                            }
                            stateLayout.showContentLayout()
                            val infoBean = Gson().fromJson(t.toString(), ServiceInfoBean::class.java)
                            /**
                             * 数据设置
                             */
                             if (infoBean.data.status==1){
                                 switch_button.isChecked=true
                                 isaccepts=1
                             }else{
                                 switch_button.isChecked=false
                                 isaccepts=2
                             }
                            val allServiceCharge: String = infoBean.data.all_service_charge
                            // The fee comes as a fraction, so moving the point two places gives a
                            // percent: "0.15" becomes 15.0 and shows as "15.0%". A non-numeric
                            // value makes BigDecimal throw, which the catch below turns into the
                            // error layout.
                            var s = BigDecimal(allServiceCharge).movePointRight(2).toDouble().toString()
                            service_fee_tv.text = "平台服务费比例:"+s+"%"
                            money_edit.setText(infoBean.data.price)

                            /**
                             * 时间数据
                             */
                            dayBeanList = WeekUtils.setDataList(infoBean, weekList)
                            // A slot with show == 1 starts out selected. In both branches, isAft
                            // is true exactly when the id contains "-2".
                            for (bean in dayBeanList) {
                                for (timeBan in bean.data) {
                                    if (timeBan.show == 1) {
                                        timeBan.isSelect = true
                                        val id = timeBan.id
                                        if (id.contains("-2")) {
                                            timeBan.isAft = true
                                        } else {
                                            timeBan.isAft = false
                                        }
                                    } else {
                                        timeBan.isSelect = false
                                        val id = timeBan.id
                                        if (id.contains("-2")) {
                                            timeBan.isAft = true
                                        } else {
                                            timeBan.isAft = false
                                        }
                                    }
                                }
                            }
                            // The visible rows are derived from the selected slots of dayBeanList.
                            serviceTimeBeanList.clear()
                            serviceTimeBeanList.addAll(WeekUtils.getServiceTimeList(dayBeanList))
                            servicePriceRvAdepter!!.setNewData(serviceTimeBeanList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Fields set before the exception keep their values, but the error
                            // layout is shown over them.
                            stateLayout.showErrorLayout()
                        }
                    }

                    override fun onFault(errorMsg: String) {
                        toast(errorMsg)
                        stateLayout.showErrorLayout()
                    }

                }))
    }

    override fun onDestroy() {
        // Unregisters to balance the registration made in beforeSetView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ServiceTimeBean) {
        serviceTimeBeanList.clear()
        serviceTimeBeanList.addAll(WeekUtils.getServiceTimeList(dayBeanList))
        servicePriceRvAdepter!!.setNewData(serviceTimeBeanList)
    }
}
