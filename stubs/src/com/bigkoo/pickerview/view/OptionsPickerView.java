// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): an options picker with up
// to three linked columns (the second column lists options2Items[first choice], the third
// options3Items[first][second]) shown in a dialog with a title, "取消" and "确定". Each column is a
// list whose chosen item is drawn in the centre colour; confirming calls the listener with the
// chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final int[] chosen = new int[3];
    private final ListView[] columns = new ListView[3];
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        chosen[0] = builder.option1;
        // The third column always starts at index 0, because this builder takes only two start
        // indexes, where the library's setSelectOptions also has a form taking three.
        chosen[1] = builder.option2;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = new ListView(context);
            columns[i].setDivider(new ColorDrawable(builder.dividerColor));
            columns[i].setDividerHeight(1);
            // A row is chosen by tapping it, and each tap rebuilds all three columns; the
            // library's columns are wheels that choose the item scrolled to their centre line.
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosen[column] = position;
                    refreshColumns();
                }
            });
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels);
        refreshColumns();
        for (int i = 0; i < columns.length; i++) {
            columns[i].setSelection(chosen[i]);
        }

        dialog.setContentView(root);
        if (!builder.isDialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Fills each column from the choices of the columns before it, keeping each choice in range. */
    private void refreshColumns() {
        List<?> items = options1Items;
        for (int i = 0; i < columns.length; i++) {
            List<?> list = items != null ? items : Collections.emptyList();
            chosen[i] = Math.max(0, Math.min(chosen[i], list.size() - 1));
            columns[i].setVisibility(items != null ? View.VISIBLE : View.GONE);
            columns[i].setAdapter(new ColumnAdapter(columns[i].getContext(), new ArrayList<Object>(list), i));
            if (i == 0) {
                items = options2Items != null && chosen[0] < options2Items.size() ? options2Items.get(chosen[0]) : null;
            } else if (i == 1) {
                items = options3Items != null && chosen[0] < options3Items.size() && chosen[1] < options3Items.get(chosen[0]).size()
                        ? options3Items.get(chosen[0]).get(chosen[1]) : null;
            }
        }
    }

    private class ColumnAdapter extends ArrayAdapter<Object> {
        private final int column;

        ColumnAdapter(Context context, List<Object> items, int column) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.column = column;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            view.setTextColor(position == chosen[column] ? builder.textColorCenter : builder.textColorOut);
            return view;
        }
    }
}
