// Stand-in for PanelSwitchHelper (com.effective.android.panel): switches the area under a chat's input
// row between nothing, the soft keyboard and one of the PanelViews. build() finds the activity's
// PanelSwitchLayout, its PanelContainer (hidden until a panel opens) and the input field named by
// RelativeContentContainer's app:edit_view. A panel's trigger opens it, or goes back to the keyboard
// if it is already open; tapping the input field shows the keyboard; touching the content closes both.
// Listeners hear every switch. Content is not moved by distance (the measurers are only kept): the
// layout simply gives the content less room while a panel is open.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.effective.android.panel.interfaces.ViewDistanceMeasurer;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.listener.OnViewClickListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

public final class PanelSwitchHelper {

    private static final String TAG = "PanelSwitchHelper";

    private final Activity activity;
    private final Builder builder;
    private PanelContainer container;
    private EditText editText;
    private PanelView shownPanel;
    /**
     * Set only by this helper's own show and hide calls, unlike the library, which watches the
     * window layout to detect the keyboard, so a keyboard the user closes by other means (such as
     * back) leaves this flag true.
     */
    private boolean keyboardShown;

    private PanelSwitchHelper(Builder builder) {
        this.activity = builder.activity;
        this.builder = builder;
        bind();
    }

    private void bind() {
        PanelSwitchLayout layout = find(activity.getWindow().getDecorView(), PanelSwitchLayout.class);
        if (layout == null) {
            throw new IllegalStateException("no PanelSwitchLayout in the activity's layout");
        }
        container = find(layout, PanelContainer.class);
        RelativeContentContainer content = find(layout, RelativeContentContainer.class);
        if (content != null) {
            if (content.getEditViewId() != 0) {
                editText = layout.findViewById(content.getEditViewId());
            }
            content.setResetAction(this::reset);
        }
        if (editText == null) {
            editText = find(layout, EditText.class);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof PanelView) {
                    bindPanel(layout, (PanelView) container.getChildAt(i));
                }
            }
        }
        if (editText != null) {
            editText.setOnClickListener(v -> {
                clicked(v);
                toKeyboard();
            });
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                for (OnEditFocusChangeListener l : builder.focusListeners) {
                    l.onFocusChange(v, hasFocus);
                }
                if (hasFocus) {
                    toKeyboard();
                }
            });
        }
    }

    private void bindPanel(View layout, PanelView panel) {
        panel.setVisibility(View.GONE);
        View trigger = layout.findViewById(panel.getBindingTriggerViewId());
        if (trigger == null) {
            return;
        }
        trigger.setOnClickListener(v -> {
            clicked(v);
            if (shownPanel == panel) {
                toKeyboard();
            } else {
                showPanel(panel);
            }
        });
    }

    private void clicked(View v) {
        log("click " + v);
        for (OnViewClickListener l : builder.clickListeners) {
            l.onClickBefore(v);
        }
    }

    private void showPanel(PanelView panel) {
        hideKeyboard();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == panel ? View.VISIBLE : View.GONE);
        }
        container.setVisibility(View.VISIBLE);
        shownPanel = panel;
        log("panel " + panel);
        for (OnPanelChangeListener l : builder.panelListeners) {
            l.onPanel(panel);
        }
        panel.post(() -> {
            boolean portrait = activity.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE;
            for (OnPanelChangeListener l : builder.panelListeners) {
                // The old width and height are always 0 here, and the callback fires on each
                // opening even if the size is unchanged, whereas the library reports the previous
                // panel size.
                l.onPanelSizeChange(panel, portrait, 0, 0, panel.getWidth(), panel.getHeight());
            }
        });
    }

    private void hidePanel() {
        if (shownPanel != null) {
            shownPanel.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            shownPanel = null;
        }
    }

    private void toKeyboard() {
        if (keyboardShown || editText == null) {
            return;
        }
        // Marked first: requestFocus below calls the focus listener, which comes back here.
        keyboardShown = true;
        hidePanel();
        editText.requestFocus();
        inputMethods().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        keyboardChanged(true);
        log("keyboard");
        for (OnPanelChangeListener l : builder.panelListeners) {
            l.onKeyboard();
        }
    }

    private void reset() {
        if (shownPanel == null && !keyboardShown) {
            return;
        }
        hidePanel();
        hideKeyboard();
        if (editText != null) {
            editText.clearFocus();
        }
        log("none");
        for (OnPanelChangeListener l : builder.panelListeners) {
            l.onNone();
        }
    }

    private void hideKeyboard() {
        if (!keyboardShown) {
            return;
        }
        keyboardShown = false;
        inputMethods().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        keyboardChanged(false);
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void keyboardChanged(boolean visible) {
        for (OnKeyboardStateListener l : builder.keyboardListeners) {
            l.onKeyboardChange(visible, 0);
        }
    }

    private void log(String message) {
        if (builder.logTrack) {
            Log.d(TAG, message);
        }
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        private final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        private final List<OnViewClickListener> clickListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        private final List<ViewDistanceMeasurer> distanceMeasurers = new ArrayList<>();
        private boolean logTrack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            focusListeners.add(listener);
            return this;
        }

        public Builder addViewClickListener(OnViewClickListener listener) {
            clickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public Builder addDistanceMeasurer(ViewDistanceMeasurer measurer) {
            distanceMeasurers.add(measurer);
            return this;
        }

        public Builder logTrack(boolean logTrack) {
            this.logTrack = logTrack;
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
