/*
 * Hosts a web page for publishing a video in a WebView and answers the page's file inputs with
 * gallery images, camera photos, picked videos or newly recorded videos. After each page load, a
 * WebViewClient injects the login token (and an optional id from the launching Intent) into the
 * page through the JavaScript function getTokenID, but only for pages on the same scheme, host and
 * port as getUrl(). When the page opens a file input, the chrome client calls one of the two
 * openFileChooser callbacks, which store the pending ValueCallback in mUploadMsg or
 * mUploadMsgForAndroid5 and show a choice dialog. The chosen activity's result comes back in
 * onActivityResult, which answers and then clears that stored callback. The page calls the
 * "android" bridge to post a success event and leave.
 */
package com.ys.ysm.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.utils.Log;
import com.yanzhenjie.permission.AndPermission;
import com.ys.ysm.R;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.compresshelper.CompressHelper;
import com.ys.ysm.tool.video.ChooseVideoActivity;
import com.ys.ysm.webview.htmljs.ImageUtil;
import com.ys.ysm.webview.htmljs.MyWebChomeClient;
import com.ys.ysm.webview.htmljs.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two openFileChooser callbacks store the pending WebView callback here, and the activity must
 * answer it exactly once, with a Uri, an empty value or null, before clearing the field.
 */
