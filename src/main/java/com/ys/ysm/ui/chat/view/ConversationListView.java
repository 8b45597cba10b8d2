package com.ys.ysm.ui.chat.view;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The view side of the conversation list: the list itself and the view shown instead of it when
 * there is no conversation.
 */
public class ConversationListView {

    private final ListView mConvListView;
    private final View mNullConversationView;

    /**
     * @param convListView         the list the conversations go in
     * @param nullConversationView shown when there is no conversation (may be null)
     */
    public ConversationListView(ListView convListView, View nullConversationView) {
        this.mConvListView = convListView;
        this.mNullConversationView = nullConversationView;
    }

    public void setConvListAdapter(ListAdapter adapter) {
        mConvListView.setAdapter(adapter);
    }

    /** true when there are conversations to show, false to show the empty view. */
    public void setNullConversation(boolean hasConversation) {
        mConvListView.setVisibility(hasConversation ? View.VISIBLE : View.GONE);
        if (mNullConversationView != null) {
            mNullConversationView.setVisibility(hasConversation ? View.GONE : View.VISIBLE);
        }
    }
}
