/*
 * Form screen that creates a new service or edits an existing one, depending on whether the
 * launching Intent carries a serializable "data" extra. The category is picked in
 * ServiceClassfyActivity, which answers with an EventBus EventClassfyBean that onEvent copies into
 * cateId and the label. Tapping the image uploads a chosen photo and keeps the returned URL in
 * successUrl. Submitting builds a JSON body from the inputs plus successUrl, cateId and state,
 * then posts it. On a 200 code it broadcasts ADDSERVICESUCCESS and closes. EventBus registration
 * happens in initView and is undone in onDestroy.
 */
package com.ys.ysm.ui.service;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.MIMEConstant;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.FileReqParams;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.suke.widget.SwitchButton;
import com.ys.commontools.tools.RoundAngleImageView;
import com.ys.ysm.R;
import com.ys.ysm.bean.UploadPicBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.choicephoto.ChoicePhotoHelper;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.service.bean.EventClassfyBean;
import com.ys.ysm.ui.service.bean.ServiceListBean;

import java.io.File;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddServiceActivity extends BaseActivity {
    @BindView(R.id.headImageView)
    RoundAngleImageView headImageView;
    @BindView(R.id.nameEditTv)
    EditText nameEditTv;
    @BindView(R.id.choice_classfy_new_et)
    TextView choice_classfy_new_et;
    @BindView(R.id.input_old_price_tv)
    EditText input_old_price_tv;
    @BindView(R.id.input_new_price_tv)
    EditText input_new_price_tv;
    @BindView(R.id.inputIntroduceEdit)
    EditText inputIntroduceEdit;
    @BindView(R.id.switch_button)
    SwitchButton switch_button;
    /**
     * URL of the service image, sent as imgurl. It stays empty until an upload succeeds or edit
     * data supplies one.
     */
    private String successUrl="";
    /**
     * Comma-joined category ids from the picker, for example "3,7", sent as cate_id.
     */
    private String cateId="";
    /**
     * Status sent with the form: 1 when the switch is on, 2 when it is off. It starts at 2, so a
     * new service whose switch is never touched is sent with status 2.
     */
    private int state=2;
    private ServiceListBean.DataBean dataBean=null;
    /**
     * Service id as text. It is filled only in edit mode and sent only by editService.
     */
    private String id="";
    /**
     * Starts the screen without a "data" extra, so it opens in add mode.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,AddServiceActivity.class));
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_service;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {
        // Registration must be in place before the picker posts its result, or the
        // EventClassfyBean would never reach onEvent.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked == true) {
                state=1;
            } else {
                state=2;
            }
        });
        // Edit mode prefills the form from the passed bean; add_tv repeats the same extra check to
        // decide which request to send.
        if(getIntent().getSerializableExtra("data")!=null){
            dataBean= (ServiceListBean.DataBean) getIntent().getSerializableExtra("data");
            initEdirData(dataBean);
        }

    }

    /**
     * Copies the bean into the widgets and into cateId, successUrl, id and state, so submitting
     * without changes resends the stored values.
     */
    private void initEdirData(ServiceListBean.DataBean dataBean) {
        cateId=dataBean.getCate_id();
        choice_classfy_new_et.setText(dataBean.getCate_name());
        nameEditTv.setText(dataBean.getTitle());
        successUrl=dataBean.getImgurl();
        ImageUtil.loadImageMemory(BaseApplication.context,successUrl,headImageView);
        input_old_price_tv.setText(dataBean.getO_price());
        input_new_price_tv.setText(dataBean.getPrice());
        inputIntroduceEdit.setText(dataBean.getDescribe());
        id=""+dataBean.getId();
        state=dataBean.getStatus();
        // Only status 1 turns the switch on, which also fires the listener and keeps state at 1.
        // For any other status the switch is left as laid out, and state keeps the stored value
        // until the user toggles it.
        if (state==1){
            switch_button.setChecked(true);
        }


    }

    @OnClick(R.id.add_tv)
    public void add_tv(){
        if(getIntent().getSerializableExtra("data")!=null){
            editService();
        }else {
            addService();
        }

    }

    @OnClick(R.id.addressRelaNew)
    public void addressRelaNew(){
        startActivity(new Intent(this,ServiceClassfyActivity.class));
    }
    @OnClick(R.id.headImageView)
    public void headImageView(){
        new ChoicePhotoHelper.Builder(this).
                setOnFileCallListener(uri -> {
                    uploadNewVideo(uri);
                }).build();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Uploads an image file. On a 200 code it stores the returned URL in successUrl and shows the
     * image in headImageView. Any other code, or a fault, only shows a toast and keeps the
     * previous URL. The progress dialog is closed on every path.
     */
    private void uploadNewVideo(File file) {
        showProgress();
        okhttp3.RequestBody requestBody5 = FileReqParams.create(file, MIMEConstant.Image.mime);
        RetrofitHelper.getInstance().uploadFile(requestBody5).subscribe(new BaseObserver(this, true,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object resultJson) {
                        closeProgress();
                        // The same response is parsed twice: first as RequestBean to check the
                        // code, then as UploadPicBean to read the URL.
                        RequestBean requestBean = new Gson().fromJson(resultJson.toString(), RequestBean.class);
                        if (requestBean.getCode() != 200) {
                            toast(requestBean.getMsg());
                            return;
                        }
                        UploadPicBean uploadPicBean = new Gson().fromJson(resultJson.toString(), UploadPicBean.class);
                        successUrl=uploadPicBean.getData().getUrl();
                        ImageUtil.loadImageMemory(BaseApplication.context,successUrl,headImageView);
                    }

                    @Override

                    public void onFault(String errorMsg) {
                        closeProgress();
                        toast(errorMsg);

                    }
                }));
    }
    /**
     * Text and prices are sent as trimmed strings with no local checks, and state is sent as text
     * such as "2".
     */
    private void addService() {
        RequestBody body = JSONReqParams.construct().put("title",nameEditTv.getText().toString().trim())
                .put("describe",inputIntroduceEdit.getText().toString().trim())
                .put("imgurl",successUrl)
                .put("o_price",input_old_price_tv.getText().toString().trim())
                .put("price",input_new_price_tv.getText().toString().trim())
                .put("status",state+"")
                .put("cate_id",cateId)
                .buildRequestBody();
        RetrofitHelper.getInstance().
                addService(body).
                subscribe(new BaseObserver(AddServiceActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object resultJson) {
                        try{
                            RequestBean requestBean = new Gson().fromJson(resultJson.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            // Listeners for this event are notified before the screen closes. A
                            // non-200 code keeps the form open and shows the server message.
                            EventBus.getDefault().post(EventConfig.ADDSERVICESUCCESS);
                            finish();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));
    }
    private void editService() {
        // Builds the same body as addService, plus the id taken from the edit bean.
        RequestBody body = JSONReqParams.construct().put("title",nameEditTv.getText().toString().trim())
                .put("id",id)
                .put("describe",inputIntroduceEdit.getText().toString().trim())
                .put("imgurl",successUrl)
                .put("o_price",input_old_price_tv.getText().toString().trim())
                .put("price",input_new_price_tv.getText().toString().trim())
                .put("status",state+"")
                .put("cate_id",cateId)
                .buildRequestBody();
        RetrofitHelper.getInstance().
                editService(body).
                subscribe(new BaseObserver(AddServiceActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object resultJson) {
                        try{
                            RequestBean requestBean = new Gson().fromJson(resultJson.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            EventBus.getDefault().post(EventConfig.ADDSERVICESUCCESS);
                            finish();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));
    }
    /**
     * Runs on the main thread so it can set the TextView; the picker posts this event when its
     * save button is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventClassfyBean event) {
        cateId= event.cateId;
        choice_classfy_new_et.setText(event.cateName);
    }
}
