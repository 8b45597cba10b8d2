/*
 * Lets the user choose a service category and then several service items, and sends the choice
 * back by EventBus before closing. Categories for the current city load into cateList and
 * cateStrList, which fill in the same order so a picker index fits both. Choosing a category, or
 * getting one from the intent extras, sets cateId and cateName and loads that category's items
 * into the adapter. Tapping an item toggles its isClick flag, and save joins the flagged ids and
 * titles into comma-separated strings and posts a ChoiceServiceBean.
 */
package com.ys.ysm.ui

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.adepter.RvServiceAdepter
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.bean.ChoiceServiceBean
import com.ys.ysm.bean.DoctorCateListBean
import com.ys.ysm.bean.DoorServiceListBean
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_post_service.*
import org.greenrobot.eventbus.EventBus

class PostServiceActivity : BaseActivity() {

    override fun getContentViewLayoutID(): Int = R.layout.activity_post_service
    private var rvAdepter: RvServiceAdepter? = null

    override fun beforeSetView() {
        initRv()
        initView()
        // getDataIntent runs after initRv because getDoorClassfy writes into rvAdepter.
        getDataIntent()
    }

    private fun getDataIntent() {
        // Both extras must be non-empty; otherwise no category is preset and the item list stays
        // empty until one is picked.
        if (!TextUtils.isEmpty(intent.getStringExtra("cateId")) && !TextUtils.isEmpty(intent.getStringExtra("catename"))){
            cateId = intent.getStringExtra("cateId")!!
            cateName = intent.getStringExtra("catename")!!
            typeContentTv.text = cateName
            getDoorClassfy(cateId)
        }
    }

    private fun initView() {
        getCateList()
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        choiceRela.setOnClickListener {
            // Until the category request has filled cateList, a tap here does nothing, and the
            // same holds after a failed request.
            if (null != cateList && cateList.size > 0) {
                showCate()
            }
        }
        save_tv.setOnClickListener {
            val indexStringList = ArrayList<String>()
            val serviceStringList = ArrayList<String>()
            // Selection lives in the adapter's data as the isClick flags set by item taps.
            val indexList = rvAdepter!!.data
            for (item in indexList) {
                if (item.isClick) {
                    indexStringList.add(item.service_id.toString())
                    serviceStringList.add(item.title)
                }
            }
            // With nothing selected the screen stays open. Since items only load after a category
            // is set, a post always carries a category.
            if (indexStringList.size <= 0) {
                toast("请选择服务")
                return@setOnClickListener
            }
            var services = ""
            //获取选中的id集合
            for (item in indexStringList) {
                services += "$item,"
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7". The list is
            // non-empty here, so length - 1 is never negative.
            services = services.substring(0, services.length - 1)
            var serviceContent = ""
            for (item in serviceStringList) {
                serviceContent += "$item,"
            }
            serviceContent = serviceContent.substring(0, serviceContent.length - 1)
            val bean = ChoiceServiceBean()
            bean.serviceContent = serviceContent
            bean.serviceId = services
            bean.cateName = cateName
            bean.cateId = cateId
            // Any subscriber to ChoiceServiceBean receives the choice; the activity then closes.
            EventBus.getDefault().post(bean)
            finish()
        }
    }

    private fun initRv() {
        serviceList.layoutManager = LinearLayoutManager(this)
        rvAdepter = RvServiceAdepter(R.layout.item_rv_service_layout)
        serviceList.adapter = rvAdepter
        rvAdepter!!.bindToRecyclerView(serviceList)
        rvAdepter!!.setNewData(ArrayList())
        // The list starts empty with a placeholder until a category's items arrive.
        rvAdepter!!.setEmptyView(R.layout.base_common_layout)
        rvAdepter!!.setOnItemClickListener { adapter, view, i ->
            val dataBean = rvAdepter!!.data[i]
            // Each tap toggles one item, and the whole list is redrawn to show the new state.
            if (dataBean.isClick) {
                dataBean.isClick = false
            } else {
                dataBean.isClick = true
            }
            rvAdepter!!.notifyDataSetChanged()
        }
    }

    private var cateId = ""
    private var cateName = ""
    /**
     * 显示分类的选择器
     */
    private fun showCate() {
        val pvOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->
            cateId = cateList[options1].id.toString()
            typeContentTv.text = cateList[options1].name
            cateName = cateList[options1].name
            //获取分类的服务项目
            rvAdepter!!.setNewData(ArrayList())
            getDoorClassfy(cateId)
        }.setCancelColor(Color.parseColor("#FF11C86A"))
            .setSubmitColor(Color.parseColor("#FF11C86A")).build<String>()
        // Only one level of options is given, so option2 and options3 go unused.
        pvOptions.setPicker(cateStrList, null, null)
        pvOptions.show()
    }

    val cateList = ArrayList<DoctorCateListBean.DataBean.CateBean>()
    val cateStrList = ArrayList<String>()
    fun getCateList() {
        val map = HashMap<String, String>()
        map["city_id"] = UserLocationManager.instance().cityId
        RetrofitHelper.getInstance().getMediaList(map).subscribe(
            BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    try {
                        val resultBena =
                            Gson().fromJson(t.toString(), RequestBean::class.java)
                        if (resultBena.code == 200) {
                            val bean = Gson().fromJson(t.toString(), DoctorCateListBean::class.java)
                            // Each successful call appends to both lists without clearing them
                            // first.
                            cateList.addAll(bean.data.cate)
                            for (item in bean.data.cate) {
                                cateStrList.add(item.name)
                            }
                        } else {
                            toast(resultBena.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Failures are ignored here, so the category row stays inert.
                override fun onFault(errorMsg: String) {
                }

            })
        )
    }

    /**
     * 根据分类，获取相应的服务项目
     */
    fun getDoorClassfy(cate: String) {
        val map = HashMap<String, String>()
        // This request sends the city under "city", while getCateList uses "city_id".
        map["city"] = UserLocationManager.instance().cityId
        map["cate"] = cate
        RetrofitHelper.getInstance().getDoorServerClassfy(map)
            .subscribe(BaseObserver(this, true, object : ResponseCallBack<Any?> {
                override fun onSuccess(o: Any?) {
                    try {
                        val resultBena =
                            Gson().fromJson(o.toString(), RequestBean::class.java)
                        if (resultBena.code == 200) {
                            val bean = Gson().fromJson(o.toString(), DoorServiceListBean::class.java)
                            // An empty result gets an empty list and the placeholder view. A null
                            // nested list throws, and the catch below only logs it.
                            if (bean.data.data.size > 0) {
                                rvAdepter!!.setNewData(bean.data.data)
                            } else {
                                rvAdepter!!.setNewData(ArrayList())
                                rvAdepter!!.setEmptyView(R.layout.base_common_layout)
                            }
                        } else {
                            toast(resultBena.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFault(errorMsg: String) {
                    // Transport errors are shown to the user, and the item list keeps whatever it
                    // held.
                    toast(errorMsg)
                }
            }))
    }

}
