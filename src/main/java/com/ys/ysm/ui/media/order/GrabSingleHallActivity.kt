/*
 * Shows a list of grab orders fetched from the server and lets the user open each one.
 * beforeSetView styles the status bar, builds the list and starts the first fetch, and
 * pull-to-refresh repeats that fetch. Each response is parsed twice: first as a RequestBean
 * envelope to check the code, then as a TrabListBean for the rows. The adapter field is created in
 * initRv and used by the click and network callbacks, so initRv has to run before getGrabList.
 */
package com.ys.ysm.ui.media.order

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.MediaHomeRvAdepter
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.TrabListBean
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.ToastUtil
import kotlinx.android.synthetic.main.activity_grab_single_hall.*
import java.util.ArrayList

/**
 * ================================================
 * 抢单大厅
 *
 */
class GrabSingleHallActivity : BaseActivity() {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_grab_single_hall
    }

    /**
     * The order matters, because getGrabList's callbacks use mediaHomeRvAdepter with !! and would
     * throw if initRv had not yet assigned it.
     */
    override fun beforeSetView() {

        initView()
        initRv()
        getGrabList()
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

   /**
    * This is null until initRv runs, and every later use asserts it is non-null.
    */
   private var mediaHomeRvAdepter: MediaHomeRvAdepter? = null

    private fun initRv() {
        mediaHomeRvAdepter = MediaHomeRvAdepter(R.layout.item_media_home_rv_layout)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mediaHomeRvAdepter
        // Binding the adapter to rv_list lets the layout-id form of setEmptyView, used in
        // getGrabList, inflate the empty view against this RecyclerView.
        mediaHomeRvAdepter!!.bindToRecyclerView(rv_list)
        // The position i indexes straight into the adapter's current data, which the latest
        // setNewData call replaced.
        mediaHomeRvAdepter!!.setOnItemClickListener { adapter, view, i ->

            val bean = mediaHomeRvAdepter!!.data.get(i)
            // Types 1 and 2 open a chat, everything else opens the order detail
            if (bean.type_hc == 1 || bean.type_hc == 2) {
                LoginUtilsManager.skipChat(
                    this,
                    bean.im_account,
                    "",
                    "",
                    bean.order_id.toString() + ""
                )
            } else {
                // The detail screen gets the order id as a string and a fixed "data" extra.
                startActivity(
                    Intent(this, MediaOrderDetailActivity::class.java)
                        .putExtra("id", bean.order_id.toString() + "")
                        .putExtra("data", "data")
                )
            }
        }

        // A refresh runs the same fetch, and each outcome of that fetch calls finishRefresh to
        // stop the indicator.
        smartRefresh.setOnRefreshListener {
            getGrabList()
        }
    }

    private fun getGrabList() {
        // The loading layout covers the list on every fetch, including pull-to-refresh.
        stateLayout.showLoadingLayout()
        val map = hashMapOf<String, String>()
        map["type"] = "2"
        // Longitude comes first, then latitude, joined by a comma, so lon 116.4 and lat 39.9 give
        // "116.4,39.9".
        map["coordinate"] = "${UserLocationManager.instance().getLon()},${UserLocationManager.instance().getLat()}"
        RetrofitHelper.getInstance().getOrderRobList(map)
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any?> {

                // A transport failure leaves the list as it was and shows the error layout.
                override fun onFault(errorMsg: String) {
                    toast(errorMsg)
                    stateLayout.showErrorLayout()
                    smartRefresh.finishRefresh()
                }

                override fun onSuccess(t: Any?) {
                    smartRefresh.finishRefresh()
                    // The content layout is shown before parsing, so if parsing throws, the catch
                    // switches it back to the error layout.
                    stateLayout.showContentLayout()
                    try {
                        // Only code and msg are read from this envelope, and the same text is
                        // parsed again below as TrabListBean only when code is 200.
                        val base = Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (base.code == 200) {
                            val catesBean = Gson().fromJson(t.toString(), TrabListBean::class.java)
                            // A null or empty list clears the adapter and shows base_common_layout
                            // as the empty view.
                            if (catesBean.data != null && catesBean.data.size > 0) {
                                mediaHomeRvAdepter!!.setNewData(catesBean.data)
                            } else {
                                mediaHomeRvAdepter!!.setNewData(ArrayList())
                                mediaHomeRvAdepter!!.setEmptyView(R.layout.base_common_layout)
                            }
                        } else {
                            // For a non-200 code, the server's msg is shown as a toast and the
                            // list is emptied.
                            ToastUtil.shortToast(this@GrabSingleHallActivity, base.msg)
                            mediaHomeRvAdepter!!.setNewData(ArrayList())
                            mediaHomeRvAdepter!!.setEmptyView(R.layout.base_common_layout)
                        }

                    } catch (e: Exception) {
                        // Any exception from the Gson parsing or from setting the data ends here.
                        e.printStackTrace()
                        stateLayout.showErrorLayout()
                        smartRefresh.finishRefresh()
                    }

                }

            }))
    }
}
