/*
 * Shows a door-service order form and submits it as an order. initView reads the hotServerId and
 * serviceType extras and asks DoorOrderPresenter for the service details, and setData fills the
 * form from the returned ServiceReleaseBean. Other screens return the patient record, coupon and
 * service time as EventBus events, which update fields such as time, coupon_id and relaPriceTv.
 * Placing an order runs getData for the tag ids and then uploadServerData, which uploads every
 * photo and calls downOrder once all URLs are back. The details must be loaded before ordering or
 * receiving a patient event, since both read serviceReleaseBean without a null check.
 */
package com.ys.ysm.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.request.MIMEConstant;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.FileReqParams;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.dialog.SelectDialog;
import com.ys.ysm.R;
import com.ys.ysm.adepter.DoorOrderLabelRvAdepter;
import com.ys.ysm.albumadepter.PhotoAlbumAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.CouponsNewBean;
import com.ys.ysm.bean.DoorServiceListBean;
import com.ys.ysm.bean.DownOrderBean;
import com.ys.ysm.bean.ServiceReleaseBean;
import com.ys.ysm.bean.TimeResponseBean;
import com.ys.ysm.bean.TimeSelectBean;
import com.ys.ysm.bean.UploadPicBean;
import com.ys.ysm.bean.WxPayBean;
import com.ys.ysm.mvp.constract.DoorOrderDetailConstract;
import com.ys.ysm.mvp.presenter.DoorOrderPresenter;
import com.ys.ysm.tool.AlbumManager;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.ui.BrowseImagePreviewActivity;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.FileUtil;
import com.ys.ysm.tool.NumberCompareUtil;
import com.ys.ysm.tool.TextSpannerUtils;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.compresshelper.CompressHelper;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.CouponsActivity;
import com.ys.ysm.ui.HospitalVisitsActivity;
import com.ys.ysm.ui.TimeSelectActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.person.MedicalRecordManagementActivity;
import com.ys.ysm.webview.WebviewKtActivity;
import com.ys.ysm.widget.ImagePickerAdapter;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives the link taps from the agreement text built by TextSpannerUtils, and the presenter
 * callbacks for details, order and time-check results.
 */
public class DoorOrderDetailsActivity extends BaseMvpActivity<DoorOrderDetailConstract.DoorOrderView, DoorOrderPresenter> implements TextSpannerUtils.OnClickCallBackListener, DoorOrderDetailConstract.DoorOrderView {

