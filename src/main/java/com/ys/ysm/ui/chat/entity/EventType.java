package com.ys.ysm.ui.chat.entity;

/**
 * Kinds of conversation-related events, including drafts and friend requests.
 */
public enum EventType {
    /** 创建新的会话 */
    createConversation,

    /** 删除会话 */
    deleteConversation,

    /** 草稿 */
    draft,
    /*添加好友*/
    addFriend
}
