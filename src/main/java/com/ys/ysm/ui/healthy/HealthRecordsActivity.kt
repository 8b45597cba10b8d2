/*
 * Shows one health record: a header with the owner's details above a two-page pager (health data,
 * health records), and both pages are filled from the same reply. beforeSetView registers for
 * EventBus, builds the pager and its indicator, then starts getHealthyDataInfo; pull-to-refresh
 * and the subscribed events run that load again. HealthId is the shared state: it is sent as
 * ah_id, replaced from each successful reply, cleared on no-record codes and delete events, and
 * decides whether the archive button opens the create or the edit form. A "type" extra makes both
 * header buttons do nothing.
 */
package com.ys.ysm.ui.healthy

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.state.DataStateLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter
import com.ys.slideindicator.magicindicator.MagicIndicator
import com.ys.slideindicator.magicindicator.ViewPagerHelper
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ys.ysm.R
import com.ys.ysm.bean.CommonBean
import com.ys.ysm.bean.HeartBYtBeanEvent
import com.ys.ysm.fragment.HealthDataFragment
import com.ys.ysm.fragment.HealthyMedicalRecordsFragment
import com.ys.ysm.tool.BaseApplication
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.ImageUtil
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.tool.interceptor.RetrofitHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
*健康档案
*/
class HealthRecordsActivity : BaseActivity() {
    /**
     * Order must match the fragments added in initList, because tapping tab i moves the pager to
     * item i.
     */
    private val titles: List<String> = listOf("健康数据", "健康记录")
    private val fragments = ArrayList<Fragment>()
    /**
     * Created once and kept as fields so setDataNew pushes data into the same instances the pager
     * displays.
     */
    private val healthMedicalRecordFragment = HealthyMedicalRecordsFragment.getInstance()
    private val healthyDataFragment = HealthDataFragment.getInstance()

    // 健康档案ID，为空表示尚未创建档案
    private var HealthId = ""

    override fun beforeSetView() {
        // Paired with the unregister in onDestroy; both onEvent subscribers depend on this
        // registration.
        EventBus.getDefault().register(this)
        initView()
        initClick()
        initList()
        initVp()

        // With an "id" extra the first request asks for that record, and the create and choose
        // buttons are hidden.
        if (intent.getStringExtra("id") != null) {
            HealthId = intent.getStringExtra("id")!!
            findViewById<TextView>(R.id.perfect_archives_tv).visibility = View.GONE
            findViewById<TextView>(R.id.choice_tv).visibility = View.GONE
        }
        // The reply is handed to the pager's fragments, which get their views on the pager's first
        // layout, so the first request waits for it.
        findViewById<ViewPager>(R.id.fragment_vp).post { getHealthyDataInfo() }
        // A refresh re-requests with whatever HealthId currently holds; both request callbacks
        // stop the refresh animation.
        findViewById<SmartRefreshLayout>(R.id.smartHealthyRefresh).setOnRefreshListener {
            getHealthyDataInfo()
        }
    }


    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initClick() {
        findViewById<LinearLayout>(R.id.back_ll).setOnClickListener { finish() }


        findViewById<TextView>(R.id.choice_tv).setOnClickListener {
            // Opened with a "type" extra, the tap is ignored.
            if (intent.getStringExtra("type") != null) {
                return@setOnClickListener
            }
            //选择档案跳转
            startActivity(Intent(this, com.ys.ysm.ui.person.MedicalRecordManagementActivity::class.java))
        }
        findViewById<TextView>(R.id.perfect_archives_tv).setOnClickListener {
            //创建档案
            if (intent.getStringExtra("type") != null) {
                return@setOnClickListener
            }

            // No id yet: the form opens with an empty "id" to create a record; otherwise it gets
            // "type" plus the id to edit the existing one.
            if (TextUtils.isEmpty(HealthId)) {
                startActivity(
                    Intent(
                        this,
                        ImprovingHealthRecordsActivity::class.java
                    ).putExtra("id", "")
                )
            } else {
                startActivity(
                    Intent(
                        this,
                        ImprovingHealthRecordsActivity::class.java
                    ).putExtra("type", "type").putExtra("id", HealthId)
                )
            }

        }
    }


    private fun initList() {
        fragments.add(healthyDataFragment)
        fragments.add(healthMedicalRecordFragment)
    }

