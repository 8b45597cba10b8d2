// Stand-in for PanelSwitchHelper (com.effective.android.panel): told of a click on a panel trigger or
// the input field before the helper switches.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClickBefore(View view);
}
