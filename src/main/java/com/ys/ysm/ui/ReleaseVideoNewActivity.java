/*
 * Screen for publishing a new video or editing an existing one, chosen by whether the launching
 * Intent carries an "id" extra. beforeSetView sets up the title bar and the image picker and loads
 * the category list; in edit mode it also fetches the stored video and fills the form. Picking a
 * cover image or a video uploads the file at once, and the returned URLs are kept in the image and
 * video fields. release checks the form with jussage and then sends those URLs with the title,
 * duration and category id. A successful release or delete is posted on EventBus before the screen
 * closes.
 */
package com.ys.ysm.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.common.baselibrary.request.MIMEConstant;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.FileReqParams;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.bean.CateVideoDetailBean;
import com.ys.ysm.bean.UploadPicBean;
import com.ys.ysm.bean.VideoCateListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.FileUtil;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.compresshelper.CompressHelper;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.tool.video.VideoChooser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * new 发布视频
 */
public class ReleaseVideoNewActivity extends BaseActivity {
    @BindView(R.id.classfyTv)
    TextView classfyTv;
    @BindView(R.id.inputTitleEdit)
    EditText inputTitleEdit;
    @BindView(R.id.uploadVideo)
    ImageView uploadVideo;
    @BindView(R.id.uploadImage)
    ImageView uploadImage;
    @BindView(R.id.llDeletePhoto)
    LinearLayout llDeletePhoto;
    @BindView(R.id.llDeleteVideo)
    LinearLayout llDeleteVideo;
    @BindView(R.id.release_posts_tv)
    TextView release_posts_tv;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;         // 删除按钮布局
    @BindView(R.id.btn_right)
    ImageView btn_right;         // 删除按钮


    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    @OnClick(R.id.btn_right)
    public void btn_right() {
        deleteDialog();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_release_video_new;
    }


    /**
     * setData takes the category title from the detail response itself, so it does not depend on
     * getVideoCate having finished first, even though both requests run at the same time.
     */
    @Override
    protected void beforeSetView() {
        initView();
        initAlbum();
        getVideoCate();
    }

