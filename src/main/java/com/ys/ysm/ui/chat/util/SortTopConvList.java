package com.ys.ysm.ui.chat.util;

import android.text.TextUtils;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * Orders pinned conversations: the extra of a pinned conversation holds the time it was pinned,
 * and the one pinned last comes first.
 */
public class SortTopConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        return Long.compare(pinTime(o2), pinTime(o1));
    }

    private static long pinTime(Conversation conversation) {
        String extra = conversation.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }
        try {
            return Long.parseLong(extra.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
