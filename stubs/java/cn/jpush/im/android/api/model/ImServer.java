// Stand-in for Jiguang's IM server behind the JMessage SDK (not reachable here): a small working IM
// inside the app's process. Its state is static and in memory, shared by everything in the process:
// accounts (registered users, plus bare user names that were written to before registering), each
// account's single conversations, and the messages in them. One user at a time is logged in, as on
// a phone. Results and events are delivered on the main thread; events go to the receivers given to
// JMessageClient.registerEventReceiver, through their public onEvent(X) / onEventMainThread(X)
// methods whose parameter type matches the event, as the SDK does. A received message shows a
// notification (unless its sender's chat is on screen), those received while logged out at the
// next login; tapping it raises NotificationClickEvent.
package cn.jpush.im.android.api.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/**
 * Keeps every account, conversation and message only in static fields of this process, so all of
 * it is gone when the process ends, unlike the SDK, which keeps conversations and message history
 * in a local database and accounts on the server; user ids, message ids and server message ids
 * also restart at 1 in each process.
 */
public final class ImServer {
    /** Result codes, as the SDK numbers them. */
    public static final int CODE_NOT_LOGGED_IN = 871300;
    public static final int CODE_INVALID_PARAM = 871301;
    public static final int CODE_LOGIN_USER_NOT_EXIST = 801003;
    public static final int CODE_WRONG_PASSWORD = 801004;
    public static final int CODE_USER_EXISTS = 898001;
    public static final int CODE_USER_NOT_EXIST = 898002;
    public static final int CODE_RETRACT_TOO_LATE = 855001;
    /** A sent message can be retracted for three minutes. */
    static final long RETRACT_LIMIT_MS = 3 * 60 * 1000L;
    private static final String TAG = "ImServer";

    private static final class Account {
        final UserInfo info;
        /** Null until the user name is registered. */
        String password;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        /** Messages received while logged out, by sender; raised as OfflineMessageEvent at login. */
        final Map<String, List<Message>> offline = new LinkedHashMap<>();

        Account(UserInfo info) {
            this.info = info;
        }