    /**
     * The mode depends only on whether the "id" extra is non-null. With an id, the title and
     * button switch to edit wording, the delete button in ll_more is shown and the stored video is
     * loaded. Without one, the publish wording is used and ll_more keeps its layout visibility.
     */
    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        String id = getIntent().getStringExtra("id");
        if (id != null) {  // 编辑
            title_text.setText("编辑视频");
            release_posts_tv.setText("编辑");
            btn_right.setImageResource(R.drawable.delete_every);
            ll_more.setVisibility(View.VISIBLE);
            getVideoDetail();
        } else { // 发布
            title_text.setText("发布视频");
            release_posts_tv.setText("发布");
        }
    }

    /**
     * Categories arrive asynchronously from getVideoCate. If the user taps before the answer
     * arrives, or the server returned no categories, only a toast is shown and the picker stays
     * closed.
     */
    @OnClick(R.id.classfyRela)
    public void classfyRela() {
        if (cateList.size() > 0) {
            showCateList();
        } else {
            toast("无分类数据");
        }
    }

    @OnClick(R.id.release_posts_tv)
    public void release_posts_tv() {
        if (jussage()) {
            release();
        }
    }

    /**
     * Clearing image makes jussage reject release until another cover is uploaded; the delete
     * control is hidden until then.
     */
    @OnClick(R.id.llDeletePhoto)
    public void llDeletePhoto() {
        image = "";
        llDeletePhoto.setVisibility(View.GONE);
        ImageUtil.loadImageDoctorFengCai(BaseApplication.context, image, uploadImage);
    }

    /**
     * Clearing video likewise blocks release until a new video upload succeeds.
     */
    @OnClick(R.id.llDeleteVideo)
    public void llDeleteVideo() {
        video = "";
        llDeleteVideo.setVisibility(View.GONE);
        ImageUtil.loadVideoDoctorFengCai(BaseApplication.context, video, uploadVideo);
    }

    @OnClick(R.id.uploadImage)
    public void uploadImage() {
        // Only one image may be picked here, although initAlbum turns multi mode on. The result
        // comes back to onActivityResult under request code 0x1111.
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 0x1111);
    }

    /**
     * Configured in initAlbum during beforeSetView; uploadImage uses it, so initAlbum must have
     * run before any tap.
     */
    private ImagePicker imagePicker;

    /**
     * 图片选择
     */
    private void initAlbum() {
        // Camera capture is offered and cropping is off; the per-pick limit is set separately in
        // uploadImage.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
    }

    @OnClick(R.id.uploadVideo)
    public void uploadVideo() {
        showVideo();
    }


    /**
     * Checks, in order, the category label, the trimmed title, the uploaded cover URL and the
     * uploaded video URL, and toasts the first one that is missing. For example, with a title but
     * no cover it stops at the image check and never reports the missing video. The category check
     * reads the label text, which is filled by the picker or by setData, not cateId.
     */
    private boolean jussage() {
        if (TextUtils.isEmpty(classfyTv.getText().toString().trim())) {
            toast("分类不能为空");
            return false;
        }
        if (TextUtils.isEmpty(inputTitleEdit.getText().toString().trim())) {
            toast("标题不能为空");
            return false;
        }
        if (TextUtils.isEmpty(image)) {
            toast("请选择图片");
            return false;
        }
        if (TextUtils.isEmpty(video)) {
            toast("请选择视频");
            return false;
        }
        return true;
    }

    // 视频分类
    private List<VideoCateListBean.DataBean> cateList = new ArrayList<>();// 分类数据类
    private List<String> stringList = new ArrayList<>();                     // 分类 name 列表

    /**
     * Category id as text, set by the picker or by setData and sent as cate_id. It stays empty
     * until a category is chosen.
     */
    String cateId = "";
    /**
     * video and image hold server URLs from a successful upload or from the stored video in edit
     * mode. An empty value means nothing is uploaded and blocks release.
     */
    private String video = "";
    private String image = "";
    /**
     * Video length in milliseconds as text. It is read from the local file after a video upload,
     * or copied from the stored video in edit mode.
     */
    private String duration = "";

    /**
     * Requests categories with type "3". On code 200 they are appended to cateList and their
     * titles to stringList; any other code shows the server message.
     */
    public void getVideoCate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "3");

        RetrofitHelper.getInstance().getVideoCateList(map)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Each reply is parsed twice: first as RequestBean to read the code and
                        // message, then as the specific bean for the payload.
                        RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            VideoCateListBean videoCateListBean = new Gson().fromJson(obj.toString(), VideoCateListBean.class);
                            cateList.addAll(videoCateListBean.getData());
                            for (VideoCateListBean.DataBean dataBean : cateList) {
                                stringList.add(dataBean.getTitle());
                            }
                        } else {
                            toast(requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String err) {
                        toast(err);
                    }
                }));
    }

    /**
     * 选择分类
     */
    private void showCateList() {
        // options1 is the chosen row of stringList and is used directly as the index into cateList
        // to get the matching id and title.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(ReleaseVideoNewActivity.this, (options1, options2, options3, v) -> {
            cateId = cateList.get(options1).getId() + "";
            classfyTv.setText(cateList.get(options1).getTitle());
        })
                .setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build();
        pvNoLinkOptions.setPicker(stringList);// 文本数据
        pvNoLinkOptions.show();
    }

    /**
     * 选择视频
     */
    private void showVideo() {
        // VideoChooser hands back the chosen local file, which is uploaded at once. Nothing is
        // stored in video until that upload succeeds.
        VideoChooser.chooseVideo(ReleaseVideoNewActivity.this, file -> {
            uploadNewVideo(file);
        });
    }

    /**
     * 发布视频
     */
    private void release() {
        // The activity shows its own progress indicator here and closes it in both callbacks.
        showProgress();
        RequestBody requestBody;
        String id = getIntent().getStringExtra("id");
        // Edit mode sends the same fields as publish plus the existing video id, through the same
        // add_user_video call.
        if (id != null) {//不为空 编辑
            requestBody = JSONReqParams.construct()
                    .put("title", inputTitleEdit.getText().toString().trim())// 标题
                    .put("video", video)// 视频
                    .put("image", image)// 图片
                    .put("duration", duration)// 时长
                    .put("cate_id", cateId)          // 分类id
                    .put("id", getIntent().getStringExtra("id") + "")          // 视频id
                    .buildRequestBody();
        } else { // 发布
            requestBody = JSONReqParams.construct()
                    .put("title", inputTitleEdit.getText().toString().trim())// 标题
                    .put("video", video)// 视频
                    .put("image", image)// 图片
                    .put("duration", duration)// 时长
                    .put("cate_id", cateId)          // 分类id
                    .buildRequestBody();
        }
        // On code 200, RELEASEVIDEOSUCCESS is posted before the screen finishes. Other codes show
        // the message and keep the form open, and a transport failure only hides the progress
        // indicator.
        RetrofitHelper.getInstance().add_user_video(requestBody)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        closeProgress();
                        try {
                            RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                EventBus.getDefault().post(EventConfig.RELEASEVIDEOSUCCESS);
                                finish();
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String err) {
                        closeProgress();
                    }
                }));
    }


    /**
     * 库图片上传
     */
    private void uploadPic(File file) {
        // Sends the chosen image, possibly compressed, with the image MIME type. On code 200 the
        // returned URL becomes image, is shown in uploadImage and the delete control appears. A
        // failed upload leaves any earlier cover in place.
        RequestBody requestBody = FileReqParams.create(file, MIMEConstant.Image.mime);
        RetrofitHelper.getInstance().uploadFile(requestBody)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            UploadPicBean uploadPicBean = new Gson().fromJson(obj.toString(), UploadPicBean.class);
                            image = uploadPicBean.getData().getUrl();
                            ImageUtil.loadImageMemory(BaseApplication.context, image, uploadImage);
                            llDeletePhoto.setVisibility(View.VISIBLE);
                        } else {
                            toast(requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String err) {
                        toast(err);
                    }
                }));
    }

    /**
     * 上传视频
     */
    private void uploadNewVideo(File file) {
        // Uses the same upload call as uploadPic but with the video MIME type, and shows its own
        // progress indicator while it runs.
        showProgress();
        RequestBody requestBody = FileReqParams.create(file, MIMEConstant.Video.mime);
        RetrofitHelper.getInstance().uploadFile(requestBody)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        closeProgress();
                        RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                        if (requestBean.getCode() == 200) {
                            UploadPicBean uploadPicBean = new Gson().fromJson(obj.toString(), UploadPicBean.class);
                            video = uploadPicBean.getData().getUrl();
                            // The duration comes from the local file, not from the server:
                            // MediaPlayer is prepared synchronously on the file's path, so a
                            // 15-second clip gives duration "15000". If preparing throws
                            // IOException, duration keeps its previous value. The player is
                            // released in either case.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(file.getPath());
                                mediaPlayer.prepare();
                                duration = mediaPlayer.getDuration() + "";// 播放时长 ms
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                mediaPlayer.release();
                            }
                            // The preview frame is loaded by Glide from the local file, not from
                            // the uploaded URL.
                            Glide.with(ReleaseVideoNewActivity.this)
                                    .load(file)
                                    .into(uploadVideo);
                            llDeleteVideo.setVisibility(View.VISIBLE);
                        } else {
                            toast(requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFault(String err) {
                        closeProgress();
                        toast(err);
                    }
                }));
    }


    /**
     * 删除医生视频
     */
    private void deleteVideo(final CommonDialog dialog) {
        // Deletes by the "id" extra, which only edit mode has, and only edit mode shows the delete
        // button. The dialog is dismissed only on success; on an error code or a failure it stays
        // open and a toast is shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));

        RetrofitHelper.getInstance().delDoctorVideo(map)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                dialog.dismiss();
                                EventBus.getDefault().post(EventConfig.DELETEVIDEOSUCCESS);
                                finish();
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String err) {
                        toast(err);
                    }
                }));
    }

    /**
     * 删除弹框
     */
    private void deleteDialog() {
        // Confirming passes the dialog to deleteVideo so it can be closed after a successful
        // delete; cancelling just dismisses it.
        CommonDialog commonDialog = new CommonDialog(this, "是否删除该视频数据?");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                deleteVideo(commonDialog);
            }

            @Override
            public void cance() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Path of the file last prepared for cover upload; each pick overwrites it.
     */
    private String localUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code with non-null data is handled, and a missing or empty item
        // list returns early.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> list =
                    (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (list == null || list.size() <= 0) {
                return;
            }
            switch (requestCode) {
                case 0x1111:
                    // The list is read again from the extra. If it held more than one item, the
                    // loop would leave localUrl at the last one, and only that file would be
                    // uploaded.
                    ArrayList<ImageItem> imageItemList =
                            (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (imageItemList != null) {
                        for (ImageItem item : imageItemList) {
                            // Files whose FileUtil.getFileSize value is below 500, and paths
                            // containing ".gif" anywhere, are sent as they are. Every other file
                            // is compressed by CompressHelper, and the compressed file's path is
                            // used.
                            if (FileUtil.getFileSize(item.path) < 500) {
                                localUrl = item.path;
                            } else {
                                if (item.path.contains(".gif")) { // gif 不压缩
                                    localUrl = item.path;
                                } else {
                                    //通过CompressHelper压缩图片
                                    File compressedImageFile = CompressHelper.getDefault(BaseApplication.context).compressToFile(new File(item.path));
                                    localUrl = compressedImageFile.getAbsolutePath();
                                }
                            }
                        }
                    }

                    File file = new File(localUrl);
                    uploadPic(file);
                    break;
            }
        }
    }

    // 获取视频详情
    private void getVideoDetail() {
        // Fetches the stored video by the "id" extra and passes it to setData on code 200. A
        // transport failure is ignored, and the form stays empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));// 传入id 编辑
        RetrofitHelper.getInstance().getDoctorVideoInfo(map)
                .subscribe(new BaseObserver(ReleaseVideoNewActivity.this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(obj.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                CateVideoDetailBean cateVideoDetailBean = new Gson().fromJson(obj.toString(), CateVideoDetailBean.class);
                                setData(cateVideoDetailBean);
                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String err) {

                    }
                }));
    }

    // 设置详情
    private void setData(CateVideoDetailBean cateVideoDetailBean) {
        // Copies the URL, cover, duration and category id into the fields that release sends, so
        // an untouched edit resubmits the stored values. The label comes from the detail's own
        // cate list: cate_id 7 gives cateId "7" and selects the entry with id 7. With no match the
        // label stays empty and jussage blocks release. Any exception, including a non-numeric
        // cateId, silently skips the rest of the method.
        try {
            video = cateVideoDetailBean.getData().getVideo().getVideo();
            image = cateVideoDetailBean.getData().getVideo().getImage();
            duration = cateVideoDetailBean.getData().getVideo().getDuration();
            cateId = cateVideoDetailBean.getData().getVideo().getCate_id() + "";
            inputTitleEdit.setText(cateVideoDetailBean.getData().getVideo().getTitle());
            ImageUtil.loadImageMemory(BaseApplication.context, image, uploadImage);
            llDeletePhoto.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(video)
                    .into(uploadVideo);
            llDeleteVideo.setVisibility(View.VISIBLE);
            List<CateVideoDetailBean.DataBean.CateBean> cateBeanList = cateVideoDetailBean.getData().getCate();
            for (CateVideoDetailBean.DataBean.CateBean cateBean : cateBeanList) {
                if (cateBean.getId() == Integer.parseInt(cateId)) {
                    classfyTv.setText(cateBean.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
