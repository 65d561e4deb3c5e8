/*
 * Gives EkuBaseAdapter the medicine_introduction_item layout id and a TextPairHolder. The holder's
 * two text views are filled in initHolder, and bindItem pairs each item, used as the value, with
 * the title at the same position in contents.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.prediagnosis.R;

import java.util.ArrayList;

public class MedicineIntroductionAdapter extends EkuBaseAdapter {

    private ArrayList<String> contents;

    public MedicineIntroductionAdapter(ArrayList<String> objs, ArrayList<String> contents) {
        super(objs);
        this.contents = contents;
    }

    @Override
    public final void initHolder(View convertView, Object holder) {
        TextPairHolder h = (TextPairHolder) holder;
        h.valueView = (TextView) findView(R.id.medicine_introduction_major_part_content);
        h.titleView = (TextView) findView(R.id.medicine_introduction_major_part_title);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        TextPairHolder h = (TextPairHolder) holder;
        String value = (String) item;
        // contents is indexed by the same position as the item list, so it needs at least as many
        // entries as that list.
        String title = contents.get(position);
        h.titleView.setText(title);
        h.valueView.setText(value);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.medicine_introduction_item;
    }

    @Override
    public final ViewHolder createHolder() {
        return new TextPairHolder();
    }

}
