package com.ys.ysm.tool.share.listener;

/**
 * Outcome of a share, with the share channel's type (ShareManager.SHARE_WX ...).
 */
public interface ShareBack {
    void shareSuccess(int type);

    void shareFailed(int type);

    void shareCancle(int type);
}