    private fun initVp() {
        findViewById<ViewPager>(R.id.fragment_vp).adapter =
            MyFragmentPagerAdapter(supportFragmentManager, fragments)
        // With two pages the limit is 2, so neither fragment's view is torn down while the other
        // page shows, and setData reaches both.
        findViewById<ViewPager>(R.id.fragment_vp).offscreenPageLimit = fragments.size
        val navigator = CommonNavigator(this)
        navigator.isAdjustMode = true
        val adapter = IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, titles)
        adapter.setIndicatorOffset(12)
            .setMinimumTextScale(0.8f)
            .setTextSize(18)
            .setDefaultColor(Color.parseColor("#666666"))
            .setSelectedColor(Color.parseColor("#11C86A"))
            .setIndicatorColor(Color.parseColor("#11C86A"))



        navigator.adapter = adapter
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        // Tab taps drive the pager here, while the bind below keeps the indicator following
        // swipes.
        adapter.setOnTabClickListener { position ->
            findViewById<ViewPager>(R.id.fragment_vp).currentItem = position
        }
        ViewPagerHelper.bind(
            findViewById(R.id.magicIndicator),
            findViewById(R.id.fragment_vp)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_health_records3
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//刷新页面
    fun onEvent(data: HeartBYtBeanEvent?) {
        // Switches the screen to the record id carried by the event and reloads; a null event
        // throws here.
        HealthId = data!!.id.toString()
        getHealthyDataInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConfig?) {
        // Every listed event reloads; the two delete events first clear HealthId so the request
        // goes out with an empty ah_id. Any other value is ignored.
        when (event) {
            EventConfig.ADDBINGLISUCCESS -> {
                getHealthyDataInfo()
            }
            EventConfig.CREATECASESUCCESS -> {
                getHealthyDataInfo()
            }
            EventConfig.DELDANGANSUCCESS -> {
                HealthId = ""
                getHealthyDataInfo()
            }
            EventConfig.ADDWEIGHTSUCCESS -> {
                getHealthyDataInfo()
            }
            EventConfig.EDITSUCCESS -> {
                getHealthyDataInfo()
            }
            EventConfig.EDITCASESUCCESS, EventConfig.EDITCASENEWSUCCESS, EventConfig.DELCASESUCCESS -> {
                getHealthyDataInfo()
            }
            EventConfig.DELETEINDEXBODYSUCCESS -> {
                HealthId = ""
                getHealthyDataInfo()
            }
        }
    }


    /**
     * 获取健康档案信息 数据填充
     */
    private fun getHealthyDataInfo() {
        // Each outcome replaces this loading state: setDataNew shows content or error, onFault
        // shows error.
        findViewById<DataStateLayout>(R.id.stateLayout).showLoadingLayout()
        val hashMap = HashMap<String, String>()
        hashMap["ah_id"] = HealthId
        RetrofitHelper.getInstance()
            .getHealthyData(hashMap)
            .subscribe(BaseObserver(this, false, object : ResponseCallBack<Any> {
                override fun onSuccess(data: Any) {
                    findViewById<SmartRefreshLayout>(R.id.smartHealthyRefresh).finishRefresh()
                    setDataNew(data)
                }

                override fun onFault(errorMsg: String) {
                    findViewById<SmartRefreshLayout>(R.id.smartHealthyRefresh).finishRefresh()
                    findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
                    toast(errorMsg)
                }
            }))
    }

    private fun setDataNew(data: Any) {
        try {
            // First parsed only as RequestBean to read code and msg; the full CommonBean is parsed
            // only for code 200.
            val bean = Gson().fromJson(data.toString(), RequestBean::class.java)
            // Content is shown before the code is checked, so no-record codes show the empty
            // header rather than the error layout.
            findViewById<DataStateLayout>(R.id.stateLayout).showContentLayout()

            // There is no return here, so with code 303 the fields are cleared, then the final
            // else also toasts bean.msg and calls setDefaultEmpty a second time.
            if (bean.code == 801 || bean.code == 303) {
                HealthId = ""
                findViewById<TextView>(R.id.perfect_archives_tv).text = "创建健康档案"
                healthyDataFragment?.setEmptyData()
                healthMedicalRecordFragment?.setEmptyData()
                setDefaultEmpty()
            }

            // Same clearing as above but returns early, so code 301 produces no toast.
            if (bean.code == 301) {
                HealthId = ""
                healthyDataFragment?.setEmptyData()
                healthMedicalRecordFragment?.setEmptyData()
                setDefaultEmpty()
                return
            }
            // 获取健康档案信息 数据填充
            if (bean.code == 200) {
                // The same reply string is parsed again, this time into the full bean.
                val requestBean = Gson().fromJson(data.toString(), CommonBean::class.java)
                if (requestBean == null) {
                    setDefaultEmpty()
                    return
                }

                //        填充个人信息
                ImageUtil.loadImageMemory(
                    BaseApplication.context,
                    LoginUtilsManager.getInstance().avatar,
                    findViewById(R.id.doctor_head_img)
                )
                //若无档案ID则为创建档案
                HealthId = requestBean.data.ah_info.ah_id.toString()
                // The button text follows the reply: an empty ah_id means no record exists yet, so
                // it offers creation; otherwise it offers completion.
                val id = requestBean.data.ah_info.ah_id.toString()
                if (TextUtils.isEmpty(id)) {
                    findViewById<TextView>(R.id.perfect_archives_tv).text = "创建健康档案"
                } else {
                    findViewById<TextView>(R.id.perfect_archives_tv).text = "完善健康档案"
                }

                // Both fragments get the raw reply object, not the parsed CommonBean.
                healthyDataFragment?.setData(data)
                healthMedicalRecordFragment?.setData(data)

                //姓名
                if (TextUtils.isEmpty(requestBean.data.ah_info.name)) {
                    // The name view is hidden when the name is empty, but choice_tv below receives
                    // the name either way.
                    findViewById<TextView>(R.id.user_name_tv).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.user_name_tv).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.user_name_tv).text = requestBean.data.ah_info.name
                findViewById<TextView>(R.id.choice_tv).text = requestBean.data.ah_info.name
                //性别
                if (requestBean.data.ah_info.sex == 1) {
                    findViewById<TextView>(R.id.user_sex_tv).text = "男"
                } else {
                    findViewById<TextView>(R.id.user_sex_tv).text = "女"
                }
                //年龄
                findViewById<TextView>(R.id.user_age_tv).text =
                    "${requestBean.data.ah_info.age}岁"
                //既往病史
                if (TextUtils.isEmpty(requestBean.data.ah_info.pmh)) {
                    // An existing record with an empty field shows 无, while setDefaultEmpty shows
                    // 无数据 when no record was loaded.
                    findViewById<TextView>(R.id.first_tv).text = "无"
                } else {
                    findViewById<TextView>(R.id.first_tv).text =
                        requestBean.data.ah_info.pmh
                }
                //家族病史
                if (TextUtils.isEmpty(requestBean.data.ah_info.fh)) {
                    findViewById<TextView>(R.id.second_tv).text = "无"
                } else {
                    findViewById<TextView>(R.id.second_tv).text =
                        requestBean.data.ah_info.fh
                }
                //过敏史
                if (TextUtils.isEmpty(requestBean.data.ah_info.ah)) {
                    findViewById<TextView>(R.id.third_tv).text = "无"
                } else {
                    findViewById<TextView>(R.id.third_tv).text =
                        requestBean.data.ah_info.ah
                }
            } else {
                // For any other code the header is reset, but the fragments are not cleared, so
                // they keep whatever they showed before.
                toast(bean.msg)
                setDefaultEmpty()
            }
        } catch (e: Exception) {
            // Any exception while parsing or binding ends in the error layout; the refresh
            // indicator has already been stopped by the caller.
            e.printStackTrace()
            findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
        }
    }

    /**
     * Resets only the header views; the fragments are cleared separately by the code paths that
     * need it.
     */
    private fun setDefaultEmpty() {
        findViewById<TextView>(R.id.perfect_archives_tv).text = "创建健康档案"
        findViewById<TextView>(R.id.choice_tv).text = ""
        ImageUtil.loadImageLoginUserNewMemory(
            BaseApplication.context,
            "",
            findViewById(R.id.doctor_head_img)
        )
        findViewById<TextView>(R.id.user_name_tv).text = "暂无用户名"
        findViewById<TextView>(R.id.user_name_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.user_sex_tv).text = ""
        findViewById<TextView>(R.id.user_age_tv).text = ""
        findViewById<TextView>(R.id.first_tv).text = "无数据"
        findViewById<TextView>(R.id.second_tv).text = "无数据"
        findViewById<TextView>(R.id.third_tv).text = "无数据"
    }
}
