/*
 * Feeds a ListView-style widget with one row per CityData and builds each row in code, with no
 * layout file: a vertical LinearLayout holds a letter header above the city name. getView reuses
 * rows through a Holder kept in the view's tag. For each position it compares this city's first
 * letter with the previous city's to decide whether to show the header, so the list must already
 * be grouped by initial for each letter to appear once. getItem and getView read the list at call
 * time.
 */
package com.ys.ysm.area;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The city screen's list: one row per city, with the letter shown above the first city of each
 * initial. Shows the caller's list itself, so a change to it shows after notifyDataSetChanged.
 */
public class CityLocationAdapter extends BaseAdapter {

    /**
     * Final, so the adapter can never switch to another list; a refresh means changing this same
     * list in place and then notifying.
     */
    private final List<CityData> cityList;

    public CityLocationAdapter(List<CityData> cityList) {
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget asks for no row and getItem is not reached
        // for it.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public CityData getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; no code from CityData is used, so the ids shift when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so each row object builds its
        // views only once and is then reused.
        if (convertView == null) {
            holder = new Holder(parent);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CityData city = getItem(position);
        String letter = AreaPickHelper.getFirstLetter(city.name);
        // Row 0 always shows its header because it has no previous row; if rows 3 and 4 give the
        // same letter, row 4 hides its header.
        boolean firstOfLetter = position == 0
                || !letter.equals(AreaPickHelper.getFirstLetter(getItem(position - 1).name));
        // Visibility is set both ways on every call because a recycled row may still carry the
        // last row's state; GONE rather than INVISIBLE means the hidden header takes no space.
        holder.letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        holder.letter.setText(letter);
        holder.name.setText(city.name);
        return convertView;
    }

    private static final class Holder {
        final LinearLayout root;
        final TextView letter;
        final TextView name;

        Holder(ViewGroup parent) {
            root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(parent, 15);
            letter = new TextView(parent.getContext());
            letter.setBackgroundColor(Color.parseColor("#F5F5F5"));
            letter.setTextColor(Color.parseColor("#999999"));
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            letter.setPadding(pad, dp(parent, 5), pad, dp(parent, 5));
            name = new TextView(parent.getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(pad, pad, pad, pad);
            root.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static int dp(View view, int dp) {
            // Turns dp into pixels and rounds to the nearest pixel by adding 0.5 before
            // truncating: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
            return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