public class ReleaseVideoActivity extends BaseActivity implements MyWebChomeClient.OpenFileChooserCallBack {
    private static final String TAG = "ReleaseVideoActivity";
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.forum_context)
    WebView mWebView;
    //从相册选择图片的请求码
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    //拍照的请求码
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    //录制视频的请求码
    private static final int INPUT_VIDEO_CODE = 2;

    /**
     * Declared as a public constant and not read in this activity.
     */
    public static final int REQUEST_VIDEO_CODE = 3;
    /**
     * Used in two roles: as the request code when ChooseVideoActivity is started, and as the
     * result code that onActivityResult expects back from it.
     */
    public static final int RESULT_VIDEO_CODE = 4;
    private static final int VIDEO_REQUEST = 120;
    private static final int P_CODE_PERMISSIONS = 101;
    /**
     * Set to false when a navigation starts in the WebView and to true when a page finishes;
     * onPageFinished reads it before injecting the token.
     */
    private boolean flag = false;
    /**
     * Set by WebViewInterpreceterClient to whether the navigated URL contains "vedio"; nothing
     * else in the activity reads it.
     */
    private boolean videoFlag = false;

    /**
     * Target file for a camera photo; set in takeCameraPhoto and read back in
     * takePictureFromCamera once the camera returns.
     */
    private File mFileFromCamera;
    /**
     * Target file for a recorded video; INPUT_VIDEO_CODE handling falls back to it when the
     * recorder returns no Uri.
     */
    private File mFileFromVideo;
    /**
     * Pending callback from the array-based chooser path; non-null only while a chooser request is
     * still waiting for an answer.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Pending single-Uri callback from the older file chooser path; it follows the same
     * answer-once-then-null rule as mUploadMsgForAndroid5.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * The picker Intent is kept so ImageUtil.retrievePath can resolve the file path from the
     * request and the returned data together.
     */
    private Intent mSourceIntent;
    /**
     * JavascriptInterface methods run on a WebView background thread, so backAction posts through
     * this main-looper handler before it touches the WebView or finishes.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_release_video;
    }

    @Override
    protected void beforeSetView() {
        // Registered here and unregistered in onDestroy; EventBus only accepts the registration
        // because onEvent is annotated with @Subscribe.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Asks for storage and camera permissions up front, so the later gallery and camera
        // choices usually find them already granted.
        requestPermissionsAndroidM();
        // Clearing the cache before the first load makes the page and its scripts load fresh each
        // time the activity opens.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        //设置它是否允许在 File scheme下，读取其他本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        //页面支持本地资源访问
        webSettings.setAllowFileAccess(true);
        //设置它是否允许在 File scheme下，读取其他本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //这个属性将设置的WebView允许执行JS
        webSettings.setJavaScriptEnabled(true);
        //WebView支持缩放
        webSettings.setSupportZoom(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Makes JSInterface reachable from page scripts as window.android, for example
        // android.backAction().
        mWebView.addJavascriptInterface(new ReleaseVideoActivity.JSInterface(), "android");//添加JavaScript
        mWebView.setWebChromeClient(new MyWebChomeClient(ReleaseVideoActivity.this));
        mWebView.setWebViewClient(new ReleaseVideoActivity.WebViewInterpreceterClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the load on any certificate error, so a page with an invalid
                // certificate is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside the same WebView, and the flag drops to false until the new
                // page reports that it has finished.
                view.loadUrl(url);
                flag = false;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                flag = true;
                // API levels below 21 need CookieSyncManager to persist WebView cookies; from 21
                // onward CookieManager.flush does the same job.
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                // The token is sent only when the finished page matches getUrl() by scheme, host
                // and port, so pages reached through links on other origins never receive it.
                if (flag && isAppPage(url)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("token", LoginUtilsManager.getInstance().getToken());
                        // The optional "id" extra from the launching Intent is passed on as
                        // medicalStyleID; when it is absent, only the token is sent.
                        if (getIntent().getStringExtra("id") != null) {
                            object.put("medicalStyleID", getIntent().getStringExtra("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // JSONObject's toString turns the object into a JavaScript object literal, so
                    // the call looks like getTokenID({"token":"abc","medicalStyleID":"7"}).
                    mWebView.loadUrl("javascript:getTokenID(" + object + ")");                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // Makes sure ImageUtil's working directory exists before the page can trigger any picker
        // or camera flow.
        fixDirPath();
        mWebView.loadUrl(getUrl());

    }

    /**
     * Same-origin test used to decide whether to inject the token; an empty or null URL returns
     * false.
     */
    private boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(getUrl());
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * URL routing client: tel links and URLs on port 808 go to the system, and everything else
     * loads in place.
     */
    private class WebViewInterpreceterClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Only records whether the URL contains "vedio"; the routing below does not depend
                // on it.
                videoFlag = url.contains("vedio");
            }
            // tel: links are handed to the system dialer through ACTION_VIEW instead of being
            // loaded in the WebView.
            if (url.trim().startsWith("tel")) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(url));
                startActivity(it);
            } else {
                //截取网址中的端口号
                String urlInt = url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/"));
                if (urlInt.equals("808")) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(url));
                    startActivity(it);
                } else {
                    view.loadUrl(url);
                }

            }

            // Returning true tells the WebView that this method has handled the URL itself.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseVideoActivity sends the chosen video's file path back in the "data" extra. After
        // it is delivered, the non-OK branch below finds both callbacks already null and simply
        // returns.
        if (resultCode == RESULT_VIDEO_CODE && data != null) {
            if (data.getStringExtra("data") != null) {
                String videoPath = data.getStringExtra("data");
                Uri uri = Uri.fromFile(new File(videoPath));
                if (mUploadMsgForAndroid5 != null) {
                    Uri[] uris = new Uri[1];
                    uris[0] = uri;
                    mUploadMsgForAndroid5.onReceiveValue(uris);
                    mUploadMsgForAndroid5 = null;
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(uri);
                    mUploadMsg = null;
                }
            }
        }

        // RESULT_OK is -1, so any cancel or custom result answers whatever is still pending with
        // null and stops here; only OK results reach the switch.
        if (resultCode != -1) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(null);
                mUploadMsgForAndroid5 = null;
            }
            return;
        }

        Uri result = null;
        switch (requestCode) {
            //调用照相
            case REQUEST_CODE_IMAGE_CAPTURE:
                // The camera wrote straight into mFileFromCamera through EXTRA_OUTPUT, so the
                // returned Intent is not needed to find the photo.
                takePictureFromCamera();
                break;

            case REQUEST_CODE_PICK_IMAGE:
                try {
                    // Below Lollipop, only the single-Uri callback can be pending; from Lollipop
                    // on, the array callback is used. If the matching one is null, nothing is
                    // answered.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsg == null) return;
                        String sourcePath = ImageUtil.retrievePath(this,
                                mSourceIntent, data);
                        // The file Uri is handed to the page only if the resolved path is
                        // non-empty and the file exists; otherwise both callbacks are answered
                        // with null.
                        if (!TextUtils.isEmpty(sourcePath)
                                && new File(sourcePath).exists()) {
                            result = Uri.fromFile(new File(sourcePath));
                            mUploadMsg.onReceiveValue(result);
                            mUploadMsg = null;
                            Log.e("bst===", "低版本===" + sourcePath);
                        } else {
                            Log.e(TAG, "sourcePath empty or not exists.");
                            clearCallBack();
                        }

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsgForAndroid5 == null) return;
                        String sourcePath = ImageUtil.retrievePath(this,
                                mSourceIntent, data);
                        Uri uri = null;
                        Log.e("bst===", "高版本===" + sourcePath);
                        if (!TextUtils.isEmpty(sourcePath)
                                && new File(sourcePath).exists()) {
                            uri = Uri.fromFile(new File(sourcePath));
                            mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                            mUploadMsgForAndroid5 = null;
                        } else {
                            Log.e(TAG, "sourcePath empty or not exists.");
                            clearCallBack();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case INPUT_VIDEO_CODE:
                // A recorder result with no one waiting for it is dropped.
                if (mUploadMsg == null && mUploadMsgForAndroid5 == null) {
                    return;
                }
                //录制视频的路径
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                // Some recorders return no Uri in data, so the file given as EXTRA_OUTPUT is used
                // instead.
                if (result == null && mFileFromVideo != null) {
                    result = Uri.fromFile(mFileFromVideo);
                }
                // The path is used only in the log line below.
                String path = result != null ? result.getPath() : null;
                Log.d(TAG, "onActivityResult path=" + path);
                if (mUploadMsgForAndroid5 != null) {
                    if (resultCode == RESULT_OK) {
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{result});
                        mUploadMsgForAndroid5 = null;
                    } else {
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                        mUploadMsgForAndroid5 = null;
                    }
                } else if (mUploadMsg != null) {
                    if (resultCode == RESULT_OK) {
                        mUploadMsg.onReceiveValue(result);
                        mUploadMsg = null;
                    } else {
                        mUploadMsg.onReceiveValue(Uri.EMPTY);
                        mUploadMsg = null;
                    }
                }
                break;
        }
    }

    /**
     * Answers both pending callbacks with null; restoreUploadMsg, by contrast, answers at most one
     * of them.
     */
    private void clearCallBack() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        if (acceptType.contains("image")) {
            showOptions();
        } else if (acceptType.contains("video")) {
            showVideo();
        } else {
            ToastUtil.showShortToast("未知错误类型");
            clearCallBack();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only the first accept type picks the dialog; an unrecognised type answers the callback
        // with null at once.
        mUploadMsgForAndroid5 = filePathCallback;
        String[] paramAccept = fileChooserParams.getAcceptTypes();
        Log.e("bst===", "getAcceptTypes" + paramAccept[0]);
        if (paramAccept.length > 0) {
            if (paramAccept[0].contains("image")) {
                showOptions();
            } else if (paramAccept[0].contains("video")) {
                showVideo();
            } else {
                ToastUtil.showShortToast("未知错误类型");
                clearCallBack();
            }
        } else {
            ToastUtil.showShortToast("未知错误类型");
            clearCallBack();
        }

        // Returning true tells the WebView that this activity will call filePathCallback itself;
        // that is why every path above ends by answering it.
        return true;
    }

    /**
     * Item 0 picks an image from the gallery and item 1 takes a photo; the results come back under
     * REQUEST_CODE_PICK_IMAGE and REQUEST_CODE_IMAGE_CAPTURE.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseVideoActivity.this);
        // 取消选择
        builder.setOnCancelListener(new ReleaseVideoActivity.DialogOnCancelListener());
        builder.setTitle("请选择操作");
        CharSequence[] charSequences = new CharSequence[]{"相册", "拍照"};
        builder.setItems(charSequences, (dialog, which) -> {
            if (which == 0) {
                // Without read permission, the pending callback is answered with null first, so
                // the page's file input is not left waiting while permissions are requested again.
                if (PermissionUtil.isOverMarshmallow()) {
                    if (!PermissionUtil.isPermissionValid(ReleaseVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(ReleaseVideoActivity.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        restoreUploadMsg();
                        requestPermissionsAndroidM();
                        return;
                    }
                }
                try {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReleaseVideoActivity.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                    restoreUploadMsg();
                }
            } else {
                // Camera capture also needs write access, because the photo is stored under the
                // public DCIM directory; a denial answers the callback with null and asks for
                // permissions again.
                AndPermission.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .onGranted(permissions1 -> {
                            try {
                                takeCameraPhoto();
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        })
                        .onDenied(permissions1 -> {
                            restoreUploadMsg();
                            requestPermissionsAndroidM();

                        }).start();

            }
        });

        // Dismissing the dialog without choosing triggers DialogOnCancelListener, which answers
        // the pending callback with null.
        builder.show();
    }

    private void fixDirPath() {
        // Creates ImageUtil's directory, including any missing parent directories, if it does not
        // exist yet.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Answers only one pending callback with null, preferring the single-Uri one; used when a
     * dialog is cancelled or permission is missing.
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            restoreUploadMsg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case P_CODE_PERMISSIONS:
                // After the up-front permission request, denied permissions are reported in a
                // toast, and any file chooser still waiting is answered with null.
                requestResult(permissions, grantResults);
                restoreUploadMsg();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //1.版本判断
    private void requestPermissionsAndroidM() {
        // Runtime permission requests only exist from Android M (API 23); on earlier versions the
        // manifest grants them at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //2.申请权限
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            PermissionUtil.requestPermissions(this, P_CODE_PERMISSIONS, permissions);
        }
    }

    /**
     * 处理权限申请结果，提示被拒绝的权限
     * @param permissions
     * @param grantResults
     */
    public void requestResult(String[] permissions, int[] grantResults) {
        // Collects denied permissions, maps each to a label string and shows them in one toast.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                if (PermissionUtil.isOverMarshmallow()){
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
        if (deniedPermissions.size()>0){
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<deniedPermissions.size();i++){
                String name = deniedPermissions.get(i);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)){
                    sb.append(","+getString(R.string.permission_storage));
                }else if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(name)){
                    sb.append(","+getString(R.string.permission_storage));
                }else if(Manifest.permission.CAMERA.equals(name)){
                    sb.append(","+getString(R.string.permission_camera));
                }
            }
            // Each label is added with a leading comma, so substring(1) removes the first one:
            // ",A,B" becomes "A,B".
            Toast.makeText(this, "请允许使用\"" + sb.substring(1).toString() + "\"权限, 以正常使用APP的所有功能.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's history while there is any.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The WebView is destroyed and set to null, so the null checks in the back-key handlers
        // hold after teardown.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    // 拍照获取图片
    public void takeCameraPhoto() {
        // Without a camera, the pending callback is answered with null so the page is not left
        // waiting.
        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // 设备无摄像头
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            clearCallBack();
            return;
        }
        // The photo is written to the public DCIM directory, which is why the write-storage
        // permission is requested first.
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFileFromCamera = new File(dcimPath, System.nanoTime() + ".jpg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileFromCamera));
            startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE);
        } else {
            try {
                // This replaces the nanoTime file chosen above with a temp file under DCIM with a
                // "ysm" prefix. An IOException here means no camera is launched and the pending
                // callback is answered with null.
                mFileFromCamera = File.createTempFile("ysm" + System.nanoTime(), ".jpg", new File(dcimPath));
                // The authority string has to match a FileProvider declared in the app manifest;
                // otherwise getUriForFile throws IllegalArgumentException.
                Uri uriForFile = FileProvider.getUriForFile(ReleaseVideoActivity.this, "com.ys.ysm.fileProvider", mFileFromCamera);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE);
            } catch (IOException e) {
                clearCallBack();
            }
        }
    }

    /**
     * 录制视频
     */
    public void takeVideoPhoto() {
        // Mirrors takeCameraPhoto, but writes an .mp4 under DCIM and returns under
        // INPUT_VIDEO_CODE.
        PackageManager pm = getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // 设备无摄像头
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            clearCallBack();
            return;
        }
        //获取摄像路径
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        //唤起摄像头
        Intent videoPhotoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //名字和路径
        mFileFromVideo = new File(dcimPath, System.nanoTime() + ".mp4");
        //设置视屏路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // A quality of 1 asks the recorder for high quality; these two limits are set only on
            // the pre-N path.
            videoPhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            //设置视屏拍摄时间 10秒
            videoPhotoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            videoPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileFromVideo));
            startActivityForResult(videoPhotoIntent, INPUT_VIDEO_CODE);
        } else {
            try {
                // As in takeCameraPhoto, a temp file replaces the name chosen above, and an
                // IOException answers the callback with null.
                mFileFromVideo = File.createTempFile("ysm" + System.nanoTime(), ".mp4", new File(dcimPath));
                Uri uriForFile = FileProvider.getUriForFile(ReleaseVideoActivity.this, "com.ys.ysm.fileProvider", mFileFromVideo);
                videoPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                videoPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(videoPhotoIntent, INPUT_VIDEO_CODE);
            } catch (IOException e) {
                clearCallBack();
            }
        }
    }

    /**
     * 获取并处理拍摄的图片, 并进行压缩
     */
    private void takePictureFromCamera() {
        // Compresses the captured photo, asks the media scanner to index the compressed file, and
        // hands its file Uri to whichever callback is pending.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String filePath = mFileFromCamera.getAbsolutePath();
            // The Uri passed on points to the compressed copy that CompressHelper returns, not to
            // the original capture.
            File fileCompress = CompressHelper.getDefault(BaseApplication.context).compressToFile(new File(filePath));
            Uri mediaUri = Uri.fromFile(fileCompress);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
            Uri uri = Uri.fromFile(fileCompress);
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                mUploadMsgForAndroid5 = null;
            }
        } else {
            clearCallBack();
        }
    }

    /**
     * Same delivery steps as takePictureFromCamera, but for mFileFromVideo and without
     * compression.
     */
    private void takeVideoFromCamera() {
        if (mFileFromVideo != null && mFileFromVideo.exists()) {
            String filePath = mFileFromVideo.getAbsolutePath();
            File fileCompress = new File(filePath);
            Uri mediaUri = Uri.fromFile(fileCompress);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
            Uri uri = Uri.fromFile(fileCompress);
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                mUploadMsgForAndroid5 = null;
            }
        } else {
            clearCallBack();
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void backAction() {
            // Runs on the main thread: it posts RELEASEVIDEOSUCCESS for other subscribers, then
            // steps back in the WebView history or closes the activity if there is none.
            deliver.post(() -> {
                EventBus.getDefault().post(EventConfig.RELEASEVIDEOSUCCESS);
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
        }
    }

    /**
     * Base page loaded at start; isAppPage uses it as the only origin that is given the token.
     */
    public String getUrl() {
        return "https://h5.app.example/publish/publish.html";
    }


    /**
     * Item 0 opens ChooseVideoActivity and item 1 records a new clip; cancelling answers the
     * pending callback with null.
     */
    public void showVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseVideoActivity.this);
        // 取消选择
        builder.setOnCancelListener(new ReleaseVideoActivity.DialogOnCancelListener());
        builder.setTitle("请选择操作");
        CharSequence[] charSequences = new CharSequence[]{"视频", "录制"};
        builder.setItems(charSequences, (dialog, which) -> {
            if (which == 0) {
                Intent intent1 = new Intent(ReleaseVideoActivity.this,ChooseVideoActivity.class);
                // The request code here is RESULT_VIDEO_CODE, and onActivityResult recognises the
                // chosen video by that same value coming back as the result code.
                startActivityForResult(intent1,RESULT_VIDEO_CODE);
            } else {
                takeVideoPhoto();

            }
        });

        builder.show();
    }

    /**
     * Runs on the main thread; VIDEOUPLOAD is matched but does nothing, and all other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        switch (eventConfig){
            case VIDEOUPLOAD:
                break;
        }

    }



}
