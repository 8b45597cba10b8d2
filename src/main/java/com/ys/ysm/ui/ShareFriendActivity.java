/*
 * Shows the user's invite code and a QR image built from it, and shares a snapshot of the screen
 * to WeChat. beforeSetView gets the WechatShareManager singleton, fills the code label from the
 * "code" extra, then builds the QR bitmap. The annotated views must already be bound at that
 * point, because initView writes to inviteCodeTv. Tapping invite opens a ShareDialog only when the
 * QR bitmap exists, and each option captures RelaRoot and sends it as an image message to the
 * timeline or a chat.
 */
package com.ys.ysm.ui;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.utils.bitmap.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.ys.ysm.R;
import com.ys.ysm.tool.QRCodeUtils;
import com.ys.ysm.tool.UIHelper;
import com.ys.ysm.tool.WechatShareManager;
import com.ys.ysm.tool.dialog.ShareDialog;
import com.ys.ysm.tool.share.ShareView;
import com.ys.ysm.tool.share.listener.ShareBack;

import java.io.ByteArrayOutputStream;

public class ShareFriendActivity extends BaseActivity {
    @BindView(R.id.qrcodeImageview)
    ImageView qrcodeImageview;
    @BindView(R.id.RelaRoot)
    FrameLayout RelaRoot;
    @BindView(R.id.inviteCodeTv)
    TextView inviteCodeTv;
    private WechatShareManager mShareManager;
    private ShareView shareView;
    /**
     * Invite code from the intent; a missing extra gives null, which concatenation prints as
     * "null" in the label and the encoded address.
     */
    private String qrCode="";
    private Bitmap netBitmap;
    private Bitmap bitmap;

    @Override
    protected void beforeSetView() {
        mShareManager = WechatShareManager.getInstance(this);
        initView();
        setBitmap();

    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        qrCode=getIntent().getStringExtra("code");
        inviteCodeTv.setText("邀请码 : "+qrCode);
    }
    private void initDialog() {
        shareView=new ShareView(this,shareBack);
    }
    @OnClick(R.id.ll_back) public void ll_back(){finish();}
    @OnClick(R.id.invite_friend_tv) public void invite_friend_tv(){
        // Guards against a failed QR bitmap by showing a toast instead of the share dialog.
        if(bitmap==null){
            toast("图片异常");
            return;
        }
        showView();
    }
    private void setBitmap(){
        // Encodes the register page address, with the invite code as its code parameter, into a
        // 200 dp square bitmap.
        bitmap= QRCodeUtils.generateBitmap("http://share.example/publish/register.html?code="+qrCode, UIHelper.dip2px(200), UIHelper.dip2px(200));
        qrcodeImageview.setImageBitmap(bitmap);
    }
    /**
     * The full bitmap becomes the message image, and a 150x150 scaled copy, encoded as PNG,
     * becomes thumbData. isFriend true posts to the timeline scene, and false sends to a
     * one-to-one chat session.
     */
    private void share(Bitmap bitmap,boolean isFriend) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = Bitmap2Bytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if(isFriend){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        mShareManager.mWXApi.sendReq(req);
    }
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * Shows a toast for each share outcome; the type argument is not read.
     */
    private ShareBack shareBack=new ShareBack(){

        @Override
        public void shareSuccess(int type) {
            ToastUtil.showShortToast("分享成功");
        }

        @Override
        public void shareFailed(int type) {
            ToastUtil.showShortToast("分享失败");
        }

        @Override
        public void shareCancle(int type) {
            ToastUtil.showShortToast("分享取消");
        }
    };
    private void showView() {
        ShareDialog shareDialog=new ShareDialog(this);
        shareDialog.setShareCallBack(new ShareDialog.ShareCallBack() {
            @Override
            public void goWeixin() {
                // The snapshot is taken at tap time, so it holds whatever code text and QR image
                // are currently shown.
                Bitmap bitmap = BitmapUtils.createBitmapFromView(RelaRoot);
                share(bitmap,false);

            }

            @Override
            public void goFriend() {
                Bitmap bitmap = BitmapUtils.createBitmapFromView(RelaRoot);
                share(bitmap,true);

            }
        });
        shareDialog.show();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_share_view;
    }
}
