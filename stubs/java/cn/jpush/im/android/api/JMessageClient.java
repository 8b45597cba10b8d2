// Stand-in for JMessage's JMessageClient (Jiguang IM SDK: not served here, and it needs Jiguang's
// server and a native library): the called client API over the local in-process IM, ImServer.
// Users, conversations and messages are kept for real; results come back on the main thread.
// Initialisation, debug and notification settings have nothing to set up here.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    public static void init(Context context) {
        ImServer.init(context);
    }

    public static void init(Context context, boolean msgRoaming) {
        ImServer.init(context);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    /** Code 0, or 898001 when the user name is already registered. */
    public static void register(String userName, String password, BasicCallback callback) {
        ImServer.register(userName, password, callback);
    }

    /** Code 0, 801003 for an unknown user, 801004 for a wrong password. */
    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImServer.getMyInfo();
    }

    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        ImServer.getUserInfo(userName, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateUserAvatar(avatar, callback);
    }

    public static void registerEventReceiver(Object receiver) {
        ImServer.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unregisterReceiver(receiver);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImServer.getSingleConversation(userName);
    }

    /** Groups are not kept by the local IM: there is never a group conversation. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static List<Conversation> getConversationList() {
        return ImServer.getConversationList();
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImServer.deleteSingleConversation(userName);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }

    public static Message createSingleTextMessage(String userName, String text) {
        return ImServer.createTextMessage(userName, text);
    }

    public static Message createSingleImageMessage(String userName, File imageFile) throws FileNotFoundException {
        return ImServer.createImageMessage(userName, imageFile);
    }

    public static void sendMessage(Message message) {
        ImServer.send(message, null);
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImServer.send(message, options);
    }

    /** The chat on screen: its messages show no notification. */
    public static void enterSingleConversation(String userName, String appKey) {
        ImServer.enterConversation(userName);
    }

    public static void exitConversation() {
        ImServer.exitConversation();
    }

    public static int getAllUnReadMsgCount() {
        return ImServer.getAllUnReadMsgCount();
    }
}
