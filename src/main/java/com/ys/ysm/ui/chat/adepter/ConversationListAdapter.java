/*
 * Lists conversations as rows built in code and keeps the list view told whether there is anything
 * to show. The constructor keeps the caller's list itself, so pinning and unpinning reorder that
 * list too. A conversation counts as pinned while its extra is non-empty: setConvTop stores the
 * current time there, setCancelConvTop clears it, and reorder splits the list, sorts each part
 * with its own comparator and puts pinned conversations first. Every notifyDataSetChanged,
 * including the one reorder makes, passes the non-empty state on to the view.
 */
package com.ys.ysm.ui.chat.adepter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.ysm.ui.chat.util.SortConvList;
import com.ys.ysm.ui.chat.util.SortTopConvList;
import com.ys.ysm.ui.chat.view.ConversationListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * Rows of the conversation list: title, last message (or the draft left in the chat), time of the
 * last message and unread count. Pinned conversations carry their pin time in the conversation
 * extra and are listed first.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<Conversation> mDatas;
    private final ConversationListView mConversationListView;
    /**
     * Keyed by conversation id; in getView a non-empty draft replaces the last-message summary.
     */
    private final Map<String, String> mDrafts = new HashMap<>();

    public ConversationListAdapter(Activity context, List<Conversation> data, ConversationListView convListView) {
        this.mContext = context;
        // A null list becomes an empty list owned here.
        this.mDatas = data == null ? new ArrayList<>() : data;
        this.mConversationListView = convListView;
        // Passes true when there are conversations; notifyDataSetChanged repeats this after every
        // change.
        mConversationListView.setNullConversation(!mDatas.isEmpty());
    }

    /** The draft kept for the conversation with this id, or null. */
    public String getDraft(String convId) {
        return mDrafts.get(convId);
    }

    /** Pins the conversation: it moves to the top of the list. */
    public void setConvTop(Conversation conv) {
        // Stores the pin time as a decimal string of milliseconds. reorder only checks that the
        // extra is non-empty; SortTopConvList orders the pinned conversations among themselves.
        conv.updateConversationExtra(String.valueOf(System.currentTimeMillis()));
        reorder();
    }

    /** Unpins the conversation: it goes back among the others by its last message time. */
    public void setCancelConvTop(Conversation conv) {
        // An empty extra is what reorder and getView read as unpinned.
        conv.updateConversationExtra("");
        reorder();
    }

    private void reorder() {
        List<Conversation> top = new ArrayList<>();
        List<Conversation> rest = new ArrayList<>();
        for (Conversation c : mDatas) {
            if (TextUtils.isEmpty(c.getExtra())) {
                rest.add(c);
            } else {
                top.add(c);
            }
        }
        Collections.sort(top, new SortTopConvList());
        Collections.sort(rest, new SortConvList());
        // Cleared and refilled in place because mDatas may be the caller's list.
        mDatas.clear();
        mDatas.addAll(top);
        mDatas.addAll(rest);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Overridden so every change, including ones made outside this class, updates the view's
        // empty state.
        mConversationListView.setNullConversation(!mDatas.isEmpty());
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when reorder moves rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through the tag, so each field below is set on every bind.
        Row row;
        if (convertView == null) {
            row = new Row();
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        Conversation conv = mDatas.get(position);
        row.title.setText(conv.getTitle());
        String draft = mDrafts.get(conv.getId());
        if (!TextUtils.isEmpty(draft)) {
            row.content.setText("[草稿] " + draft);
        } else {
            row.content.setText(summary(conv.getLatestMessage()));
        }
        long time = conv.getLastMsgDate();
        // A time of 0 or less shows nothing; today's times show "HH:mm", older ones "MM-dd".
        row.time.setText(time <= 0 ? "" : new SimpleDateFormat(
                DateUtils.isToday(time) ? "HH:mm" : "MM-dd", Locale.CHINA).format(time));
        int unread = conv.getUnReadMsgCnt();
        row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // A count of 120 shows "99+"; a count of 0 hides the badge.
        row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Both cases are set because a reused row may carry the other background.
        row.root.setBackgroundColor(TextUtils.isEmpty(conv.getExtra()) ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return convertView;
    }

    private static String summary(Message msg) {
        // A conversation with no message shows an empty line, and an event notification without a
        // "msg" extra also shows "".
        if (msg == null) {
            return "";
        }
        ContentType type = msg.getContentType();
        switch (type) {
            case text:
                return ((TextContent) msg.getContent()).getText();
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            case location:
                return "[位置]";
            case video:
                return "[视频]";
            case file:
                return "[文件]";
            case prompt:
                return ((PromptContent) msg.getContent()).getPromptText();
            case eventNotification:
                String text = msg.getContent().getStringExtra("msg");
                return text == null ? "" : text;
            default:
                return "[消息]";
        }
    }

    /**
     * Not static, so it builds its views with the outer mContext.
     */
    private class Row {
        final LinearLayout root;
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView unread;

        Row() {
            int pad = dp(12);
            root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(mContext);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#333333"));
            title.setSingleLine(true);
            content = new TextView(mContext);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            content.setTextColor(Color.parseColor("#999999"));
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(content);
            // Width 0 with weight 1 gives the title and summary all the space left beside the time
            // and badge column.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout side = new LinearLayout(mContext);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(mContext);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.parseColor("#999999"));
            unread = new TextView(mContext);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(4), 0, dp(4), 0);
            // A 9dp radius on a badge at least 18dp wide gives it round ends.
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(9));
            unread.setBackground(badge);
            side.addView(time);
            side.addView(unread);
            root.addView(side);
        }

        /**
         * Turns dp into pixels with the display metrics; the cast drops the fraction.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
