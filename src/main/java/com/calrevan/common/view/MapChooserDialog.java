/*
 * Builds one alert dialog at construction, holding a list of map entries and a cancel text. show
 * attaches the inflated view once the dialog is on screen. Item clicks go to MapItemClickListener,
 * which reads the shared activity field and calls dismiss. updateMapList clears and refills the
 * list object passed to the constructor, then asks the adapter to redraw.
 */
package com.calrevan.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevan.common.R;
import com.calrevan.navigation.MapInfo;

import java.util.List;

/**
 * Map dialog that contains map list.
 *
 */
public final class MapChooserDialog {
	Activity activity;
	private List<MapInfo> mapInfos;

	AlertDialog dialog;
	private View dialogView;
	private ListView mapListView;
	private TextView cancelView;
	private MapDialogListAdapter mapAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new MapItemClickListener(this);

	public MapChooserDialog(Activity activity, List<MapInfo> mapInfos){
		// The field has no initializer, so dialog is null here and the block always runs.
		if (dialog == null){
			this.activity = activity;
			this.mapInfos = mapInfos;
			dialog = new AlertDialog.Builder(this.activity).create();
			dialog.setCanceledOnTouchOutside(false);
			dialogView = this.activity.getLayoutInflater().inflate(R.layout.face2face_map_dialog, null);
			mapListView = (ListView)dialogView.findViewById(R.id.lv_map);
			cancelView = (TextView)dialogView.findViewById(R.id.tv_cancle);

			mapAdapter = new MapDialogListAdapter(this.activity,this.mapInfos);
			mapListView.setAdapter(mapAdapter);
			mapListView.setOnItemClickListener(itemClickListener);
			cancelView.setOnClickListener(new MapDialogCancelListener(this));
		}
	}

	public final void show() {
		if (dialog != null && !dialog.isShowing()){
			dialog.show();
			// The custom layout is set on the window after show() so that it replaces the dialog's
			// own content.
			dialog.getWindow().setContentView(dialogView);
		}
	}

	public final void dismiss() {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public final void updateMapList(List<MapInfo> list) {
		// The list is changed in place: passing the same list as the argument empties it before
		// addAll, and a list that cannot be modified throws.
		mapInfos.clear();
		mapInfos.addAll(list);
		if (mapAdapter != null) {
			mapAdapter.notifyDataSetChanged();
		}
	}
}