        String name() {
            return info.getUserName();
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static Account current;
    private static String appKey = "";
    private static long nextUserId = 1;
    private static int nextMessageId = 1;
    private static long nextServerMessageId = 1;
    private static Handler mainHandler;
    private static final String ACTION_NOTIFICATION_CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    private static final String CHANNEL = "jmessage";
    private static Context appContext;
    /** The user name whose single chat is on screen (enterSingleConversation), or null. */
    private static String entered;
    /** The received messages whose notification is showing, by message id. */
    private static final Map<Integer, Message> notified = new LinkedHashMap<>();

    private ImServer() {
    }

    /**
     * Takes the app key from the manifest's JPUSH_APPKEY meta-data, as the SDK does, and listens
     * for taps on its notifications.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != app) {
            BroadcastReceiver clicks = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    Message message;
                    synchronized (ImServer.class) {
                        message = notified.remove(intent.getIntExtra("msg_id", 0));
                    }
                    if (message != null) {
                        dispatch(new NotificationClickEvent(message));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION_CLICK);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(clicks, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(clicks, filter);
            }
        }
        appContext = app;
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // The key is only stored and handed back by appKey(); nothing here checks it, whereas
            // the real SDK fails to log in when the key is not known to the server.
            if (meta != null && meta.get("JPUSH_APPKEY") != null) {
                appKey = String.valueOf(meta.get("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
    }

    public static synchronized String appKey() {
        return appKey;
    }

    public static void runOnMain(Runnable r) {
        synchronized (ImServer.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static void result(final BasicCallback cb, final int code, final String desc) {
        if (cb != null) {
            runOnMain(() -> cb.gotResult(code, desc));
        }
    }

    private static Account account(String userName) {
        Account a = accounts.get(userName);
        if (a == null) {
            a = new Account(new UserInfo(nextUserId++, userName));
            accounts.put(userName, a);
        }
        return a;
    }

    private static Conversation conversation(Account owner, Account target) {
        Conversation c = owner.conversations.get(target.name());
        if (c == null) {
            c = new Conversation(owner.name(), target.info, System.currentTimeMillis());
            owner.conversations.put(target.name(), c);
        }
        return c;
    }

    // ---- users

    public static void register(String userName, String password, BasicCallback cb) {
        int code;
        String desc;
        synchronized (ImServer.class) {
            // Any non-empty user name and password are accepted, while the real service also
            // rejects names and passwords outside its length and character rules.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                code = CODE_INVALID_PARAM;
                desc = "invalid user name or password";
            } else if (accounts.containsKey(userName) && accounts.get(userName).password != null) {
                code = CODE_USER_EXISTS;
                desc = "user exist";
            } else {
                account(userName).password = password;
                code = 0;
                desc = "Success";
            }
        }
        result(cb, code, desc);
    }

    public static void login(String userName, String password, final BasicCallback cb) {
        final int code;
        final String desc;
        final List<OfflineMessageEvent> offline = new ArrayList<>();
        synchronized (ImServer.class) {
            Account a = userName == null ? null : accounts.get(userName);
            if (a == null || a.password == null) {
                code = CODE_LOGIN_USER_NOT_EXIST;
                desc = "user not exist";
            } else if (!a.password.equals(password)) {
                code = CODE_WRONG_PASSWORD;
                desc = "invalid password";
            } else {
                current = a;
                code = 0;
                desc = "Success";
                for (Map.Entry<String, List<Message>> e : a.offline.entrySet()) {
                    Conversation c = a.conversations.get(e.getKey());
                    if (c != null && !e.getValue().isEmpty()) {
                        offline.add(new OfflineMessageEvent(c, new ArrayList<>(e.getValue())));
                    }
                }
                a.offline.clear();
            }
        }
        runOnMain(() -> {
            if (cb != null) {
                cb.gotResult(code, desc);
            }
            for (OfflineMessageEvent event : offline) {
                dispatch(event);
                List<Message> messages = event.getOfflineMessageList();
                notifyReceived(messages.get(messages.size() - 1));
            }
        });
    }

    public static synchronized void enterConversation(String userName) {
        entered = userName;
    }

    public static synchronized void exitConversation() {
        entered = null;
    }

    /** The notification of a received message; tapping it raises NotificationClickEvent with that message. */
    private static void notifyReceived(Message message) {
        Context context;
        synchronized (ImServer.class) {
            context = appContext;
            if (context == null || !message.notify || message.fromUser.getUserName().equals(entered)) {
                return;
            }
            notified.put(message.id, message);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        String text = message.notifyText;
        if (TextUtils.isEmpty(text)) {
            text = message.content instanceof TextContent ? ((TextContent) message.content).getText()
                    : message.content instanceof ImageContent ? "[图片]" : "[消息]";
        }
        Intent click = new Intent(ACTION_NOTIFICATION_CLICK).setPackage(context.getPackageName()).putExtra("msg_id", message.id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(message.notifyTitle) ? message.fromUser.getDisplayName() : message.notifyTitle)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, message.id, click, flags));
        manager.notify(message.fromUser.getUserName().hashCode(), builder.build());
    }

    public static synchronized void logout() {
        current = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return current == null ? null : current.info;
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback cb) {
        final UserInfo info;
        synchronized (ImServer.class) {
            Account a = userName == null ? null : accounts.get(userName);
            info = a != null && a.password != null ? a.info : null;
        }
        if (cb != null) {
            runOnMain(() -> {
                if (info != null) {
                    cb.gotResult(0, "Success", info);
                } else {
                    cb.gotResult(CODE_USER_NOT_EXIST, "user not exist", null);
                }
            });
        }
    }

    public static void getUserInfoList(List<String> userNames, final GetUserInfoListCallback cb) {
        final List<UserInfo> infos = new ArrayList<>();
        boolean missing = false;
        synchronized (ImServer.class) {
            if (userNames != null) {
                for (String name : userNames) {
                    Account a = accounts.get(name);
                    if (a != null && a.password != null) {
                        infos.add(a.info);
                    } else {
                        missing = true;
                    }
                }
            }
        }
        final boolean notFound = missing;
        if (cb != null) {
            runOnMain(() -> {
                if (notFound) {
                    cb.gotResult(CODE_USER_NOT_EXIST, "user not exist", null);
                } else {
                    cb.gotResult(0, "Success", infos);
                }
            });
        }
    }

