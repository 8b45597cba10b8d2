// Stand-in for YCUpdateApp (com.ycbjie.ycupdatelib): the "new version" dialog. It shows the app name
// and the update text (the new version), and its download button only says that downloading is not
// possible here. In force mode it cannot be dismissed, as in the library.
package com.ycbjie.ycupdatelib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class UpdateFragment extends DialogFragment {

    public static void showFragment(FragmentActivity activity, boolean isForceUpdate, String apkUrl,
                                    String apkName, String desc, String packageName, String md5) {
        UpdateFragment fragment = new UpdateFragment();
        Bundle args = new Bundle();
        args.putBoolean("force", isForceUpdate);
        args.putString("url", apkUrl);
        args.putString("name", apkName);
        args.putString("desc", desc);
        fragment.setArguments(args);
        fragment.setCancelable(!isForceUpdate);
        fragment.show(activity.getSupportFragmentManager(), "UpdateFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("name"))
                .setMessage("发现新版本：" + args.getString("desc"))
                .setPositiveButton("立即下载", null);
        if (!args.getBoolean("force")) {
            builder.setNegativeButton("取消", null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Replaces the closing click: the dialog stays and says why nothing is downloaded.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                    dialog.setMessage("此环境无法下载安装包：" + requireArguments().getString("url")));
        }
    }
}
