/*
 * Shows one conversation's messages as ListView rows built in code, paged out of the
 * conversation's full message list. The constructor takes the newest page. dropDownToRefresh puts
 * the next older page on top and records a pending start point, which refreshStartPosition then
 * commits, so each pull needs those two calls in that order. The start point is the id of the
 * oldest message taken, backed by a count of messages taken from the newest end, and every add
 * method raises that count. getView binds a time line, then a notice or a bubble with its send
 * state, and marks received messages read.
 */
package com.ys.ysm.ui.chat.adepter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * The rows of a single chat (a ListView adapter). It starts with the newest page of the
 * conversation's messages and adds older pages on {@link #dropDownToRefresh(String)}. When an
 * order id is given, messages whose "orderID" extra names another order are left out (messages
 * without that extra stay). Sent messages show their state (sending, failed, unread/read for
 * messages sent with a read receipt); received messages are marked read once shown.
 */
public class ChattingListAdapter extends BaseAdapter {

    /** Messages taken from the conversation per page. */
    private static final int PAGE_MESSAGE_COUNT = 18;
    /** A time line shows above a message sent more than this after the previous one. */
    private static final long TIME_GAP_MS = 5 * 60 * 1000L;
    /**
     * Means "no anchor yet" in mEarliestId and mPendingEarliestId; when mEarliestId holds it,
     * indexOfEarliest works from mTakenCount alone.
     */
    private static final int NO_MESSAGE = Integer.MIN_VALUE;

    /**
     * Called when a text or image bubble is long-pressed, with the row's adapter position and the
     * pressed view.
     */
    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    private final Context mContext;
    private final Conversation mConv;
    private final ContentLongClickListener mLongClickListener;
    private final String mOrderId;
    private final List<Message> mMsgList = new ArrayList<>();

    /** Id of the oldest conversation message taken so far (shown or left out), and how many were taken. */
    private int mEarliestId = NO_MESSAGE;
    /**
     * Counted from the newest end of the conversation's list. It includes messages the order
     * filter left out and messages added later, and it locates the next page when the anchor id
     * can't be found.
     */
    private int mTakenCount;
    /** The page loaded by the last drop-down, committed by refreshStartPosition. */
    private int mPendingEarliestId = NO_MESSAGE;
    /**
     * Set by dropDownToRefresh and copied into mTakenCount only by refreshStartPosition.
     */
    private int mPendingTakenCount;
    /**
     * Rows put on top by the last drop-down; it is 0 when none were added or the call returned
     * early.
     */
    private int mOffset;
    private boolean mHasLastPage;

    /** Ids of messages sent here with a read receipt, and receipt counts by server message id. */
    private final Set<Integer> mReceiptMsgIds = new HashSet<>();
    private final Map<Long, Integer> mReceiptCounts = new HashMap<>();

    public ChattingListAdapter(Context context, Conversation conv, ContentLongClickListener longClickListener,
                               String orderId) {
        this.mContext = context;
        this.mConv = conv;
        this.mLongClickListener = longClickListener;
        this.mOrderId = orderId;
        // With a null conversation the list stays empty and the anchor stays unset, and
        // dropDownToRefresh returns at once.
        if (conv != null) {
            List<Message> all = conv.getAllMessage();
            int end = all.size();
            // Loads backwards from the end. For example, 40 messages and no order filter give
            // indexes 22..39 and start 22; commitTaken then anchors on message 22 and counts 18
            // taken.
            int start = loadBefore(all, end, mMsgList);
            commitTaken(all, start);
        }
    }

    // ------------------------------------------------------------------ list content

    public List<Message> getMessageList() {
        return mMsgList;
    }

    /**
     * Unlike getItem, an out-of-range position gives null instead of throwing.
     */
    public Message getMessage(int position) {
        if (position < 0 || position >= mMsgList.size()) {
            return null;
        }
        return mMsgList.get(position);
    }

