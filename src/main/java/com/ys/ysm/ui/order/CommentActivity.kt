/*
 * Collects three star ratings and an optional text note for one order and submits them as a
 * comment. beforeSetView reads the order id from the launching intent, styles the status bar and
 * attaches the submit listener. On a tap, initClick checks the three rating bars in turn and stops
 * at the first one still at zero. Otherwise commitComment builds a JSON body and sends it. A
 * response code of 200 posts a comment-success event on EventBus and closes the screen; any other
 * code shows the server's message.
 */
package com.ys.ysm.ui.order

import android.widget.EditText
import android.widget.TextView
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.willy.ratingbar.ScaleRatingBar
import com.ys.ysm.R
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.interceptor.RetrofitHelper
import org.greenrobot.eventbus.EventBus

class CommentActivity : BaseActivity() {

    /**
     * Stays empty if the intent carries no "id" extra, and the empty string is then sent as
     * order_id.
     */
    private var orderId: String = ""

    override fun beforeSetView() {
        // The null check keeps the non-null String field from being given null.
        if (intent.getStringExtra("id") != null) {
            orderId = intent.getStringExtra("id")
        }
        initView()
        // Nothing is loaded here; it only wires the submit button.
        initCommentData()
    }

    private fun initClick() {
        // The checks run ratingBar, ratingBar1, ratingBar2 in that order, so only the first
        // unrated bar is reported: with ratings 3, 0, 0 the toast names the second bar and no
        // request is sent.
        if (findViewById<ScaleRatingBar>(R.id.ratingBar).rating <= 0) {
            toast("请选择综合热度")
            return
        } else if (findViewById<ScaleRatingBar>(R.id.ratingBar1).rating <= 0) {
            toast("请选择服务满意度")
            return
        } else if (findViewById<ScaleRatingBar>(R.id.ratingBar2).rating <= 0) {
            toast("请选择活跃度")
            return
        } else {
            // The note is trimmed but not required, so a note of only spaces is sent as an empty
            // string.
            commitComment(
                orderId,
                findViewById<EditText>(R.id.aderviseEt).text.toString().trim()
            )
        }
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initCommentData() {

        findViewById<TextView>(R.id.commit_tv).setOnClickListener {
            initClick()
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_comment
    }

    private fun commitComment(order_id: String, content: String) {
        // Ratings are read again at submit time and sent as Float strings, so four stars go as
        // "4.0"; heat, satisfied and active come from ratingBar, ratingBar1 and ratingBar2.
        var parmas = com.common.baselibrary.rxjava2.utils.JSONReqParams.construct()
            .put("order_id", order_id)
            .put("content", content)
            .put("heat", findViewById<ScaleRatingBar>(R.id.ratingBar).rating.toString())
            .put("satisfied", findViewById<ScaleRatingBar>(R.id.ratingBar1).rating.toString())
            .put("active", findViewById<ScaleRatingBar>(R.id.ratingBar2).rating.toString())
            .buildRequestBody()
        RetrofitHelper.getInstance().orderComment(parmas)
            .subscribe(BaseObserver<Any>(this, true,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(data: Any) {
                            try {
                                // The response is read by turning data into a string and parsing
                                // that as JSON. A parse failure is printed and shown as a toast,
                                // and the screen stays open.
                                val jsonData: RequestBean =
                                    Gson().fromJson(data.toString(), RequestBean::class.java)
                                if (jsonData.code == 200) {
                                    // The event posted is the COMMENTORDERSUCCESS constant itself,
                                    // and it goes out before finish so subscribers hear of the new
                                    // comment while this screen closes.
                                    EventBus.getDefault()
                                        .post(EventConfig.COMMENTORDERSUCCESS)
                                    finish()
                                } else {
                                    toast(jsonData.msg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                toast("评论提交失败")
                            }
                        }

                        // Failures reported by the observer show their message as-is, and the
                        // screen stays open so the user can submit again.
                        override fun onFault(errorMsg: String) {
                            toast(errorMsg)
                        }

                    }))
    }
}
