package com.ys.ysm.fragment.bottompopfragmentmenu;

import android.view.View;

/**
 * Tap handler of a menu row; MenuItemAdapter sets it on the row's text view.
 */
public interface MenuItemOnClickListener extends View.OnClickListener {
}
