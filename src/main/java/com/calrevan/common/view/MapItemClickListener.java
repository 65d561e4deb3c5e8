/*
 * Dismisses the chooser, then launches a map chosen by the clicked entry's name. For the first
 * name, the entry's data is parsed as an intent URI. For the second, it is opened either as a
 * plain view URL or in one fixed app package. Any other name does nothing beyond the dismiss.
 */
package com.calrevan.common.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.utils.ToastUtils;
import com.calrevan.navigation.MapInfo;

import java.net.URISyntaxException;

final class MapItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MapChooserDialog owner;

	MapItemClickListener(MapChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
	                              int position, long id) {
		owner.dismiss();
		MapInfo mapInfo = (MapInfo) parent.getAdapter().getItem(position);
		Intent intent = null;
		if (mapInfo.getMapName().equals("百度地图")) {// 百度地图
			try {
				intent = Intent.parseUri(mapInfo.getData(), 0);
				owner.activity.startActivity(intent);
			} catch (URISyntaxException e) {
				// A malformed URI is only logged, and the user sees nothing.
				e.printStackTrace();
			}
		} else if (mapInfo.getMapName().equals("高德地图")) {// 高德地图
			if (mapInfo.isUseWeb()) {// 直接用页面打开
				intent = new Intent();
				// Web mode sends a view intent with no package, so any app that handles the URL
				// may open it.
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mapInfo.getData()));
				owner.activity.startActivity(intent);
			} else {// 直接用高德地图app打开
				try {
					intent = new Intent();
					intent.setData(Uri.parse(mapInfo.getData()));
					// Pinning the package makes a missing app raise ActivityNotFoundException,
					// which is turned into a toast.
					intent.setPackage("com.autonavi.minimap");
					owner.activity.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					ToastUtils
							.showToast("您的高德地图版本过低，建议使用最新版本高地地图!");
				}
			}
		}
	}
}
