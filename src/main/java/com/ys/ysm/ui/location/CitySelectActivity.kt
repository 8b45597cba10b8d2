/*
 * Shows a city picker: a header with the located city and a fixed set of hot cities, an
 * alphabetical city list filled by a background task, and a letter side bar that scrolls that
 * list. Every path to a choice (header city tap, located-city tap or row tap) goes through
 * updateUsersCityData, which saves the city and closes the screen. The presenter's city request
 * only affects this screen when it fails, because its success callback is empty.
 */
package com.ys.ysm.ui.location

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.common.baselibrary.mvp.BaseMvpActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.ysm.R
import com.ys.ysm.area.AMapHelper
import com.ys.ysm.area.AreaPickHelper
import com.ys.ysm.area.CityData
import com.ys.ysm.area.CityLocationAdapter
import com.ys.ysm.area.HeadHelper
import com.ys.ysm.area.UserLocationManager
import com.ys.ysm.area.task.CityLocationPrepareTask
import com.ys.ysm.bean.CityNewBean
import com.ys.ysm.mvp.constract.CityConstract
import com.ys.ysm.mvp.presenter.CityPresenter
import com.ys.ysm.tool.DataTools
import com.ys.ysm.ui.location.city.AlphabetSideBar

class CitySelectActivity : BaseMvpActivity<CityConstract.CityView, CityPresenter>(), CityConstract.CityView {
    private lateinit var headHelper: HeadHelper
    /**
     * Holds the rows the adapter shows. The row click indexes this list directly, so it must stay
     * the same list, in the same order, that is passed to the adapter.
     */
    private var cityDataList: List<CityData> = ArrayList()
    private lateinit var cityLocationAdapter: CityLocationAdapter //城市列表
    private lateinit var asyncTask: CityLocationPrepareTask


    override fun createPresenter(): CityPresenter {
        return  com.ys.ysm.mvp.presenter.CityPresenter()
    }

    /**
     * The order matters: initBindView creates headHelper and cityLocationAdapter, and initData
     * then uses both, so calling initData first would hit uninitialized lateinit fields.
     */
    override fun beforeSetView() {
        initView()
        initBindView()
        initData()
        presenter.getCityData()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_city_select
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }


    private fun initBindView() {
        cityDataList = ArrayList()
        headHelper = HeadHelper(findViewById(R.id.listView))
        // The header is added as not selectable and takes list position 0, so each city row's
        // position is one past its index in cityDataList.
        findViewById<ListView>(R.id.listView).addHeaderView(headHelper.headerView, null, false)
        headHelper.setOnCityItemClickListener(object : HeadHelper.setOnCityItemClickListener {
            override fun onCityItemClick(position: Int, cityData: CityData?) {

                updateUsersCityData(cityData)
            }
        })
        headHelper.setLocatedCity(AMapHelper.currentCityData)
        headHelper.setOnLocateCityClickListener(object : HeadHelper.OnLocateCityClickListener {
            override fun onLocateCityClick(cityData: CityData?) {
                //更新
                updateUsersCityData(cityData)
            }
        })
        //设置城市
        cityLocationAdapter = CityLocationAdapter(cityDataList)
        findViewById<ListView>(R.id.listView).adapter = cityLocationAdapter
        // Subtracts one for the header: tapping the first city gives i = 1 and reads
        // cityDataList[0].
        findViewById<ListView>(R.id.listView).onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l -> //城市选择
            updateUsersCityData(cityDataList[i - 1])
        }

        (findViewById<View>(R.id.sideBar) as AlphabetSideBar).setOnAlphabetChangedListener(object :
            AlphabetSideBar.OnAlphabetChangedListener {
            override fun onAlphabetChanged(index: String?) {
                val position: Int? = AreaPickHelper.alphabetSheet.get(index)
                // A letter missing from alphabetSheet yields null, and a negative position is also
                // skipped, so in both cases the list does not move.
                if (position != null && position > -1) {
                    findViewById<ListView>(R.id.listView).setSelection(position + 1) // +1 because list view has a head view
                }
            }
        })
    }


    /**
     * The twelve hot cities are fixed in code rather than loaded.
     */
    private fun initData() {
        headHelper.setHotCities(
            listOf(
                CityData("北京市", "110000"), CityData("上海市", "310000"),
                CityData("广州市", "440100"), CityData("重庆市", "500000"),
                CityData("成都市", "510100"), CityData("厦门市", "350200"),
                CityData("杭州市", "330100"), CityData("南京市", "320100"),
                CityData("桂林市", "450300"), CityData("青岛市", "370200"),
                CityData("烟台市", "370600"), CityData("扬州市", "321000")
            )
        )
        asyncTask = CityLocationPrepareTask()
        asyncTask.setCallback(object : CityLocationPrepareTask.Callback {
            override fun onPreExecute() {
            }

            // Runs after the task finishes. The list starts empty, so the screen shows only the
            // header until this callback hands the list and adapter to DataTools.
            override fun onPostExecute() {
                DataTools.setData(cityDataList, cityLocationAdapter)
            }
        })
        asyncTask.execute()
    }

    /**
     * A null city is ignored and the screen stays open. Otherwise the city is saved where the
     * lists read it and the activity closes.
     */
    private fun updateUsersCityData(cityData: CityData?) {
        if (cityData != null) {
            UserLocationManager.instance()
                .saveUserLocation(cityData)
            finish()
        }
    }

    // The list itself comes from CityLocationPrepareTask.
    override fun getCityListSuccess(jsonObject: CityNewBean?) {
    }

    /**
     * Only failure reaches the user: the presenter's error message is shown as a toast.
     */
    override fun getCityListError(message: String?) {
        toast(message)
    }
}
