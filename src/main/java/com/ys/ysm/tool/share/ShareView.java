/*
 * Shows a bottom-sheet share dialog with four platform buttons and a cancel button, built from
 * dialog_fenxiang. Each show method stores content for one mode in its own fields, sets
 * currentType and shows the dialog at full width. Tapping a platform dismisses the dialog. onClick
 * then uses currentType to pick one of five private helpers, which pass the stored fields, that
 * platform's ShareManager code and the constructor's ShareBack to ShareManager. The context must
 * be an Activity, because it is cast to one both when inflating and when sharing.
 */
package com.ys.ysm.tool.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ys.ysm.R;
import com.ys.ysm.tool.share.listener.ShareBack;

public class ShareView implements View.OnClickListener {
    private Dialog dialog;
    private Context mContext;
    private View mView;
    private ShareBack shareBack;

    /**
     * These mode values are instance fields compared against currentType in onClick. The initial
     * value 0 matches none of them, so a tap before any mode is set only closes the dialog.
     */
    public int SHARE_URL = 1; //当前模式为网页链接
    public int SHARE_URL_NEWS = 2; //当前模式为资讯
    public int SHARE_NETURL = 3; //当前模式为带网络图片的网页链接

    public int SHARE_IMAGE_URL = 4; //当前模式为图片
    public int SHARE_BITMAP = 5; //当前模式为Bitmap

    /**
     * Every show method except show() sets this. show() keeps the previous mode along with that
     * mode's stored content.
     */
    private int currentType = 0;//当前分享状态


    /**
     * Each mode reads its own group of fields. SHARE_URL and SHARE_URL_NEWS read these three,
     * SHARE_NETURL reads the _ui group, SHARE_IMAGE_URL reads shareUrl_img and SHARE_BITMAP reads
     * mBitmap. Values stay until a later call overwrites them.
     */
    private String shareUrl = "";
    private String shareTitle_url = "";
    private String shareDes_url = "";

    private String shareUrl_ui = "";
    private String shareDescribe_ui = "";
    private String shareTitle_ui = "";
    private String shareImg_ui = "";

    private String shareUrl_img = "";


    private Bitmap mBitmap;

    public ShareView(Context cts, ShareBack sBack) {
        this.mContext = cts;
        this.shareBack = sBack;
        initView();
    }