    public Message getLastMsg() {
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    /** A message just sent from this screen. */
    public void setSendMsgs(Message msg) {
        addMsgToList(msg);
    }

    /**
     * Adds at the bottom (newest) and counts the message as taken, so the fallback start point
     * counted from the newest end stays in step.
     */
    public void addMsgToList(Message msg) {
        if (msg == null) {
            return;
        }
        noteTaken(msg);
        mMsgList.add(msg);
        notifyDataSetChanged();
    }

    /** A message sent with a read receipt: it shows 未读 until the receiver has read it. */
    public void addMsgFromReceiptToList(Message msg) {
        if (msg == null) {
            return;
        }
        // Remembering the local id lets sendState show unread/read from the message's own
        // unreceipt count before any count arrives through setUpdateReceiptCount.
        mReceiptMsgIds.add(msg.getId());
        addMsgToList(msg);
    }

    public void addMsgListToList(List<Message> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (Message msg : msgs) {
            noteTaken(msg);
        }
        mMsgList.addAll(msgs);
        notifyDataSetChanged();
    }

    /**
     * Matches by local id and removes only the first match; the list is redrawn even when nothing
     * matched.
     */
    public void removeMessage(Message msg) {
        if (msg == null) {
            return;
        }
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getId() == msg.getId()) {
                mMsgList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** A retracted message: its row now shows the retract notice the message carries. */
    public void delMsgRetract(Message msg) {
        if (msg == null) {
            return;
        }
        // A row matches by local id, or by server id when both carry the same non-zero one. A
        // retract object other than the shown instance still replaces the right row, and only the
        // first match is replaced.
        for (int i = 0; i < mMsgList.size(); i++) {
            Message shown = mMsgList.get(i);
            if (shown.getId() == msg.getId() || sameServerId(shown, msg)) {
                mMsgList.set(i, msg);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keyed by server message id. At the next redraw this count wins over the message's own count,
     * and 0 turns the label to read.
     */
    public void setUpdateReceiptCount(long serverMsgId, int unReceiptCnt) {
        mReceiptCounts.put(serverMsgId, unReceiptCnt);
        notifyDataSetChanged();
    }

    public void clearMsgList() {
        // Only the rows go; the anchor and the taken count stay, so a later drop-down continues
        // from the old anchor.
        mMsgList.clear();
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ older pages

    /**
     * Puts the next older page of messages (of orderId, see the class comment) at the top.
     * {@link #isHasLastPage()} tells whether any row was added and {@link #getOffset()} how many;
     * {@link #refreshStartPosition()} then makes the page count as taken.
     */
    public void dropDownToRefresh(String orderId) {
        // Reset first, so a call that returns early or finds nothing older reports no new rows.
        mOffset = 0;
        mHasLastPage = false;
        if (mConv == null) {
            return;
        }
        List<Message> all = mConv.getAllMessage();
        // Everything from this index to the end of the list has already been taken.
        int end = indexOfEarliest(all);
        List<Message> older = new ArrayList<>();
        // Filters by the argument, not by the order id given to the constructor; an empty argument
        // keeps every message.
        int start = loadBefore(all, end, older, orderId);
        // start equals all.size() only for an empty list, and then the current anchor is kept.
        // Example: 40 messages and the anchor at 22 give the page 4..21, start 4, and a pending
        // count of 36.
        mPendingEarliestId = start < all.size() ? all.get(start).getId() : mEarliestId;
        mPendingTakenCount = all.size() - start;
        if (!older.isEmpty()) {
            // Added oldest first on top; the caller can use getOffset to keep the former first row
            // in view.
            mMsgList.addAll(0, older);
            mOffset = older.size();
            mHasLastPage = true;
            notifyDataSetChanged();
        }
    }

    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    /** How many rows the last drop-down added at the top. */
    public int getOffset() {
        return mOffset;
    }

    /** Makes the page loaded by the last drop-down the new start for the next one. */
    public void refreshStartPosition() {
        // Without a preceding drop-down nothing changes, and clearing the pending id makes a
        // second call do nothing. Two drop-downs with no call here in between read from the same
        // anchor and add the same page twice.
        if (mPendingEarliestId != NO_MESSAGE) {
            mEarliestId = mPendingEarliestId;
            mTakenCount = mPendingTakenCount;
        }
        mPendingEarliestId = NO_MESSAGE;
    }

    private int loadBefore(List<Message> all, int end, List<Message> out) {
        return loadBefore(all, end, out, mOrderId);
    }

    /**
     * Takes pages before index end until at least one page worth of rows is kept or the start is
     * reached; kept messages go to out, oldest first. Returns the index of the oldest taken.
     */
    private int loadBefore(List<Message> all, int end, List<Message> out, String orderId) {
        int start = end;
        // It can take more than a page: 10 rows kept from the first page and 18 from the next
        // leave 28 in out. If the filter keeps nothing, it walks down to index 0 and returns 0
        // with out empty.
        while (start > 0 && out.size() < PAGE_MESSAGE_COUNT) {
            int pageStart = Math.max(0, start - PAGE_MESSAGE_COUNT);
            List<Message> page = new ArrayList<>();
            for (Message msg : all.subList(pageStart, start)) {
                if (belongsTo(msg, orderId)) {
                    page.add(msg);
                }
            }
            // Putting each earlier page in front keeps out oldest first.
            out.addAll(0, page);
            start = pageStart;
        }
        return start;
    }

    private void commitTaken(List<Message> all, int start) {
        // For an empty list start is 0, which equals the size, so the anchor stays unset and the
        // count becomes 0.
        if (start < all.size()) {
            mEarliestId = all.get(start).getId();
        }
        mTakenCount = all.size() - start;
    }

    private int indexOfEarliest(List<Message> all) {
        if (mEarliestId == NO_MESSAGE) {
            // With no anchor, the start lies this many messages before the end.
            return Math.max(0, all.size() - mTakenCount);
        }
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getId() == mEarliestId) {
                return i;
            }
        }
        // the anchor was deleted: fall back on the count taken from the newest end
        return Math.max(0, all.size() - mTakenCount);
    }

    private void noteTaken(Message msg) {
        // The first message added while there is no anchor becomes the anchor, so the next
        // drop-down starts just before it.
        if (mEarliestId == NO_MESSAGE) {
            mEarliestId = msg.getId();
        }
        mTakenCount++;
    }

    private static boolean belongsTo(Message msg, String orderId) {
        // A null or empty order id keeps everything. Under any order id, messages with no content
        // or no "orderID" extra are kept.
        if (TextUtils.isEmpty(orderId)) {
            return true;
        }
        String msgOrder = msg.getContent() == null ? null : msg.getContent().getStringExtra("orderID");
        return msgOrder == null || msgOrder.equals(orderId);
    }

    private static boolean sameServerId(Message a, Message b) {
        Long sa = a.getServerMessageId();
        Long sb = b.getServerMessageId();
        // A null or zero server id never matches, so two messages without a server id are not
        // taken as the same.
        return sa != null && sb != null && sa != 0L && sa.equals(sb);
    }

    // ------------------------------------------------------------------ rows

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mMsgList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused through the view tag, so each bind below must set every view's
        // visibility and content, or a reused row keeps what its previous message set.
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder(mContext);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        Message msg = mMsgList.get(position);
        bindTime(holder, position, msg);
        bindBody(holder, position, msg);
        // Runs on every bind; markRead only acts on received messages not yet read.
        markRead(msg);
        return convertView;
    }

    private void bindTime(RowHolder holder, int position, Message msg) {
        long time = msg.getCreateTime();
        // Compares with the row above. Previous at 10:00:00 and this one at 10:05:00 differ by
        // exactly 300000 ms, which is not more, so no line shows; at 10:05:01 a line shows. The
        // first row always shows one.
        boolean show = position == 0 || time - mMsgList.get(position - 1).getCreateTime() > TIME_GAP_MS;
        holder.time.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Today's messages show only the time, older ones the date and time.
            String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
            holder.time.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(time));
        }
    }

    private void bindBody(RowHolder holder, final int position, Message msg) {
        MessageContent content = msg.getContent();
        ContentType type = msg.getContentType();
        // Prompts and event notifications are centred grey text with no bubble. Returning here
        // leaves the bubble views as last bound, but line is GONE.
        if (type == ContentType.prompt || type == ContentType.eventNotification) {
            holder.notice.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.notice.setText(type == ContentType.prompt
                    ? ((PromptContent) content).getPromptText()
                    : content.getStringExtra("msg"));
            return;
        }
        holder.notice.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        boolean send = msg.getDirect() == MessageDirect.send;
        // Sent messages go to the right (END) and received ones to the left.
        holder.line.setGravity(send ? Gravity.END : Gravity.START);
        holder.bubbleColumn.setGravity(send ? Gravity.END : Gravity.START);

        String imagePath = null;
        if (type == ContentType.image) {
            ImageContent image = (ImageContent) content;
            // Prefers the thumbnail. A null imagePath falls through to the text branch, where
            // describe gives the image label.
            imagePath = !TextUtils.isEmpty(image.getLocalThumbnailPath())
                    ? image.getLocalThumbnailPath() : image.getLocalPath();
        }
        if (imagePath != null) {
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(new File(imagePath)).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(describe(type, content));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(holder.dp(6));
            bg.setColor(send ? Color.parseColor("#3E7EFF") : Color.WHITE);
            holder.text.setBackground(bg);
            holder.text.setTextColor(send ? Color.WHITE : Color.parseColor("#333333"));
        }
        // The long press goes on whichever bubble is visible. With no listener it returns false,
        // so the press isn't consumed.
        View bubble = imagePath != null ? holder.image : holder.text;
        bubble.setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onContentLongClick(position, v);
                return true;
            }
            return false;
        });
        holder.state.setText(send ? sendState(msg) : "");
        // Received messages never show a state line; sent ones show it only when sendState gave
        // text.
        holder.state.setVisibility(send && holder.state.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private static String describe(ContentType type, MessageContent content) {
        switch (type) {
            case text:
                return ((TextContent) content).getText();
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            case location:
                return "[位置]";
            case video:
                return "[视频]";
            case file:
                // A file carrying a "video" extra gets the video label; unknown types get a
                // generic label.
                return content.getStringExtra("video") != null ? "[视频]" : "[文件]";
            default:
                return "[消息]";
        }
    }

    /**
     * Checks run in this order: failure, then still sending (created or send_going), then read
     * state. Example: with server id 7, setUpdateReceiptCount(7, 0) gives "已读" and a count of 2
     * gives "未读". A message with no stored count, not in mReceiptMsgIds and with unreceipt count 0
     * gives "", so the state line is hidden.
     */
    private String sendState(Message msg) {
        MessageStatus status = msg.getStatus();
        if (status == MessageStatus.send_fail) {
            return "发送失败";
        }
        if (status == MessageStatus.created || status == MessageStatus.send_going) {
            return "发送中";
        }
        Long serverId = msg.getServerMessageId();
        Integer count = serverId == null ? null : mReceiptCounts.get(serverId);
        // The message's own count is used only when no count was stored and the message was either
        // sent here with a receipt or still has unread receivers.
        if (count == null && (mReceiptMsgIds.contains(msg.getId()) || msg.getUnreceiptCnt() > 0)) {
            count = msg.getUnreceiptCnt();
        }
        if (count == null) {
            return "";
        }
        return count > 0 ? "未读" : "已读";
    }

    private static void markRead(Message msg) {
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            // The result is ignored; a message still not read is tried again the next time its row
            // is bound.
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                }
            });
        }
    }

    /** One row built in code: a centred time line, then a notice line or a message bubble. */
    private static class RowHolder {
        final LinearLayout root;
        final TextView time;
        final TextView notice;
        final LinearLayout line;
        final LinearLayout bubbleColumn;
        final TextView text;
        final ImageView image;
        final TextView state;
        private final Context context;

        /**
         * Builds root (vertical) with the time line, the notice line, then line holding
         * bubbleColumn: text (at most 240dp wide), a 120dp square image and state. bindBody sets
         * the gravity of line and bubbleColumn on each bind.
         */
        RowHolder(Context context) {
            this.context = context;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(12), dp(6), dp(12), dp(6));
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            time = centredGrey(context);
            root.addView(time, matchWrap());
            notice = centredGrey(context);
            root.addView(notice, matchWrap());

            line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            bubbleColumn = new LinearLayout(context);
            bubbleColumn.setOrientation(LinearLayout.VERTICAL);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setMaxWidth(dp(240));
            bubbleColumn.addView(text, wrap());
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bubbleColumn.addView(image, new LinearLayout.LayoutParams(dp(120), dp(120)));
            state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            state.setTextColor(Color.parseColor("#999999"));
            bubbleColumn.addView(state, wrap());
            line.addView(bubbleColumn, wrap());
            root.addView(line, matchWrap());
        }

        /**
         * Turns dp into pixels with the display metrics; the cast drops the fraction.
         */
        int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private static TextView centredGrey(Context context) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(Color.parseColor("#999999"));
            return view;
        }

        private static LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        private static LinearLayout.LayoutParams wrap() {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
