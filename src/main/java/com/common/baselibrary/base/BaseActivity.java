package com.common.baselibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.common.baselibrary.util.LoadingDialog;
import com.common.baselibrary.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate shows the layout from {@link #getContentViewLayoutID()},
 * binds the ButterKnife views of the subclass (its _ViewBinding class) and then calls
 * {@link #beforeSetView()}, where each screen sets itself up. It also offers toasts, a progress
 * box, a double-tap guard and callbacks for network loss and return.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private Unbinder unbinder;
    private LoadingDialog progressDialog;
    private long lastClickTime;
    private BroadcastReceiver networkReceiver;

    /** The layout this screen shows. */
    protected abstract int getContentViewLayoutID();

    /** Runs once the layout is shown and its views are bound. */
    protected void beforeSetView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        setContentView(getContentViewLayoutID());
        unbinder = ButterKnife.bind(this);
        registerNetworkReceiver();
        beforeSetView();
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the "加载中..." box until {@link #closeProgress()}. */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.showSafely();
    }

    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismissSafely();
        }
    }

    /**
     * Double-tap guard: true when the previous accepted tap is at least half a second ago.
     */
    public boolean clickJussage() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /** The device lost its network connection. */
    protected void netOnListenerError() {
        toast("网络连接已断开，请检查网络");
    }

    /** The device has a network connection again. */
    protected void netOnListenerSuccess() {
    }

    private void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // the sticky broadcast delivered on registering only reports the current state
                if (isInitialStickyBroadcast()) {
                    return;
                }
                ConnectivityManager manager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    netOnListenerSuccess();
                } else {
                    netOnListenerError();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }
    }
}
