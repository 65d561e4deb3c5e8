package com.calrevan.client.views;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calrevan.client.R;

/**
 * The "more" menu of the consultation history: a list dialog whose item taps go to the listener
 * set with setOnItemClickListener; a tap also closes the menu.
 */
public class MenuDialog {
    private final AlertDialog dialog;
    private final ListView listView;

    public MenuDialog(Context context) {
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.older_consult_history_menu)));
        dialog = new AlertDialog.Builder(context).setView(listView).create();
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                dialog.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
