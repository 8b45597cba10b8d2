package com.ys.ysm.tool.version;

import androidx.appcompat.app.AppCompatActivity;

import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.util.VersionUtil;
import com.google.gson.Gson;
import com.ys.ysm.bean.VersionInfoBean;
import com.ys.ysm.tool.UpdateVersionUtils;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.util.HashMap;

/**
 * Version check at start: asks the backend's edition (GET edition, type 1 = Android) and, when it
 * differs from the app's own version, offers the update (forced when is_force is 1). Failures
 * are silent.
 */
public class RequestUtils {

    @SuppressWarnings("unchecked")
    public static void goRequestApi(AppCompatActivity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        RetrofitHelper.getInstance().getVersionInfo(map).subscribe(new BaseObserver(activity, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        return;
                    }
                    VersionInfoBean bean = new Gson().fromJson(o.toString(), VersionInfoBean.class);
                    if (bean.getData() == null || bean.getData().getEdition() == null
                            || bean.getData().getEdition().equals(VersionUtil.getVersion(activity))) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    boolean force = "1".equals(String.valueOf(bean.getData().getIs_force()));
                    UpdateVersionUtils.updata(activity, force, bean.getData().getEdition(), bean.getData().getLink());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
