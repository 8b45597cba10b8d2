// Stand-in for JMessage's GroupInfo (Jiguang IM SDK, not served here). The local IM keeps single
// chats only, so no group ever exists; the type is here for the app's group branches.
package cn.jpush.im.android.api.model;

public class GroupInfo {
    private final long groupID;

    GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }
}