    public static void updateUserAvatar(File avatar, BasicCallback cb) {
        int code;
        String desc;
        synchronized (ImServer.class) {
            if (current == null) {
                code = CODE_NOT_LOGGED_IN;
                desc = "user not login";
            } else if (avatar == null || !avatar.isFile()) {
                code = CODE_INVALID_PARAM;
                desc = "avatar file not found";
            } else {
                // Only the File reference is kept and nothing is uploaded, unlike the SDK, so the
                // user's avatar stays whatever file is at this path from then on.
                current.info.avatarFile = avatar;
                code = 0;
                desc = "Success";
            }
        }
        result(cb, code, desc);
    }

    // ---- conversations

    public static synchronized Conversation getSingleConversation(String userName) {
        if (current == null || userName == null) {
            return null;
        }
        return current.conversations.get(userName);
    }

    public static synchronized Conversation createSingleConversation(String userName) {
        if (current == null || TextUtils.isEmpty(userName)) {
            return null;
        }
        return conversation(current, account(userName));
    }

    /** The logged-in user's conversations, latest message first; null when nobody is logged in. */
    public static synchronized List<Conversation> getConversationList() {
        if (current == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>(current.conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.lastMsgDate, a.lastMsgDate));
        return list;
    }

    public static synchronized boolean deleteSingleConversation(String userName) {
        if (current == null || userName == null) {
            return false;
        }
        current.offline.remove(userName);
        return current.conversations.remove(userName) != null;
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        if (current != null) {
            for (Conversation c : current.conversations.values()) {
                count += c.unreadCount;
            }
        }
        return count;
    }

    // ---- messages

    public static synchronized Message createTextMessage(String userName, String text) {
        Conversation c = createSingleConversation(userName);
        return c == null ? null : createMessage(c, new TextContent(text));
    }

    public static Message createImageMessage(String userName, File image) throws FileNotFoundException {
        ImageContent content = new ImageContent(image);
        synchronized (ImServer.class) {
            Conversation c = createSingleConversation(userName);
            return c == null ? null : createMessage(c, content);
        }
    }

    static synchronized Message createMessage(Conversation c, MessageContent content) {
        Account owner = account(c.owner);
        return new Message(nextMessageId++, c.owner, owner.info, c.target, MessageDirect.send, content,
                MessageStatus.created, System.currentTimeMillis());
    }

    /**
     * Stores the message in the sender's conversation and a received copy in the target's
     * conversation (created when missing, unread count raised), then calls the message's
     * send-complete callback and, when the target is the logged-in user, raises MessageEvent.
     */
    public static void send(final Message message, final MessageSendingOptions options) {
        final boolean needReceipt = options != null && options.isNeedReadReceipt();
        runOnMain(() -> {
            int code;
            String desc;
            Message received = null;
            synchronized (ImServer.class) {
                if (current == null || !current.name().equals(message.owner)) {
                    message.status = MessageStatus.send_fail;
                    code = CODE_NOT_LOGGED_IN;
                    desc = "user not login";
                } else if (message.status == MessageStatus.send_success) {
                    code = 0;
                    desc = "Success";
                } else {
                    Account sender = current;
                    Account target = account(message.target.getUserName());
                    long now = System.currentTimeMillis();
                    message.status = MessageStatus.send_success;
                    message.serverMessageId = nextServerMessageId++;
                    message.unreceiptCnt = needReceipt ? 1 : 0;
                    Conversation mine = conversation(sender, target);
                    mine.messages.add(message);
                    mine.lastMsgDate = now;

                    Message copy = new Message(nextMessageId++, target.name(), sender.info, sender.info,
                            MessageDirect.receive, message.content, MessageStatus.receive_success, message.createTime);
                    copy.serverMessageId = message.serverMessageId;
                    copy.notify = options == null || options.isShowNotification();
                    copy.notifyTitle = options == null ? null : options.getNotificationTitle();
                    copy.notifyText = options == null ? null : options.getNotificationText();
                    copy.counterpart = message;
                    message.counterpart = copy;
                    Conversation theirs = conversation(target, sender);
                    theirs.messages.add(copy);
                    theirs.lastMsgDate = now;
                    theirs.unreadCount++;
                    if (target == current) {
                        received = copy;
                    } else {
                        List<Message> pending = target.offline.get(sender.name());
                        if (pending == null) {
                            pending = new ArrayList<>();
                            target.offline.put(sender.name(), pending);
                        }
                        pending.add(copy);
                    }
                    code = 0;
                    desc = "Success";
                }
            }
            if (message.sendCompleteCallback != null) {
                message.sendCompleteCallback.gotResult(code, desc);
            }
            if (received != null) {
                dispatch(new MessageEvent(received));
                notifyReceived(received);
            }
        });
    }

