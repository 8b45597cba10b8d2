// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a picker of one to three linked
// columns (setPicker(list[, list2[, list3]]); column 2 lists the entries under the column-1 pick, and
// so on). Items show as String.valueOf(item). Confirm calls
// OnOptionsSelectListener.onOptionsSelect(o1, o2, o3, view) with the confirm button as the view.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<? extends T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        invalidate();
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = newWheel(0, 0, 0);
        fill(wheel1, options1Items);
        row.addView(wheel1);
        if (options2Items != null) {
            wheel2 = newWheel(0, 0, 0);
            row.addView(wheel2);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillLinked());
        }
        if (options3Items != null) {
            wheel3 = newWheel(0, 0, 0);
            row.addView(wheel3);
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fillLinked());
        }
        fillLinked();
    }

    private void fillLinked() {
        int o1 = wheel1.getValue();
        if (wheel2 != null) {
            fill(wheel2, o1 < options2Items.size() ? options2Items.get(o1) : null);
        }
        if (wheel3 != null) {
            List<List<T>> under1 = o1 < options3Items.size() ? options3Items.get(o1) : null;
            int o2 = wheel2.getValue();
            fill(wheel3, under1 != null && o2 < under1.size() ? under1.get(o2) : null);
        }
    }

    private static <E> void fill(NumberPicker wheel, List<E> items) {
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        names[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            // Items always show as String.valueOf here, while the library shows
            // getPickerViewText() for items that implement its IPickerViewData and falls back to
            // toString only for the rest.
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(wheel.getValue(), names.length - 1));
    }

    @Override
    public void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 != null ? wheel2.getValue() : 0, wheel3 != null ? wheel3.getValue() : 0, clickView);
        }
    }
}