    private void initView() {
        // The constructor has already built the dialog. The later calls from the show methods find
        // both fields set and return without rebuilding.
        if (dialog == null || mView == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            // Throws ClassCastException if the context passed to the constructor is not an
            // Activity.
            mView = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.dialog_fenxiang, null);
            dialog.setContentView(mView);

            // There are four platform buttons; none of them maps to SHARE_SINA.
            mView.findViewById(R.id.iv_weixinhaoyou).setOnClickListener(this);
            mView.findViewById(R.id.iv_weixincircle).setOnClickListener(this);
            mView.findViewById(R.id.iv_qq).setOnClickListener(this);
            mView.findViewById(R.id.iv_qqkj).setOnClickListener(this);
            mView.findViewById(R.id.cancle).setOnClickListener(this);

        }
    }

    /**
     * Leaves the mode unchanged. A tap then shares the content from the last mode-setting call, or
     * nothing if there has been none.
     */
    public void show() {
        initView();
        dialog.show();
        // getWindow is read after show(). Bottom gravity, zero decor padding and full width turn
        // the dialog into a sheet along the screen's lower edge.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * These fields are read only in the SHARE_URL and SHARE_URL_NEWS modes. Passing any other type
     * makes taps use another mode's stored fields instead.
     */
    public void showForUrl(String shareUrl, String shareTitle, String shareDes, int type) {
        initView();
        this.shareUrl = shareUrl;
        this.shareTitle_url = shareTitle;
        this.shareDes_url = shareDes;
        this.currentType = type;

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Meant for SHARE_NETURL. The fields go to ShareManager.shareNetUrl, which chooses the title
     * per platform and uses shareImg as the thumbnail.
     */
    public void showWeb_Img(String shareUrl, String shareTitle, String shareDescribe, String shareImg, int currentType) {
        initView();
        this.shareUrl_ui = shareUrl;
        this.shareDescribe_ui = shareDescribe;
        this.shareTitle_ui = shareTitle;
        this.shareImg_ui = shareImg;
        this.currentType = currentType;
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Meant for SHARE_IMAGE_URL. The image string is passed unchanged to
     * ShareManager.shareNetImage.
     */
    public void showImg(String img, int currentType) {
        initView();
        this.shareUrl_img = img;
        this.currentType = currentType;
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Keeps a reference to the bitmap until the next showBitmap call replaces it.
     */
    public void showBitmap(Bitmap mBitmap, int currentType) {
        initView();
        this.mBitmap = mBitmap;
        this.currentType = currentType;
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed before dispatching on every button, so a platform tap always
        // closes the sheet before the share starts.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Each platform case tests the modes in the same order. If currentType matches no mode,
        // the tap only closes the dialog.
        switch (v.getId()) {
            case R.id.iv_weixinhaoyou:

                // For example, after showForUrl(..., SHARE_URL), a tap on this button calls
                // shareUrl(0), which reaches ShareManager.shareUrl with platform code SHARE_WX.
                if (currentType == SHARE_URL) {
                    shareUrl(ShareManager.SHARE_WX);
                } else if (currentType == SHARE_NETURL) {
                    shareImgUrl(ShareManager.SHARE_WX);
                } else if (currentType == SHARE_URL_NEWS) {
                    shareUrlForNews(ShareManager.SHARE_WX);
                } else if (currentType == SHARE_IMAGE_URL) {
                    shareImage_Url(ShareManager.SHARE_WX);
                } else if (currentType == SHARE_BITMAP) {
                    shareBitmap(ShareManager.SHARE_WX);
                }

                break;
            case R.id.iv_weixincircle:

                if (currentType == SHARE_URL) {
                    shareUrl(ShareManager.SHARE_WX_CICLE);
                } else if (currentType == SHARE_NETURL) {
                    shareImgUrl(ShareManager.SHARE_WX_CICLE);
                } else if (currentType == SHARE_URL_NEWS) {
                    shareUrlForNews(ShareManager.SHARE_WX_CICLE);
                } else if (currentType == SHARE_IMAGE_URL) {
                    shareImage_Url(ShareManager.SHARE_WX_CICLE);
                } else if (currentType == SHARE_BITMAP) {
                    shareBitmap(ShareManager.SHARE_WX_CICLE);
                }

                break;
            case R.id.iv_qq:

                if (currentType == SHARE_URL) {
                    shareUrl(ShareManager.SHARE_QQ);
                } else if (currentType == SHARE_NETURL) {
                    shareImgUrl(ShareManager.SHARE_QQ);
                } else if (currentType == SHARE_URL_NEWS) {
                    shareUrlForNews(ShareManager.SHARE_QQ);
                } else if (currentType == SHARE_IMAGE_URL) {
                    shareImage_Url(ShareManager.SHARE_QQ);
                } else if (currentType == SHARE_BITMAP) {
                    shareBitmap(ShareManager.SHARE_QQ);
                }

                break;
            case R.id.iv_qqkj:

                if (currentType == SHARE_URL) {
                    shareUrl(ShareManager.SHARE_QZONE);
                } else if (currentType == SHARE_NETURL) {
                    shareImgUrl(ShareManager.SHARE_QZONE);
                } else if (currentType == SHARE_URL_NEWS) {
                    shareUrlForNews(ShareManager.SHARE_QZONE);
                } else if (currentType == SHARE_IMAGE_URL) {
                    shareImage_Url(ShareManager.SHARE_QZONE);
                } else if (currentType == SHARE_BITMAP) {
                    shareBitmap(ShareManager.SHARE_QZONE);
                }

                break;
            // No share starts here; the dismiss above has already closed the dialog.
            case R.id.cancle:

                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }

    /**
     * The URL and news modes both call ShareManager.shareUrl with the same three fields and differ
     * only in the final boolean.
     */
    private void shareUrl(int shareName) {
        ShareManager.getInstance().shareUrl((Activity) mContext, shareName, shareUrl, shareTitle_url, shareDes_url, shareBack, false);
    }

    private void shareUrlForNews(int shareName) {
        ShareManager.getInstance().shareUrl((Activity) mContext, shareName, shareUrl, shareTitle_url, shareDes_url, shareBack, true);
    }


    /**
     * Sends the _ui group filled by showWeb_Img.
     */
    private void shareImgUrl(int shareName) {
        ShareManager.getInstance().shareNetUrl((Activity) mContext, shareName, shareUrl_ui, shareTitle_ui, shareDescribe_ui, shareImg_ui, shareBack);
    }

    private void shareImage_Url(int shareName) {
        ShareManager.getInstance().shareNetImage((Activity) mContext, shareName, shareUrl_img, shareBack);
    }

    /**
     * Passes mBitmap as stored, which is null if showBitmap has never been called.
     */
    private void shareBitmap(int shareName) {
        ShareManager.getInstance().shareBitmap((Activity) mContext, shareName, mBitmap, shareBack);
    }


}
