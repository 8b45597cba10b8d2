/*
 * This singleton wraps the Umeng ShareAction API. Callers pass one of the SHARE_* integer codes,
 * which shareMedia turns into a SHARE_MEDIA platform, plus a ShareBack that becomes the current
 * callback. Each share method builds its media (bitmap, local file, text, web page or network
 * image), attaches the single UMShareListener and starts the share. The listener maps the platform
 * back to an integer code through toShareType. It then forwards success, error or cancel to
 * whichever ShareBack was passed most recently.
 */
package com.ys.ysm.tool.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ys.ysm.R;
import com.ys.ysm.tool.share.listener.ShareBack;

import java.io.File;
import java.util.Hashtable;

public class ShareManager {

    /**
     * These codes are the keys of shareMedia. A code outside 0 to 4 has no entry, so the lookup in
     * the share methods returns null for it.
     */
    public static final int SHARE_WX = 0; //微信分享
    public static final int SHARE_WX_CICLE = 1; //微信朋友圈分享
    public static final int SHARE_QQ = 2;//QQ分享
    public static final int SHARE_QZONE = 3;//QQ空间分享
    public static final int SHARE_SINA = 4;//新浪微博分享
    private UMShareListener umShareListener;
    /**
     * Holds one entry per code, filled once in the constructor.
     */
    private Hashtable<Integer, SHARE_MEDIA> shareMedia = new Hashtable<>();
    private static ShareManager shareManager;
    /**
     * Every share method overwrites this field. A result that arrives after a newer share call is
     * therefore delivered to the newer caller's ShareBack.
     */
    private ShareBack curShareBack;


    private ShareManager() {
        shareMedia.put(SHARE_WX, SHARE_MEDIA.WEIXIN);
        shareMedia.put(SHARE_WX_CICLE, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedia.put(SHARE_QQ, SHARE_MEDIA.QQ);
        shareMedia.put(SHARE_QZONE, SHARE_MEDIA.QZONE);
        shareMedia.put(SHARE_SINA, SHARE_MEDIA.SINA);

        // One listener serves every share. It keeps no state per share and relies on curShareBack
        // to find the caller.
        umShareListener = new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.e("umeng##onResult", "onResult");
                if (curShareBack != null) {
                    curShareBack.shareSuccess(toShareType(platform));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

                Log.e("umeng##onResult", "onError");
                if (curShareBack != null) {
                    curShareBack.shareFailed(toShareType(platform));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

                Log.e("umeng##onResult", "onCancel");
                if (curShareBack != null) {
                    curShareBack.shareCancle(toShareType(platform));
                }

            }

            // Start events are ignored; only the three outcome callbacks reach ShareBack.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };

    }

    /**
     * Does a reverse lookup by scanning the five entries; for example, SHARE_MEDIA.QZONE returns
     * 3. A platform missing from the table falls back to SHARE_WX (0), which the caller cannot
     * tell apart from a real WeChat result.
     */
    private int toShareType(SHARE_MEDIA platform) {
        for (Integer key : shareMedia.keySet()) {
            if (shareMedia.get(key) == platform) {
                return key;
            }
        }
        return SHARE_WX;
    }

    /**
     * Built on the first call and reused afterwards, so the listener and curShareBack last for the
     * whole process.
     */
    public static ShareManager getInstance() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    public void shareBitmap(Activity context, int shareType, Bitmap mBitmap, ShareBack sBack) {
        this.curShareBack = sBack;
        UMImage image = new UMImage(context, mBitmap);
        new ShareAction(context).withMedia(image)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }


    public void shareImage_Uri(Activity context, int shareType, String path, ShareBack sBack) {
        this.curShareBack = sBack;
        // Reads the image from a local file path. The app logo is set as a separate thumbnail.
        UMImage image = new UMImage(context, new File(path));
        image.setThumb(new UMImage(context, R.drawable.app_logo));
        new ShareAction(context).withMedia(image)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }

    public void shareText(Activity context, int shareType, String msg, ShareBack sBack) {
        this.curShareBack = sBack;
        new ShareAction(context).withText(msg)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }

    public void shareUrl(Activity context, int shareType, String shareUrl, String title, String describe, ShareBack sBack, boolean isNews) {
        this.curShareBack = sBack;
        // Builds a web link with the given title and description. Its thumbnail is always the app
        // logo.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, R.drawable.app_logo));  //缩略图
        web.setDescription(describe);//描述
        new ShareAction(context).withMedia(web)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }

    public void shareNetImage(Activity context, int shareType, String img, ShareBack sBack) {
        this.curShareBack = sBack;
        UMImage image = new UMImage(context, img);
        new ShareAction(context).withMedia(image)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }

    public void shareNetUrl(Activity context, int shareType, String shareUrl, String title, String describe, String img, ShareBack sBack) {
        this.curShareBack = sBack;
        UMWeb web = new UMWeb(shareUrl);
        // The title depends on the platform: SHARE_WX uses title, SHARE_WX_CICLE uses describe,
        // and QQ, QZONE and SINA get no title. For example, shareType 1 with title "A" and
        // describe "B" gives "B" as both title and description.
        if (shareType == SHARE_WX) {
            web.setTitle(title);//标题
        } else if (shareType == SHARE_WX_CICLE) {
            web.setTitle(describe);//标题
        }

        // The thumbnail is loaded from img, unlike shareUrl, which uses the app logo.
        web.setThumb(new UMImage(context, img));  //缩略图
        web.setDescription(describe);//描述
        new ShareAction(context).withMedia(web)
                .setPlatform(shareMedia.get(shareType))
                .setCallback(umShareListener).share();
    }

}
