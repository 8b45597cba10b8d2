package com.ys.ysm.ui.media

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.common.baselibrary.base.MyFragmentPagerAdapter
import com.common.baselibrary.mvp.BaseMvpActivity
import com.common.baselibrary.request.MIMEConstant
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.FileReqParams
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.slideindicator.magicindicator.IndicatorCommonAdapter
import com.ys.slideindicator.magicindicator.MagicIndicator
import com.ys.slideindicator.magicindicator.ViewPagerHelper
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ys.ysm.R
import com.ys.ysm.bean.PersonDoctorInfoBean
import com.ys.ysm.bean.UploadPicBean
import com.ys.ysm.mvp.constract.EditInfoConstract
import com.ys.ysm.mvp.presenter.EditInfoPresenter
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import com.ys.ysm.ui.chat.util.AndroidBug5497Workaround
import com.ys.ysm.ui.media.fragment.AuthorInfoFragment
import com.ys.ysm.ui.media.fragment.BaseInfoFragment
import java.io.File
import org.greenrobot.eventbus.EventBus

class EditInfoActivity : BaseMvpActivity<EditInfoConstract.EditInfo,EditInfoPresenter>(),EditInfoConstract.EditInfo {
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_edit_info
    }

    /**
     * Created in initList and kept here so the click handler, changeUserInfo and the data callback
     * can reach the same instances that the pager shows.
     */
    private var authorInfoFragment:AuthorInfoFragment ? = null
    private var baseInfoFragment:BaseInfoFragment?=null
    /**
     * Tab labels are matched to fragments by position, so this order must follow the order in
     * which initList adds the fragments: basic first, certification second.
     */
    private val titles = listOf("基本信息", "认证信息")
    private val fragments = ArrayList<Fragment>()
    /**
     * initList must run before initVp, because the pager adapter is built from the fragments list
     * at that moment.
     */
    override fun beforeSetView() {
        super.beforeSetView()
        AndroidBug5497Workaround.assistActivity(this)
        presenter.getDoctorInfo()
        initView()
        initList()
        initVp()
    }
    private fun initList(){
        baseInfoFragment = BaseInfoFragment.getInstance()
        authorInfoFragment = AuthorInfoFragment.getInstance()

        fragments.add(baseInfoFragment!!)
        fragments.add(authorInfoFragment!!)
    }
    private fun initVp(){

        findViewById<ViewPager>(R.id.vp_pager).adapter = MyFragmentPagerAdapter(supportFragmentManager,fragments)
        // The limit equals the page count, so the pager keeps both pages instead of destroying the
        // one that is off-screen.
        findViewById<ViewPager>(R.id.vp_pager).offscreenPageLimit = fragments.size
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode=true
        val testAdapter = IndicatorCommonAdapter(IndicatorCommonAdapter.IndicatorType.Linear, titles)
        testAdapter.setIndicatorOffset(12).setMinimumTextScale(0.8f).setTextSize(18)
                .setDefaultColor(Color.parseColor("#666666"))
                .setSelectedColor(Color.parseColor("#11C86A"))
                .setIndicatorColor(Color.parseColor("#11C86A"))
        commonNavigator.adapter = testAdapter
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // A tab click selects the matching page, and the bind call keeps the indicator in step
        // with swipes.
        testAdapter.setOnTabClickListener {
            findViewById<ViewPager>(R.id.vp_pager).currentItem = it
        }
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.vp_pager))
    }
    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter()
    }
    private fun initView(){
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init()
        findViewById<TextView>(R.id.release_posts_tv).setOnClickListener {
            if (authorInfoFragment != null) {
                val picture = authorInfoFragment!!.getUpload().get("practice_img") as String
                if (!TextUtils.isEmpty(picture)){
                    val pictures = picture.split(Regex(",")).toTypedArray()
                    if (pictures.size > 0){
                        val pictureList: MutableList<String> = ArrayList()
                        for (i in pictures.indices) {
                            pictureList.add(pictures[i])
                        }
                        // uploadList is replaced with this tap's entries; uploadEditPic compares
                        // its size with sumList to detect that every entry has a URL.
                        uploadList.clear()
                        uploadList.addAll(pictureList)
                        uploadResource(uploadList)
                    }else{
                        changeUserInfo()
                    }
                }else{
                    changeUserInfo()
                }
            }
        }
    }
    /**
     * Both fragments receive the same bean and each fills its own fields from it.
     */
    override fun getInfoDataSuccess(doctorAppApplyInfo: PersonDoctorInfoBean) {
        baseInfoFragment?.setData(doctorAppApplyInfo)
        authorInfoFragment?.setData(doctorAppApplyInfo)
    }

    override fun getInfoDataError(errorMsg: String) {

    }
    /**
     * Both maps stay empty unless both fragments exist, in which case every lookup below yields
     * null.
     */
    private fun changeUserInfo(){
        var baseinfo : HashMap<String, String> = HashMap()
        var certinfo : HashMap<String, String> = HashMap()
        if (baseInfoFragment != null && authorInfoFragment != null) {
            baseinfo = baseInfoFragment!!.getUpload()
            certinfo = authorInfoFragment!!.getUpload()
        }

       // Most fields come from the basic-info map. "practice_img" takes the certification map's
       // "img" entry, while "title_img" carries the comma-joined URL string built by
       // uploadResource or uploadEditPic.
       var req =  JSONReqParams.construct()
               .put("photo",baseinfo.get("photo"))
               .put("dpt_id",baseinfo.get("dpt_id"))
               .put("hospital_id",baseinfo.get("hospital_id"))
               .put("title",baseinfo.get("title"))
               .put("hospital_name",baseinfo.get("hospital_name"))
               .put("longitude",baseinfo.get("longitude"))
               .put("address",baseinfo.get("address"))
               .put("latitude",baseinfo.get("latitude"))
               .put("cate_id",baseinfo.get("cate_id"))
               .put("service_ids",baseinfo.get("service_ids"))
               .put("describe",baseinfo.get("describe"))
               .put("evaluate",baseinfo.get("evaluate"))
               .put("practice_img",certinfo.get("img"))
               .put("title_img",practice_img)//证书
               .put("name",baseinfo.get("name"))
               .put("path",baseinfo.get("path"))
               .buildRequestBody()
        // The reply is parsed again from t.toString() as a RequestBean. Code 200 posts
        // EDITDOCTORINFOSUCCESS and finishes the activity, any other code toasts msg, and parse
        // exceptions are only printed.
        RetrofitHelper.getInstance().updataDoctorData(req)
                .subscribe(BaseObserver(this,true,object :ResponseCallBack<Any>{
                    override fun onSuccess(t: Any?) {
                        try {
                            val gson = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (gson.code == 200) {
                                EventBus.getDefault().post(EventConfig.EDITDOCTORINFOSUCCESS)
                                finish()
                            } else {
                                toast(gson.msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    override fun onFault(errorMsg: String?) {
                        if (errorMsg != null) {
                            toast(errorMsg)
                        }
                    }
                }))
    }
    /**
     * Comma-joined URL list sent as "title_img". For example, sumList [u1, u2] gives "u1,u2".
     */
    private var practice_img = ""
    /**
     * picLists is not read or written anywhere in this class.
     */
    private var picLists = ArrayList<String>()
    private var uploadList = ArrayList<String>()
    //上传资源
    var localList:MutableList<String> = ArrayList()
    var sumList:MutableList<String> = ArrayList()
    var netList:MutableList<String> = ArrayList()
    /**
     * Splits entries into network and local, then either starts one upload per local file or, if
     * there are none, builds practice_img at once and submits.
     */
    private fun uploadResource(list: ArrayList<String>) {
        localList.clear()
        sumList.clear()
        netList.clear()
        var iterPic = list.iterator()
        while (iterPic.hasNext()){
            var next = iterPic.next()
            // The test is a substring match, not a prefix match, so any entry containing either
            // scheme anywhere counts as a network image.
            if (next.contains("https://")||next.contains("http://")){
                //包含http://或https://的为网络图片
                netList.add(next)
            }else{
                localList.add(next)
            }
        }
        // Existing URLs enter sumList first, so in the joined string they come before newly
        // uploaded ones. Uploaded URLs are added in the order their replies succeed.
        sumList.addAll(netList)
        if (localList.size>0){
            var iterator = localList.iterator()
            while (iterator.hasNext()) {
                var next = iterator.next()
                // Each call issues its own request. changeUserInfo is left to the upload callback
                // that completes the set.
                uploadEditPic(File(next))
            }

        }else{
            if(sumList.size > 0){
                practice_img = ""
                var iterator = sumList.iterator()
                while (iterator.hasNext()) {
                    var next = iterator.next()
                    practice_img += "$next,"
                }
                // Drops the trailing comma added after the last element, turning "u1,u2," into
                // "u1,u2".
                practice_img = practice_img.substring(0,practice_img.length -1)
            }else{
                practice_img = ""
            }
            changeUserInfo()
        }
    }
    /**
     * Uploads one image file and appends the returned URL to sumList. The upload that brings
     * sumList up to uploadList's size triggers the join and the profile submit.
     */
    private fun uploadEditPic(file: File) {
        showProgress()
        // The image MIME constant is used for every file, whatever its extension.
        val param =FileReqParams.create(file, MIMEConstant.Image.mime)
        RetrofitHelper.getInstance().uploadFile(param)
                .subscribe(BaseObserver(this,true,object :ResponseCallBack<Any>{
                    override fun onSuccess(t: Any?) {
                        closeProgress()
                        try {
                            val bean = Gson().fromJson(t.toString(), RequestBean::class.java)
                            if (bean.code == 200) {
                                val gson = Gson().fromJson(t.toString(),UploadPicBean::class.java)
                                sumList.add(gson.data.url)
                                // Worked example: uploadList has 3 entries, 1 network and 2 local,
                                // so sumList starts at 1 and reaches 3 only after both uploads
                                // succeed. A failed upload leaves sumList short, so that tap never
                                // submits the profile.
                                if (uploadList.size == sumList.size){
                                    if(sumList.size > 0){
                                        practice_img = ""
                                        var iterator = sumList.iterator()
                                        while (iterator.hasNext()) {
                                            var next = iterator.next()
                                            practice_img += "$next,"
                                        }
                                        practice_img = practice_img.substring(0,practice_img.length -1)
                                    }else{
                                        practice_img = ""
                                    }
                                    changeUserInfo()
                                }
                            } else {
                                // A non-200 upload reply only shows a toast; its URL is not added.
                                toast("上传图片失败请稍后继续")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFault(errorMsg: String?) {
                        closeProgress()
                        if (errorMsg != null) {
                            toast(errorMsg)
                        }
                    }
                }))
    }
    /**
     * Results are forwarded to the certification fragment so it can handle requests it started
     * itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        authorInfoFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
