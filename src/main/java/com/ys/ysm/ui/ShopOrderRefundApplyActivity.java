/*
 * Lets a user request a refund for a shop order. It first loads any earlier refund request for the
 * order id passed in the intent, then shows that request's photos, text and review status. On
 * submit, uploadJson splits the shared AlbumList into remote URLs and local paths. Each local file
 * goes through uploadPic, and each successful upload adds its returned URL to sumList. applyReturn
 * runs once sumList is as long as AlbumList, sending the description, tracking code and the
 * comma-joined URL string held in images.
 */
package com.ys.ysm.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.request.MIMEConstant;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.FileReqParams;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.albumadepter.PhotoAlbumAdepter;
import com.ys.ysm.bean.ReturnDataBean;
import com.ys.ysm.bean.UploadPicBean;
import com.ys.ysm.tool.AlbumManager;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ShopOrderRefundApplyActivity extends BaseActivity {
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    @BindView(R.id.stateTv)
    TextView stateTv;
    @BindView(R.id.state_ll)
    LinearLayout state_ll;
    @BindView(R.id.check_reason_tv)
    TextView check_reason_tv;
    @BindView(R.id.wuliuEdit)
    EditText wuliuEdit;

    private PhotoAlbumAdepter photoAlbumAdepter;
    private ImagePicker imagePicker;
    private ArrayList<String> AlbumList = new ArrayList<>();
    /**
     * Upper limit on pictures, handed to AlbumManager.
     */
    private int albumMax = 9;
    @BindView(R.id.text_input_et)
    EditText text_input_et;
    @BindView(R.id.textCountTv)
    TextView textCountTv;

    private List<String> successPic = new ArrayList<>();
    /**
     * Shown as the denominator of the character counter by TextChange.
     */
    private int MAX_COUNT = 200;
    /**
     * orderId comes from the intent extra "id". images holds the comma-joined picture URLs for the
     * request; getReturnInfo, uploadPic and uploadJson rewrite it before applyReturn reads it.
     */
    private String orderId, images;

    @Override
    protected void beforeSetView() {
        // initView must run first so orderId is set before getReturnInfo uses it, and the picker
        // is built before the album builder that receives it.
        initView();
        initPickView();
        ablumAdepterInit();
        getReturnInfo(orderId);
        text_input_et.addTextChangedListener(new TextChange());
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        orderId = getIntent().getStringExtra("id");
    }


    private void initPickView() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());    //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
    }


    private void ablumAdepterInit() {
        photoAlbumAdepter = new PhotoAlbumAdepter(this, AlbumList, -1);
        // AlbumManager gets the same AlbumList instance as the adapter, so both work on one list
        // that uploadJson later reads.
        new AlbumManager.Builder(this)
                .setRecyclerView(rv_photo_list)
                .setAlbumList(AlbumList)
                .setBaseRecyclerViewAdapter(photoAlbumAdepter)
                .setAlbumMax(albumMax)
                .setImagePicker(imagePicker)
                .create();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_order_refund_apply;
    }


    /**
     * Submission goes through uploadJson so local pictures are uploaded before the refund request
     * is sent.
     */
    @OnClick({R.id.commit_tv})
    public void commit_tv() {
        uploadJson();
    }

    /**
     * Sends the current text of the description and tracking fields, plus whatever images holds at
     * call time. A reply code other than 200 shows the server message and keeps the screen open.
     * On success it posts APPLYREFUNDSUCCESS on the EventBus and closes the activity, and a parse
     * error shows a generic failure toast.
     */
    private void applyReturn() {
        RequestBody body = JSONReqParams.construct()
                .put("order_id", orderId)
                .put("describe", text_input_et.getText().toString().trim())
                .put("images", this.images)
                .put("kd_code", this.wuliuEdit.getText().toString().trim())
                .buildRequestBody();
        RetrofitHelper.getInstance().refundOrderShop(body)
                .subscribe(new BaseObserver(ShopOrderRefundApplyActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean bean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (bean.getCode() != 200) {
                                toast(bean.getMsg());
                                return;
                            }
                            EventBus.getDefault().post(EventConfig.APPLYREFUNDSUCCESS);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("提交失败");
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));
    }


    /**
     * Uploads one local file as an image. uploadJson calls it once per local path. Each 200 reply
     * appends its URL to sumList after the remote URLs that uploadJson placed there first, and a
     * non-200 reply shows the message and adds nothing.
     */
    private void uploadPic(File file) {
        RequestBody requestBody = FileReqParams.create(file, MIMEConstant.Image.mime);
        RetrofitHelper.getInstance().uploadFile(requestBody)
                .subscribe(new BaseObserver(ShopOrderRefundApplyActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        RequestBean bean = new Gson().fromJson(response.toString(), RequestBean.class);
                        if (bean.getCode() != 200) {
                            toast(bean.getMsg());
                            return;
                        }
                        UploadPicBean picBean = new Gson().fromJson(response.toString(), UploadPicBean.class);

                        sumList.add(picBean.getData().getUrl());

                        // Submit once every picture has a remote URL
                        if (AlbumList.size() == sumList.size()) {
                            // Example: two remote URLs plus one local file give AlbumList size 3,
                            // and sumList starts at 2. This reply makes sumList 3, the loop builds
                            // "a,b,c," and the substring cuts the trailing comma.
                            images = "";
                            for (int i = 0; i < sumList.size(); i++) {
                                images = images + sumList.get(i) + ",";
                            }
                            images = images.substring(0, images.length() - 1);
                            applyReturn();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));
    }

    /**
     * Loads the saved refund request for the order. A non-200 code only shows the message, and the
     * fault callback does nothing, so the form stays as it was.
     */
    private void getReturnInfo(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", id);
        RetrofitHelper.getInstance().getRefundInfo(params)
                .subscribe(new BaseObserver(ShopOrderRefundApplyActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean bean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (bean.getCode() != 200) {
                                toast(bean.getMsg());
                                return;
                            }
                            ReturnDataBean dataBean = new Gson().fromJson(response.toString(), ReturnDataBean.class);
                            // An empty images field leaves AlbumList and images untouched.
                            if (!TextUtils.isEmpty(dataBean.getData().getImages())) {
                                String[] image = dataBean.getData().getImages().split(",");
                                if (image.length > 0) {
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < image.length; i++) {
                                        list.add(image[i]);
                                    }
                                    // The URLs are rejoined unchanged, so "u1,u2" stays "u1,u2".
                                    // They are appended to AlbumList as remote entries, so
                                    // uploadJson keeps them as they are instead of uploading them
                                    // again.
                                    images = "";
                                    for (int i = 0; i < list.size(); i++) {
                                        images = images + list.get(i) + ",";
                                    }
                                    images = images.substring(0, images.length() - 1);
                                    AlbumList.addAll(list);
                                    photoAlbumAdepter.notifyDataSetChanged();
                                }
                            }
                            // Status 1 is under review. Status 2 is approved and hides submit.
                            // Status 3 is a failed review: it shows reason_fail and keeps submit.
                            // Status 4 only hides submit. Any other value leaves the views
                            // unchanged.
                            switch (dataBean.getData().getStatus()) {
                                case 1:
                                    stateTv.setText("审核中");
                                    stateTv.setVisibility(View.VISIBLE);
                                    break;

                                case 2:
                                    stateTv.setText("审核通过");
                                    stateTv.setVisibility(View.VISIBLE);
                                    commit_tv.setVisibility(View.GONE);
                                    break;

                                case 3:
                                    stateTv.setText("审核状态: 审核失败");
                                    commit_tv.setVisibility(View.VISIBLE);
                                    stateTv.setVisibility(View.VISIBLE);
                                    check_reason_tv.setVisibility(View.VISIBLE);
                                    check_reason_tv.setText("审核失败原因: " + dataBean.getData().getReason_fail());
                                    break;

                                case 4:
                                    commit_tv.setVisibility(View.GONE);
                                    break;
                            }
                            // The saved reason fills the description box after the status views
                            // are set.
                            text_input_et.setText(dataBean.getData().getReason());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }


    /**
     * Scratch lists rebuilt on each submit. localList holds paths still to upload, netList holds
     * URLs already on the server, and sumList holds the URLs collected so far for the request.
     */
    List<String> localList = new ArrayList<>();
    List<String> netList = new ArrayList<>();
    List<String> sumList = new ArrayList<>();

    /**
     * Either uploads the local pictures, in which case applyReturn later runs from uploadPic, or,
     * with none to upload, joins the remote URLs and submits at once. With an empty AlbumList,
     * images becomes an empty string.
     */
    private void uploadJson() {
        // Clearing first keeps a repeated tap from mixing in URLs from an earlier attempt.
        localList.clear();
        netList.clear();
        sumList.clear();
        for (int i = 0; i < AlbumList.size(); i++) {
            if (AlbumList.get(i).contains("https://") || AlbumList.get(i).contains("http://")) {
                netList.add(AlbumList.get(i));
            } else {
                localList.add(AlbumList.get(i));
            }
        }

        sumList.addAll(netList);

        if (localList.size() > 0) {
            for (String imgPath : localList) {
                File file = new File(imgPath);
                uploadPic(file);
            }
        } else {
            images = TextUtils.join(",", sumList);
            applyReturn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picker results to AlbumManager together with the shared list and the adapter.
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data);
    }


    /**
     * Keeps textCountTv at "length/200" after every change in the description box; for example, 15
     * characters shows 15/200.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            textCountTv.setText(length + "/" + MAX_COUNT);
        }
    }
}