    @BindView(com.ys.videolibrary.R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.tvFirst)
    TextView tvFirst;
    @BindView(R.id.text_tv)
    TextView text_tv;
    @BindView(R.id.service_tv)
    TextView service_tv;
    @BindView(R.id.detail_tv)
    TextView detail_tv;
    @BindView(R.id.choose_text_tv)
    EditText choose_text_tv;
    @BindView(R.id.relaPriceTv)
    TextView relaPriceTv;
    @BindView(R.id.servicePriceTv)
    TextView servicePriceTv;
    @BindView(R.id.service_ll)
    LinearLayout service_ll;
    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.bottom_rela_layout)
    RelativeLayout bottom_rela_layout;
    @BindView(R.id.iamgeLeft)
    ImageView iamgeLeft;
    @BindView(R.id.rightContentTv)
    TextView rightContentTv;
    @BindView(R.id.imageSelect)
    ImageView imageSelect;
    @BindView(R.id.couponMoneyTv)
    TextView couponMoneyTv;
    @BindView(R.id.user_phone_tv)
    TextView user_phone_tv;
    @BindView(R.id.serverDesTv)
    TextView serverDesTv;
    @BindView(R.id.TvLL)
    LinearLayout TvLL;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.choiceTimeTv)
    TextView choiceTimeTv;
    @BindView(R.id.describleTv)
    TextView describleTv;
    @BindView(R.id.coupon_money_tv)
    TextView coupon_money_tv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.kkk)
    LinearLayout serviceDescLayout;
    private DoorOrderLabelRvAdepter doorOrderLabelRvAdepter;
    private PhotoAlbumAdepter photoAlbumAdepter;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.lable_rv_list)
    RecyclerView lable_rv_list;
    @BindView(R.id.rv_photo_list)
    RecyclerView rv_photo_list;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    private ImagePickerAdapter imagePickerAdapter;

    private ServiceReleaseBean serviceReleaseBean = null;
    /**
     * Local file paths to upload, rebuilt by setUploadPic from itemList; uploadServerData orders
     * directly when it is empty and uploads each entry otherwise.
     */
    private ArrayList<String> AlbumList = new ArrayList<>();
    private ImagePicker imagePicker;
    /**
     * Limit passed to both the picker adapter and ImagePicker.setSelectLimit, so the grid and the
     * picker agree on the maximum of 9.
     */
    private int albumMax = 9;
    private String hotServerId;
    /**
     * Parsed from the serviceType extra and sent again on every getDoorDetail reload; unlike
     * getType it is not read from the loaded details.
     */
    private int type = 1;
    /**
     * Base price from the details; each coupon event subtracts from this value, not from the price
     * already shown.
     */
    private String payMoney = "";
    /**
     * Empty until a coupon event sets it, and then passed unchanged to downOrder.
     */
    private String coupon_id = "";
    /**
     * Service time as a string of seconds, set by the picker, a TimeSelectBean event or checkTime;
     * orders of type 3 send an empty time instead.
     */
    private String time = "";
    /**
     * Agreement flag sent with the order: 1 when the box is checked, 2 when it is not.
     */
    private int agree = 1;
    /**
     * Comma-joined URLs of the uploaded photos, reset to empty at the start of every order
     * attempt.
     */
    private String images = "";
    /**
     * Read once when the activity is constructed, so a later location change does not affect this
     * screen.
     */
    private String city = UserLocationManager.instance().getCityId();//定位城市Id
    private String doctor_id = "";
    private TimePickerView pickerView;
    private List<String> tags = new ArrayList<>();
    /**
     * Collects one URL per successful upload; the order is sent when its size reaches AlbumList's
     * size.
     */
    private List<String> successPic = new ArrayList<>();
    private String tagStr = "";
    private String money = "";
    /**
     * Mirrors agree so that imageSelect can flip the checkbox state; starts at 2, meaning
     * unchecked.
     */
    private int serviceAgreeType = 2;
    /**
     * Service type from the loaded details, -1 until they arrive. 2 enables the back image and
     * choice_service_rela, and 3 places orders without a time. Any value other than 1, including
     * -1, lets choiceTimeTv open time selection; only 2 shows it.
     */
    private int getType = -1;
    /**
     * Always holds at most the single detail image URL, which showImage opens in the preview
     * screen.
     */
    private List<String> urlList = new ArrayList<>();
    private Bitmap mBitmap;

    /**
     * initView must run before initPhotoAdepter, because initView's initPickView assigns
     * imagePicker, which initPhotoAdepter uses. Registering with EventBus here pairs with the
     * unregister call in onDestroy.
     */
    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        EventBus.getDefault().register(this);
        initView();
        initDate();
        // Starts with the agreement unchecked (agree = 2).
        jussage(serviceAgreeType);
        initSoftKeyboard();
        initPhotoAdepter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_door_order_details;
    }

    @Override
    protected DoorOrderPresenter createPresenter() {
        return new DoorOrderPresenter();
    }


    private void initView() {
        hotServerId = getIntent().getStringExtra("hotServerId");
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initRv();
        transfPage(true);
        initPickView();
        String textContent = getResources().getString(R.string.text_content_new);
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        text_tv.setText(TextSpannerUtils.generateSp(this, textContent, this));
        // Integer.parseInt throws NumberFormatException if the serviceType extra is missing or not
        // numeric.
        type = Integer.parseInt(getIntent().getStringExtra("serviceType"));
        stateLayout.showLoadingLayout();
        // The reply arrives through getOrderDetailSuccess or getOrderDetailError, which swap the
        // loading layout for content or error.
        getPresenter().getDoorDetail(hotServerId, type);
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lable_rv_list.setLayoutManager(manager);
        doorOrderLabelRvAdepter = new DoorOrderLabelRvAdepter(R.layout.item_door_layout);
        lable_rv_list.setAdapter(doorOrderLabelRvAdepter);
        // Tapping a tag flips its select flag; nothing is sent until getData reads the flags when
        // the order is placed.
        doorOrderLabelRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            ServiceReleaseBean.DataBean.TagsBean tagsBean = doorOrderLabelRvAdepter.getData().get(position);
            if (tagsBean.isSelect()) {
                tagsBean.setSelect(false);
            } else {
                tagsBean.setSelect(true);
            }
            doorOrderLabelRvAdepter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.backImage)
    public void backImage() {
        // The button is only visible when getType is 2, as set in setData.
        startActivity(new Intent(this, HospitalVisitsActivity.class));
    }

    @OnClick({R.id.address_rela, R.id.detail_tv, R.id.service_tv, R.id.choice_price_ll, R.id.choice_service_rela, R.id.image_view, R.id.rela_back})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_rela:
                // A patient record picked there is applied by onEvent(AhBean) if such an event is
                // posted.
                startActivity(new Intent(this, MedicalRecordManagementActivity.class).putExtra("id", "").putExtra("data", "data"));
                break;
            case R.id.rela_back:
                finish();
                break;
            case R.id.detail_tv:
                transfPage(false);
                break;
            case R.id.service_tv:
                transfPage(true);
                break;
            case R.id.choice_price_ll:
                // Passes the undiscounted price as money; the chosen coupon comes back as a
                // CouponsNewBean event.
                startActivity(new Intent(this, CouponsActivity.class).putExtra("id", hotServerId).putExtra("money", money));
                break;
            case R.id.choice_service_rela:
                if (getType == 2) {
                    startActivity(new Intent(this, HospitalVisitsActivity.class).putExtra("is_hot", "is_hot"));
                }
                break;
            case R.id.image_view:
                showImage();
                break;
        }
    }

    @OnClick(R.id.choiceTimeTv)
    public void timeClick() {
        if (getType != 1) {
            startTimeView();
        }
    }

    @OnClick(R.id.imageSelect)
    public void imageSelect() {
        if (serviceAgreeType == 2) {
            jussage(1);
        } else {
            jussage(2);
        }
    }

    @OnClick(R.id.downOrder)
    public void onViewClicked() {
        goDownOrder();
    }

    private void showTime() {
        pickerView.show();
    }

    /**
     * Sends the doctorId extra of this activity's intent, not the doctor_id field; the chosen time
     * returns as a TimeSelectBean event.
     */
    private void startTimeView() {
        startActivity(new Intent(this, TimeSelectActivity.class).putExtra("doctor_id", getIntent().getStringExtra("doctorId")).putExtra("service_id", hotServerId));
    }

    /**
     * true selects the service tab and shows the form and bottom bar; false selects the detail tab
     * and hides both.
     */
    private void transfPage(boolean check) {
        if (check) {
            service_tv.setBackgroundResource(R.drawable.bg_shape_black_13dp);
            detail_tv.setBackgroundResource(R.drawable.bg_shape_white_right_13dp);
            service_tv.setTextColor(Color.parseColor("#ffffff"));
            detail_tv.setTextColor(Color.parseColor("#333333"));
            service_ll.setVisibility(View.VISIBLE);
            bottom_rela_layout.setVisibility(View.VISIBLE);
        } else {
            service_tv.setBackgroundResource(R.drawable.bg_shape_white_13dp);
            detail_tv.setBackgroundResource(R.drawable.bg_shape_black_right_13dp);
            service_tv.setTextColor(Color.parseColor("#333333"));
            detail_tv.setTextColor(Color.parseColor("#ffffff"));
            service_ll.setVisibility(View.GONE);
            bottom_rela_layout.setVisibility(View.GONE);

        }
    }


    private void showImage() {
        // The cast holds because urlList is always created as an ArrayList.
        BrowseImagePreviewActivity.start(this, (ArrayList<String>) urlList, 0);
    }

    private void initPickView() {
        // ImagePicker is a shared singleton, so the loader and camera setting also apply to other
        // screens that use it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());//动态设置图片加载器
        //显示拍照按钮
        imagePicker.setShowCamera(true);
    }

    /**
     * 添加图片adapter
     */
    private void ablumAdepterInit() {
        photoAlbumAdepter = new PhotoAlbumAdepter(this, AlbumList, -1);
        new AlbumManager.Builder(this)
                .setRecyclerView(rv_photo_list)
                .setAlbumList(AlbumList)
                .setBaseRecyclerViewAdapter(photoAlbumAdepter)
                .setAlbumMax(albumMax)
                .setImagePicker(imagePicker)
                .create();
    }


    /**
     * Any exception from a missing nested field is caught and printed, so the fields set before
     * the failure keep their new values and the rest keep their old ones.
     */
    private void setData(ServiceReleaseBean serviceReleaseBean) {
        try {
            this.serviceReleaseBean = serviceReleaseBean;
            describleTv.setText(serviceReleaseBean.getData().getInfo().getDescribe());
            if (serviceReleaseBean.getData().getTags() != null && serviceReleaseBean.getData().getTags().size() > 0) {
                doorOrderLabelRvAdepter.setNewData(serviceReleaseBean.getData().getTags());
            }
            servicePriceTv.setText("¥" + " " + serviceReleaseBean.getData().getInfo().getPrice());
            // payMoney and money both take the current price: payMoney is the base for coupon
            // subtraction, money is what the coupon screen receives.
            payMoney = serviceReleaseBean.getData().getInfo().getPrice();
            relaPriceTv.setText(serviceReleaseBean.getData().getInfo().getPrice_y());
            money = serviceReleaseBean.getData().getInfo().getPrice();
            // Resets the discount text, so a reload after a patient-record event shows no discount
            // again.
            couponMoneyTv.setText("共减¥ 0.0");
            jussageJiuZhenMan(serviceReleaseBean);
            rightContentTv.setText(serviceReleaseBean.getData().getInfo().getTitle());
            // doctor_id takes the service_id of the info block.
            doctor_id = "" + serviceReleaseBean.getData().getInfo().getService_id();
            describleTv.setText(serviceReleaseBean.getData().getInfo().getTitle() + "¥ " + serviceReleaseBean.getData().getInfo().getPrice_y());
            getType = serviceReleaseBean.getData().getInfo().getType();
            if (TextUtils.isEmpty(serviceReleaseBean.getData().getInfo().getDescribe())) {
                serviceDescLayout.setVisibility(View.GONE);
            } else {
                serviceDescLayout.setVisibility(View.VISIBLE);
            }
            serverDesTv.setText(serviceReleaseBean.getData().getInfo().getDescribe());
            urlList.clear();
            urlList.add(serviceReleaseBean.getData().getInfo().getDetail());
            if (getType == 2) {
                backImage.setVisibility(View.VISIBLE);
            } else {
                backImage.setVisibility(View.GONE);
            }
            // Types other than 1 to 3 leave choiceTimeTv visibility as it was.
            switch (getType) {
                case 1:
                    choiceTimeTv.setVisibility(View.GONE);
                    break;
                case 2:
                    choiceTimeTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    choiceTimeTv.setVisibility(View.GONE);
                    break;
            }
            Glide.with(this).load(serviceReleaseBean.getData().getInfo().getDetail()).into(image_view);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as for an empty string, so a missing name shows
     * the placeholder texts instead of the patient's contact details.
     */
    private void jussageJiuZhenMan(ServiceReleaseBean serviceReleaseBean) {
        if (!TextUtils.isEmpty(serviceReleaseBean.getData().getAh().getName())) {
            user_name_tv.setText(serviceReleaseBean.getData().getAh().getName());
            user_phone_tv.setText(serviceReleaseBean.getData().getAh().getMobile());
            addressTv.setText(serviceReleaseBean.getData().getAh().getAddress());
        } else {
            user_name_tv.setText("添加就诊人");
            user_phone_tv.setText("");
            addressTv.setText("暂无就诊人联系地址");
        }

    }


    /**
     * 时间选择
     */
    private void initDate() {
        pickerView = new TimePickerBuilder(this, (date, v) -> {
            // Milliseconds are divided by 1000 with integer division, so 90,500 ms becomes "90"
            // and the fraction of a second is dropped.
            time = Long.valueOf(date.getTime() / 1000).toString();
            choiceTimeTv.setText(TimeFormat.getTransUtils(date.getTime()));

        }).setLabel("年", "月", "日", "时", "分", "")
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }


    /**
     * 获取标签
     */
    private void getData() {
        // Collects the ids of selected tags and joins them with commas, for example ids 3 and 7
        // give "3,7," trimmed to "3,7". With no tag selected, substring(0, -1) throws, the
        // exception is caught, and tagStr stays empty.
        try {
            tags.clear();
            for (int i = 0; i < doorOrderLabelRvAdepter.getData().size(); i++) {
                ServiceReleaseBean.DataBean.TagsBean tagsBean = doorOrderLabelRvAdepter.getData().get(i);
                if (tagsBean.isSelect()) {
                    tags.add(tagsBean.getId() + "");
                }
            }
            tagStr = "";
            for (int i = 0; i < tags.size(); i++) {
                tagStr = tagStr + tags.get(i) + ",";
            }
            tagStr = tagStr.substring(0, tagStr.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Requires serviceReleaseBean to be loaded, since the patient id is read from it. With no
     * photos the order is sent at once; otherwise one upload runs per file and the order is sent
     * from the upload callback that completes the set.
     */
    private void uploadServerData() {
        images = "";
        successPic.clear();
        if (AlbumList.size() <= 0) {
            // Type 3 orders send an empty time even if one was chosen.
            if (getType == 3) {
                getPresenter().downOrder(hotServerId, "" + serviceReleaseBean.getData().getAh().getId(), "", choose_text_tv.getText().toString().trim(), agree, images, tagStr, coupon_id, getType, city);
            } else {
                getPresenter().downOrder(hotServerId, "" + serviceReleaseBean.getData().getAh().getId(), time, choose_text_tv.getText().toString().trim(), agree, images, tagStr, coupon_id, getType, city);
            }
        } else {
            for (int i = 0; i < AlbumList.size(); i++) {
                // Each call sends its own request, so URLs land in successPic in the order the
                // replies arrive, not in album order.
                uploadPic(new File(AlbumList.get(i)));
            }
        }
    }


    //单张图片上传
    private void uploadPic(File file) {
        RequestBody requestBody = FileReqParams.create(file, MIMEConstant.Image.mime);
        RetrofitHelper.getInstance().uploadFile(requestBody).subscribe(new BaseObserver(this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is parsed twice: first for the code, then as UploadPicBean for the
                // URL. A rejected upload shows the message and adds nothing, so successPic stays
                // short and no order is sent for this attempt.
                RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                if (requestBean.getCode() != 200) {
                    toast(requestBean.getMsg());
                    return;
                }
                UploadPicBean uploadPicBean = new Gson().fromJson(o.toString(), UploadPicBean.class);
                successPic.add(uploadPicBean.getData().getUrl());
                // For example, uploads returning a and b give "a,b," trimmed to "a,b".
                if (AlbumList.size() == successPic.size()) {
                    images = "";
                    for (int i = 0; i < successPic.size(); i++) {
                        images = images + successPic.get(i) + ",";
                    }
                    images = images.substring(0, images.length() - 1);
                    if (getType == 3) {
                        getPresenter().downOrder(hotServerId, "" + serviceReleaseBean.getData().getAh().getId(), "", choose_text_tv.getText().toString().trim(), agree, images, tagStr, coupon_id, getType, city);
                    } else {
                        getPresenter().downOrder(hotServerId, "" + serviceReleaseBean.getData().getAh().getId(), time, choose_text_tv.getText().toString().trim(), agree, images, tagStr, coupon_id, getType, city);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                toast(errorMsg);
            }
        }));
    }


    /**
     * 下单
     */
    private void goDownOrder() {
        // Tags must be collected first, because uploadServerData and the upload callbacks send
        // tagStr.
        getData();
        uploadServerData();

    }

    /**
     * Sends time and service_id to the server check. Only a 200 code and a check value of 1 store
     * the time and show the formatted date; otherwise a toast is shown and the previous time
     * stays.
     */
    public void checkTime(Date date, Long time, String service_id) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("time", "" + time.toString())
                .put("service_id", "" + service_id)
                .buildRequestBody();
        RetrofitHelper.getInstance().getCheckTime(requestBody).subscribe(new BaseObserver(this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    RequestBean data = new Gson().fromJson(obj.toString(), RequestBean.class);
                    if (data.getCode() != 200) {
                        ToastUtil.shortToast(BaseApplication.context, data.getMsg());
                        return;
                    }
                    TimeResponseBean timeResponseBean = new Gson().fromJson(obj.toString(), TimeResponseBean.class);
                    if (timeResponseBean.getData().getCheck() != 1) {
                        toast("服务时间必须大于当前时间三小时");
                        return;
                    }
                    DoorOrderDetailsActivity.this.time = time.toString();
                    choiceTimeTv.setText(TimeFormat.getTransUtils(date.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(DoorOrderDetailsActivity.this, e.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.shortToast(DoorOrderDetailsActivity.this, errorMsg);
            }
        }));
    }

    /**
     * 协议是否选中
     *
     * @param check
     */
    private void jussage(int check) {
        // 1 checks the box; any other value unchecks it and sets agree to 2.
        if (check == 1) {
            imageSelect.setImageResource(R.drawable.select_green);
            agree = 1;
            serviceAgreeType = 1;
        } else {
            imageSelect.setImageResource(R.drawable.agree_dot_normal);
            agree = 2;
            serviceAgreeType = 2;

        }
    }

    @Override
    public void callFirstOnListener(String value) {
        // All three link callbacks open the same web page; only the first passes a title.
        startActivity(new Intent(this, WebviewKtActivity.class).putExtra("url", "https://h5.clinic.example/publish/order_information.html").putExtra("title", "知情同意书"));
    }

    @Override
    public void callSecondOnListener(String value) {
        startActivity(new Intent(this, WebviewKtActivity.class).putExtra("url", "https://h5.clinic.example/publish/order_information.html"));
    }

    @Override
    public void callThirdOnListener(String value) {
        startActivity(new Intent(this, WebviewKtActivity.class).putExtra("url", "https://h5.clinic.example/publish/order_information.html"));
    }


    @Override
    public void getOrderDetailSuccess(ServiceReleaseBean serviceReleaseBean) {
        stateLayout.showContentLayout();
        // The bottom bar is shown again here because getOrderDetailError hides it.
        bottom_rela_layout.setVisibility(View.VISIBLE);
        setData(serviceReleaseBean);
    }

    @Override
    public void getOrderDetailError(String error) {
        stateLayout.showErrorLayout();
        bottom_rela_layout.setVisibility(View.GONE);
    }

    @Override
    public void buyDownOrder(DownOrderBean downOrderBean) {
        // Nothing happens unless the details were loaded; otherwise it opens the created order by
        // its id and closes this screen.
        if (serviceReleaseBean == null)
            return;
        startActivity(new Intent(this, GoodsOrderDetailActivity.class).putExtra("orderId", "" + downOrderBean.getData().getOrder_id()));
        finish();
    }

    @Override
    public void buyDownError(String error) {

    }

    @Override
    public void getCheckTimeSuccess(TimeResponseBean timeResponseBean) {
        // Only shows a toast when the check fails; unlike checkTime it never stores a time.
        if (timeResponseBean.getData().getCheck() == 1)
            return;
        com.common.baselibrary.util.ToastUtil.showShortToast("服务时间必须大于当前时间三小时");
    }

    @Override
    public void getCheckTimeError(String error) {

    }

    @Override
    public void goPaySuccess() {

    }

    @Override
    public void goPayError(String error) {

    }


    @Override
    protected void onPause() {
        // The keyboard is hidden both when leaving and when returning to the screen.
        hideSoftKeyboard();
        super.onPause();
    }

    @Override
    protected void onResume() {
        hideSoftKeyboard();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 触摸根布局时隐藏软键盘
     */
    protected void initSoftKeyboard() {
        rootView.setOnTouchListener((v, event) -> {
            hideSoftKeyboard();
            // Returning false lets the touch continue to the views under rootView.
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only gets touches that no view consumed; a down touch there hides the
        // keyboard when some view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != DoorOrderDetailsActivity.this.getCurrentFocus()) {
                hideSoftKeyboard();
            }
        }
        return super.onTouchEvent(event);
    }

    public ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public void hideSoftKeyboard() {
        // The keyboard is hidden through the focused view's window token, so nothing is done when
        // no view has focus.
        View view = DoorOrderDetailsActivity.this.getCurrentFocus();
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) DoorOrderDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceReleaseBean.DataBean.AhBean ahBean) {
        // Throws if the details have not been loaded yet, because serviceReleaseBean is still
        // null.
        serviceReleaseBean.getData().setAh(ahBean);
        jussageJiuZhenMan(serviceReleaseBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoorServiceListBean.DataBeanX.DataBean ahBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsNewBean couponsBean) {
        coupon_money_tv.setText("¥ " + couponsBean.getPrice());
        coupon_id = "" + couponsBean.getId();
        // Uses payMoney, the base price, so picking another coupon recalculates from the full
        // price instead of stacking discounts.
        BigDecimal bigDecimal = NumberCompareUtil.sub(payMoney, couponsBean.getPrice());
        relaPriceTv.setText(bigDecimal.toString());
        if (!TextUtils.isEmpty("" + couponsBean.getCoupon_id() + "") || couponsBean.getCoupon_id() > 0) {
            couponMoneyTv.setText("共减¥ " + couponsBean.getPrice());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeSelectBean timeSelectBean) {
        // timeLong is stored as the time to send, and the display text is shown as given.
        time = timeSelectBean.timeLong;
        choiceTimeTv.setText(timeSelectBean.time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        // A successful release closes the screen; patient-record changes reload the details, which
        // runs setData again and refreshes the patient block from the server.
        switch (eventConfig) {
            case USERRELEASESUCCESS:
                finish();
                break;
            case DELDANGANSUCCESS:
            case CREATECASESUCCESS:
            case EDITCASESUCCESS:
                getPresenter().getDoorDetail(hotServerId, type);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayBean wxPayBean) {
        finish();
    }

    /**
     * Picked images shared with imagePickerAdapter; setUploadPic rebuilds AlbumList from it after
     * each change.
     */
    List<ImageItem> itemList = new ArrayList<ImageItem>();

    private void initPhotoAdepter() {
        imagePickerAdapter = new ImagePickerAdapter(this, itemList, albumMax);
        imagePicker.setSelectLimit(albumMax);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_photo_list.setLayoutManager(gridLayoutManager);
        rv_photo_list.setAdapter(imagePickerAdapter);
        rv_photo_list.setNestedScrollingEnabled(false);
        rv_photo_list.setHasFixedSize(true);


        // After removing the item, the upload paths are rebuilt so that the deleted photo is not
        // uploaded.
        imagePickerAdapter.setDeleteCallBackListener(position -> {
            itemList.remove(position);
            imagePickerAdapter.setImages(itemList);
            setUploadPic(imagePickerAdapter.getImages());
        });

        imagePickerAdapter.setOnItemClickListener((view, position) -> {
            // Any position other than -1 reopens the picker grid with the current items; -1 offers
            // a choice between the two options below.
            if (position != -1) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", (Serializable) itemList);
                startActivityForResult(intent, 100);
                return;
            }
            List<String> itemNewList = new ArrayList<>();
            itemNewList.add("拍照");
            itemNewList.add("相册");
            showNewDialog(DoorOrderDetailsActivity.this, new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view2, int i, long l) {
                            // Option 0 opens the grid with the TAKE flag; option 1 passes the
                            // current items. Both return through request code 100.
                            switch (i) {
                                case 0: {
                                    Intent intent = new Intent(DoorOrderDetailsActivity.this, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true);
                                    startActivityForResult(intent, 100);
                                }
                                break;
                                case 1: {
                                    Intent intent = new Intent(DoorOrderDetailsActivity.this, ImageGridActivity.class);
                                    intent.putExtra("IMAGES", (Serializable) itemList);
                                    startActivityForResult(intent, 100);
                                }
                                break;
                            }
                        }
                    },
                    itemNewList);

        });
    }

    /**
     * The dialog is not shown if the activity is finishing, but it is still returned.
     */
    private SelectDialog showNewDialog(Context context, SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog((Activity) context, R.style.transparentFrameWindowStyle, listener, names);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS with request 100 is the result of ImageGridActivity started from the photo grid.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // A single returned item with a null mimeType is appended to the current
                    // items; any other result replaces them.
                    if (images.size() == 1 && images.get(0).mimeType == null) {
                        itemList.addAll(images);
                    } else {
                        itemList.clear();
                        itemList.addAll(images);
                    }
                    imagePickerAdapter.setImages(itemList);
                    setUploadPic(imagePickerAdapter.getImages());
                }
            }
        } else if (resultCode == 1005) {
            // This branch needs result 1005 together with request 101 and reads the list from the
            // "extra_image_items" key.
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    itemList.clear();
                    itemList.addAll(images);
                    imagePickerAdapter.setImages(itemList);
                    setUploadPic(imagePickerAdapter.getImages());
                }
            }
        }

    }


    /**
     * AlbumList is cleared first, so it always mirrors the images passed in; compression runs on
     * the calling thread.
     */
    private void setUploadPic(List<ImageItem> images) {
        AlbumList.clear();
        if (this.images == null) return;
        for (ImageItem imageItem : images) {
            // Files whose FileUtil size is below 500 and any path containing ".gif" keep their
            // original path; every other image is replaced by the path of its compressed copy.
            if (FileUtil.getFileSize(imageItem.path) < 500) {
                AlbumList.add(imageItem.path);
            } else {
                if (imageItem.path.contains(".gif")) {
                    AlbumList.add(imageItem.path);
                } else {
                    final File file = new File(imageItem.path);
                    File finalfile = CompressHelper.getDefault(BaseApplication.context).compressToFile(file);
                    String path = finalfile.getAbsolutePath();
                    AlbumList.add(path);
                }
            }
        }
    }

}
