/*
 * Shows the patient evaluations for one doctor, whose id comes from the launching intent, and lets
 * the doctor reply to any entry. beforeSetView sets up the status bar and the list, loads the data
 * once, and loads it again on each pull-to-refresh. getList parses each response twice with Gson.
 * The first pass reads the generic status code, and the second reads the typed list and total
 * count that fill the adapter. A reply button in a row opens a CommentDialog. Non-empty text goes
 * to goReply, which posts the entry id and the text. initRv must run before getList, because
 * getList writes into the adapter that initRv creates.
 */
package com.ys.ysm.ui.media

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.baselibrary.base.BaseActivity
import com.common.baselibrary.request.RequestBean
import com.common.baselibrary.rxjava2.BaseObserver
import com.common.baselibrary.rxjava2.ResponseCallBack
import com.common.baselibrary.rxjava2.utils.JSONReqParams
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.ToastHelper
import com.ys.ysm.R
import com.ys.ysm.adepter.EvaluationPatientsRvAdepter
import com.ys.ysm.bean.CommentPatientListBean
import com.ys.ysm.comment.CommentDialog
import com.ys.ysm.tool.interceptor.RetrofitHelper
import kotlinx.android.synthetic.main.activity_evaluation_patients.*
import okhttp3.RequestBody

class EvaluationPatientsActivity : BaseActivity() {
    private var evaluationPatientsRvAdepter: EvaluationPatientsRvAdepter? = null
    /**
     * Read once from the intent extra "id" and reused by every refresh, so each pull reloads the
     * same doctor's list.
     */
    private var doctorId: String = ""
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_evaluation_patients
    }

    override fun beforeSetView() {
        doctorId = intent.getStringExtra("id")
        initView()
        initRv()
        // The refresh listener calls this same method, so every pull replaces the whole list
        // rather than appending to it.
        getList(doctorId)
        smartRefresh.setOnRefreshListener {
            getList(doctorId)
        }
    }


    private fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initRv() {
        rv_list.layoutManager = LinearLayoutManager(this)
        evaluationPatientsRvAdepter = EvaluationPatientsRvAdepter(R.layout.item_patient_comment_layout)
        rv_list.adapter = evaluationPatientsRvAdepter
        // Binds the adapter to rv_list, which the layout-id form of setEmptyView in getList relies
        // on.
        evaluationPatientsRvAdepter!!.bindToRecyclerView(rv_list)
        evaluationPatientsRvAdepter!!.setOnItemChildClickListener { adapter, view, i ->
            val bean: CommentPatientListBean.DataBeanX.DataBean = evaluationPatientsRvAdepter!!.data[i]
            when (view.id) {
                R.id.replyTv -> {
                    CommentDialog.Builder(this)
                        .setListener { editText, dialog ->
                            val s: String = editText.text.toString()
                            // Only an empty string is rejected, and the dialog stays open. Any
                            // text of length one or more, spaces included, is sent.
                            if (s.length < 1) {
                                ToastHelper.show("请输入")

                            } else {
                                goReply(bean.id.toString(), s, dialog!!)
                            }
                        }
                        .show()
                }
            }
        }
    }

    /**
     * s is the evaluation's id and content is the reply text. The dialog is passed in so it can be
     * closed only once the server accepts the reply.
     */
    private fun goReply(s: String, content: String, dialog: Dialog) {
        val requestBody: RequestBody = JSONReqParams.construct()
            .put("id", s)
            .put("content", content)
            .buildRequestBody()
        RetrofitHelper.getInstance()
            .goDoctorReply(requestBody)
            .subscribe(
                BaseObserver(
                    this,
                    true,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(o: Any?) {
                            try {
                                var bean: RequestBean =
                                    Gson().fromJson(o.toString(),
                                        RequestBean::class.java)
                                // A code other than 200 leaves the dialog open so the text can be
                                // edited and sent again. The server message is shown in both
                                // branches.
                                if (bean.code != 200) {
                                    toast(bean.msg)
                                } else {
                                    dialog.dismiss()
                                    toast(bean.msg)
                                }
                            } catch (e: Exception) {
                                // A response that fails to parse is only logged, and the dialog
                                // stays open with no toast.
                                e.printStackTrace()

                            }


                        }

                        override fun onFault(errorMsg: String?) {
                            // The fault message is shown only when one is supplied.
                            errorMsg?.let { toast(it) }
                        }
                    }
                ))
    }

    private fun getList(doctorId: String) {
        // Every outcome below ends the loading state: non-200, a parse exception and a fault all
        // show the error layout, success shows the content, and each path also finishes the
        // refresh spinner.
        stateLayout.showLoadingLayout()
        val m = HashMap<String, String>()
        m.put("id", doctorId)
        RetrofitHelper.getInstance()
            .getDoctorEvaluateList(m)
            .subscribe(
                BaseObserver(
                    this,
                    false,
                    object : ResponseCallBack<Any> {
                        override fun onSuccess(o: Any?) {
                            try {
                                // The first parse reads only the code and msg, before the same
                                // JSON is trusted to have the list shape.
                                var bean: RequestBean =
                                    Gson().fromJson(o.toString(),
                                        RequestBean::class.java)
                                if (bean.code != 200) {
                                    toast(bean.msg)
                                    stateLayout.showErrorLayout()
                                    smartRefresh.finishRefresh()
                                } else {
                                    stateLayout.showContentLayout()
                                    smartRefresh.finishRefresh()
                                    // The same response string is parsed again, this time into the
                                    // typed list bean.
                                    var commentPatientListBean: CommentPatientListBean =
                                        Gson().fromJson(o.toString(), CommentPatientListBean::class.java)
                                    if (commentPatientListBean!!.data.data != null &&
                                        commentPatientListBean!!.data.data!!.size > 0) {
                                        evaluationPatientsRvAdepter!!.setNewData(commentPatientListBean!!.data.data)
                                    } else {
                                        // An empty list is set before the empty view is attached,
                                        // so entries from an earlier load do not stay on screen.
                                        evaluationPatientsRvAdepter!!.setNewData(ArrayList())
                                        evaluationPatientsRvAdepter!!
                                            .setEmptyView(R.layout.base_common_layout)
                                    }
                                    // The total comes from the server's count field, not from the
                                    // list size. For example, a count of 12 displays 共12条评价.
                                    commentCountTv.text = "共" + commentPatientListBean.data.count + "条评价"

                                }


                            } catch (e: Exception) {
                                e.printStackTrace()
                                // This also catches failures after showContentLayout has run,
                                // switching the screen to the error layout instead.
                                stateLayout.showErrorLayout()
                                smartRefresh.finishRefresh()
                            }


                        }

                        override fun onFault(errorMsg: String?) {
                            stateLayout.showErrorLayout()
                            smartRefresh.finishRefresh()
                        }
                    }
                ))
    }


}
