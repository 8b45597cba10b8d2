package com.ys.ysm.ui.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A conversation event posted on EventBus by the chat screens (e.g. the draft left in a chat when
 * it is closed); the message lists reload on it.
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;
    private final String draft;

    private Event(Builder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
        this.draft = builder.draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;
        private String draft;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
