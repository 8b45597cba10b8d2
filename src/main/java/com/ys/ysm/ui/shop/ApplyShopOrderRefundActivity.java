/*
 * Lets the user file or revise a refund request for one shop order. It shows the order passed in
 * the intent, fetches any existing refund record, and collects a reason, a tracking number and up
 * to nine photos. Photos live in one list shared with the album adapter. On submit, entries that
 * are already web URLs are kept and local files are uploaded one by one. Once every photo has a
 * URL, the joined list is sent with the request, a success event is posted on the EventBus and the
 * screen closes.
 */
package com.ys.ysm.ui.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.R;
import com.ys.ysm.albumadepter.PhotoAlbumAdepter;
import com.ys.ysm.bean.ReturnDataBean;
import com.ys.ysm.bean.ShopOrderListBean;
import com.ys.ysm.bean.UploadPicBean;
import com.ys.ysm.tool.AlbumManager;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ApplyShopOrderRefundActivity extends BaseActivity {


    @BindView(R.id.text_input_et)
    EditText text_input_et;//申请理由
    @BindView(R.id.returnRela)
    RelativeLayout returnRela;
    private ImagePicker imagePicker;
    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    /**
     * Photo entries shown by the album grid. The adapter and AlbumManager are given this same
     * list, so adding to it and notifying the adapter updates the grid. Entries are either web
     * URLs or local file paths.
     */
    private ArrayList<String> AlbumList = new ArrayList<>();
    /**
     * Most photos the album picker may hold.
     */
    private int albumMax = 9;
    private PhotoAlbumAdepter photoAlbumAdepter;
    private List<String> successPic = new ArrayList<>();
    /**
     * Comma-joined photo URLs sent as the images field of the refund request.
     */
    private String images;
    private String orderId = "";
    private String code = "";
    @BindView(R.id.wuliuEdit)
    EditText wuliuEdit;
    /**
     * Per-submit split of AlbumList: local paths to upload, web URLs to reuse, and sumList
     * collecting the URLs to send. uploadJson clears all three first.
     */
    List<String> localList = new ArrayList<>();
    List<String> netList = new ArrayList<>();
    List<String> sumList = new ArrayList<>();
    ShopOrderListBean.DataBeanX.DataBean dataBean;

    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.returnMoneyTv)
    TextView returnMoneyTv;
    @BindView(R.id.expressTv)
    TextView expressTv;
    @BindView(R.id.refundContentTv)
    TextView refundContentTv;

    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.associateTv)
    TextView associateTv;
    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_shop_order_refund;
    }

    /**
     * Order matters here. The picker must exist before the album setup receives it, and the
     * adapter must exist before the refund-info reply notifies it. Order data loads only when an
     * id extra is present.
     */
    @Override
    protected void beforeSetView() {
        initView();
        initPickView();
        ablumAdepterInit();
        if (getIntent().getStringExtra("id") != null) {
            dataBean = (ShopOrderListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("object");
            orderId = getIntent().getStringExtra("id");
            setData();
            getReturnInfo(orderId);
        }

    }


    private void setData() {
        // A missing or non-matching object extra leaves dataBean null. The resulting exception is
        // caught and printed, leaving the views unfilled.
        try {

            ImageUtil.loadImageMemory(BaseApplication.context, dataBean.getImages(), user_head_img);

            associateTv.setText(dataBean.getTitle());
            addressTv.setText(dataBean.getDetail_address());
            expressTv.setText(dataBean.getNu());
            returnMoneyTv.setText("¥ "+dataBean.getPrice());
            code = dataBean.getNu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.commit_tv)
    public void commit_tv() {
        uploadJson();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 初始化图片选择器
     */
    private void initPickView() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
    }

    /**
     * 初始化Ablum
     */
    private void ablumAdepterInit() {
        photoAlbumAdepter = new PhotoAlbumAdepter(ApplyShopOrderRefundActivity.this, AlbumList, -1);
        new AlbumManager.Builder(ApplyShopOrderRefundActivity.this)
                .setRecyclerView(rv_photo_list)
                .setAlbumList(AlbumList)
                .setBaseRecyclerViewAdapter(photoAlbumAdepter)
                .setAlbumMax(albumMax)
                .setImagePicker(imagePicker).create();
    }

    /**
     * Uploads one local image, and each successful reply appends its URL to sumList. Several calls
     * run for one submit, and only the reply that brings sumList up to AlbumList's size builds
     * images and sends the request. For example, two web URLs plus one local file start sumList at
     * 2; the upload makes it 3, matching AlbumList. If an upload fails or returns a code other
     * than 200, the sizes never match and no request is sent for that submit.
     */
    private void uploadPic(File file) {
        RequestBody requestBody = FileReqParams.create(file, MIMEConstant.Image.mime);
        RetrofitHelper.getInstance().
                uploadFile(requestBody)
                .subscribe(new BaseObserver(ApplyShopOrderRefundActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                        if (requestBean.getCode() != 200) {
                            toast(requestBean.getMsg());
                            return;
                        }
                        UploadPicBean myBillBean = new Gson().fromJson(response.toString(), UploadPicBean.class);
                        //上传的本地图片的地址
                        sumList.add(myBillBean.getData().getUrl());
                        if (AlbumList.size() == sumList.size()) {
                            images = "";
                            for (int i = 0; i < sumList.size(); i++) {
                                images = images + sumList.get(i) + ",";
                            }
                            // Drops the comma after the last URL. sumList is never empty here,
                            // because this reply's URL was just added.
                            images = images.substring(0, images.length() - 1);
                            applyReturn();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        toast(msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the picker result to AlbumManager with the shared list and adapter, so chosen
        // photos can join the grid.
        AlbumManager.handResult(photoAlbumAdepter, AlbumList, requestCode, resultCode, data);
    }


    /**
     * 获取退款信息
     */
    private void getReturnInfo(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        RetrofitHelper.getInstance().
                getRefundInfo(map)
                .subscribe(new BaseObserver(ApplyShopOrderRefundActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            ReturnDataBean myBillBean = new Gson().fromJson(response.toString(), ReturnDataBean.class);
                            returnRela.setVisibility(View.VISIBLE);
                            // Stored photo URLs are split on commas and appended to the shared
                            // list. A later submit therefore treats them as web URLs and does not
                            // upload them again.
                            if (!TextUtils.isEmpty(myBillBean.getData().getImages())) {
                                String imageInfo = myBillBean.getData().getImages();
                                String[] imageArr = imageInfo.split(",");
                                if (imageArr.length > 0) {
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < imageArr.length; i++) {
                                        list.add(imageArr[i]);
                                    }
                                    AlbumList.addAll(list);
                                    photoAlbumAdepter.notifyDataSetChanged();

                                    // images is rebuilt here with a comma after each URL.
                                    // uploadJson sets it again before any request is sent.
                                    images = "";
                                    for (int i = 0; i < list.size(); i++) {
                                        images = images + list.get(i) + ",";
                                    }
                                }
                            }

                            returnMoneyTv.setText("¥ "+myBillBean.getData().getPrice());
                            expressTv.setText(myBillBean.getData().getKd_code());
                            // Status decides the actions. 1 and 3 show the submit button and the
                            // return block, 2 hides both, and 4 hides only the button. Any other
                            // value leaves the button as laid out and the block visible from the
                            // line above.
                            switch (myBillBean.getData().getStatus()) {

                                case 1:
                                    commit_tv.setVisibility(View.VISIBLE);
                                    returnRela.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    commit_tv.setVisibility(View.GONE);
                                    returnRela.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    commit_tv.setVisibility(View.VISIBLE);
                                    returnRela.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    commit_tv.setVisibility(View.GONE);
                                    returnRela.setVisibility(View.VISIBLE);
                                    break;
                            }

                            if (!TextUtils.isEmpty(myBillBean.getData().getReason_fail())) {
                                refundContentTv.setText(myBillBean.getData().getReason_fail());
                            } else {
                                refundContentTv.setText("暂无");
                            }

                            text_input_et.setText(myBillBean.getData().getReason());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String msg) {

                    }
                }));
    }

    /**
     * 申请退款
     */
    private void applyReturn() {
        // Builds the body from the current form fields and the images string. uploadJson or
        // uploadPic must have set that string first.
        RequestBody requestBody = JSONReqParams.construct()
                .put("order_id", orderId)
                .put("describe", text_input_et.getText().toString().trim())
                .put("images", images)
                .put("kd_code", wuliuEdit.getText().toString().trim())
                .buildRequestBody();
        RetrofitHelper.getInstance().
                refundOrderShop(requestBody)
                .subscribe(new BaseObserver(ApplyShopOrderRefundActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            EventBus.getDefault().post(EventConfig.APPLYREFUNDSUCCESS);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        toast(msg);
                    }
                }));
    }

    /**
     * 请求退款，先上传本地图片
     */
    private void uploadJson() {
        // Clearing the lists means a repeated tap starts from the current photos instead of adding
        // to the last attempt's results.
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

        // Web URLs go in first, and uploaded URLs are added after them as replies arrive.
        sumList.addAll(netList);

        //1.先判断列表里是否有本地图片，如果有，先上传图片，并添加到总图片列表里
        if (localList.size() > 0) {
            // Each local file starts its own upload, and uploadPic sends the request once the last
            // needed URL arrives.
            for (String url : localList) {
                File file = new File(url);
                uploadPic(file);
            }
        } else {

            // With no local files the request goes out at once. An empty album gives an empty
            // images string.
            images = TextUtils.join(",", sumList);
            applyReturn();
        }
    }
}