    /**
     * Replaces a sent message, on both sides, with a retract notice; the receiver, when logged in,
     * gets MessageRetractEvent. Allowed for RETRACT_LIMIT_MS after sending.
     */
    static void retract(final Conversation c, final Message message, final BasicCallback cb) {
        runOnMain(() -> {
            int code;
            String desc;
            MessageRetractEvent event = null;
            synchronized (ImServer.class) {
                if (message == null || message.direct != MessageDirect.send || message.status != MessageStatus.send_success
                        || current == null || !current.name().equals(message.owner)) {
                    code = CODE_INVALID_PARAM;
                    desc = "message can not be retracted";
                } else if (System.currentTimeMillis() - message.createTime > RETRACT_LIMIT_MS) {
                    code = CODE_RETRACT_TOO_LATE;
                    desc = "retract time limit exceeded";
                } else {
                    message.content = new PromptContent("你撤回了一条消息");
                    Message copy = message.counterpart;
                    if (copy != null) {
                        copy.content = new PromptContent(message.fromUser.getDisplayName() + "撤回了一条消息");
                        Account receiver = accounts.get(copy.owner);
                        Conversation theirs = receiver == null ? null : receiver.conversations.get(message.owner);
                        if (receiver == current && theirs != null) {
                            event = new MessageRetractEvent(theirs, copy);
                        }
                    }
                    code = 0;
                    desc = "Success";
                }
            }
            if (cb != null) {
                cb.gotResult(code, desc);
            }
            if (event != null) {
                dispatch(event);
            }
        });
    }

    /** Marks a received message read; the sender's copy loses its pending receipt. */
    static void setHaveRead(final Message message, final BasicCallback cb) {
        runOnMain(() -> {
            MessageReceiptStatusChangeEvent event = null;
            synchronized (ImServer.class) {
                if (message.direct == MessageDirect.receive && !message.haveRead) {
                    message.haveRead = true;
                    Message sent = message.counterpart;
                    if (sent != null && sent.unreceiptCnt > 0) {
                        sent.unreceiptCnt = 0;
                        Account sender = accounts.get(sent.owner);
                        Conversation theirs = sender == null ? null : sender.conversations.get(message.owner);
                        if (sender == current && theirs != null) {
                            List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metas = new ArrayList<>();
                            metas.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(sent.serverMessageId, 0));
                            event = new MessageReceiptStatusChangeEvent(theirs, metas);
                        }
                    }
                }
            }
            if (cb != null) {
                cb.gotResult(0, "Success");
            }
            if (event != null) {
                dispatch(event);
            }
        });
    }

    // ---- events

    public static synchronized void registerReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unregisterReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each registered receiver's public onEvent / onEventMainThread taking this event's type. */
    static void dispatch(final Object event) {
        List<Object> targets;
        synchronized (ImServer.class) {
            targets = new ArrayList<>(receivers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object receiver : targets) {
            for (final Method m : receiver.getClass().getMethods()) {
                String name = m.getName();
                if (!name.equals("onEvent") && !name.equals("onEventMainThread")) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if (name.equals("onEventMainThread") && !onMain) {
                    runOnMain(() -> invoke(receiver, m, event));
                } else {
                    // onEvent runs on the calling thread, and every caller of dispatch here is
                    // already on the main thread (the runOnMain blocks and the click receiver,
                    // which is registered without a handler), so receivers get onEvent on the main
                    // thread, whereas the SDK delivers onEvent on a background thread.
                    invoke(receiver, m, event);
                }
            }
        }
    }

    private static void invoke(Object receiver, Method m, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (Exception e) {
            Log.e(TAG, "event receiver " + receiver.getClass().getName() + "." + m.getName() + " failed", e);
        }
    }
}
