/*
 * Feeds a bottom pop-up menu list from a list of MenuItem objects. Each row is a TextView showing
 * the item's text, with a background chosen by its position, a text color chosen by its style and
 * the item's own click listener.
 */
package com.ys.ysm.fragment.bottompopfragmentmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ys.ysm.R;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<MenuItem> menuItems;

    public MenuItemAdapter(Context appContext, List<MenuItem> menuItemList) {
        this.context = appContext;
        listContainer = LayoutInflater.from(appContext);
        this.menuItems = menuItemList;
    }

    @Override
    public int getCount() {
        // The list is read live, so changes to it show after the list view refreshes.
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 return null rather than throwing.
        if (position < menuItems.size() && position >= 0) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when possible, so every property below is set again on each call.
            convertView = listContainer.inflate(R.layout.menu_item, null);
        }
        MenuItem menuItem = menuItems.get(position);
        TextView btn_menu_item = (TextView) convertView.findViewById(R.id.menu_item);
        btn_menu_item.setText(menuItem.getText());
        // set bg resource
        if (menuItems.size() == 1) {
            // only one menu item
            btn_menu_item.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
        } else {
            // With three items the positions get top, mid and bottom backgrounds; with two, top
            // and bottom.
            if (position == 0) {
                btn_menu_item.setBackgroundResource(R.drawable.bottom_menu_top_btn_selector);
            } else if (position < menuItems.size() - 1) {
                btn_menu_item.setBackgroundResource(R.drawable.bottom_menu_mid_btn_selector);
            } else {
                btn_menu_item.setBackgroundResource(R.drawable.bottom_menu_bottom_btn_selector);
            }
        }
        // set text color
        if (menuItem.getStyle() == MenuItem.MenuItemStyle.COMMON) {
            // COMMON gets the common color; any other style gets the stress color.
            btn_menu_item.setTextColor(ContextCompat.getColor(context, R.color.bottom_menu_btn_text_commom_color));
        } else {
            btn_menu_item.setTextColor(ContextCompat.getColor(context, R.color.bottom_menu_btn_text_stress_color));
        }
        // set listener
        MenuItemOnClickListener clickListener = menuItem.getMenuItemOnClickListener();
        // A reused row may still hold an earlier item's listener, so it is set to null when the
        // item has none.
        if (clickListener != null) {
            btn_menu_item.setOnClickListener(clickListener);
        } else {
            btn_menu_item.setOnClickListener(null);
        }
        return convertView;
    }

}
