/*
 * Tracks which online article ids the user has already been told about, in a per-user
 * "eku_sp"+userId prefs store. loadOnlineArticles() posts a request, and its OnlineArticleCallback
 * fills articleIds and calls mergeRemindIds(). That method compares the ids with the stored list
 * and stages the result in remindIds. saveRemindIds() must run afterwards, or the merge is never
 * persisted. hasActivityEntry() is separate: it checks the consultations setting for an entry
 * whose type is 4.
 */
package com.calrevan.forum.ui.presenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.util.HashSet;
import java.util.Set;

/**********************************
 * 活动中心消息红点提示
 ***********************************/
public final class ActivityCenterRemind {

	private PrefsStore preferences;
	/**
	 * Package-visible so OnlineArticleCallback can set it to the JSON text of the response's id
	 * array.
	 */
	String articleIds;
	/**
	 * Staged merge result, written to prefs only by saveRemindIds().
	 */
	private String remindIds;
	Context context;

	public ActivityCenterRemind(Context context) {
		this.context = context;
		this.preferences = PrefsStore.getInstance().useStore(
				"eku_sp" + AppSettings.getInstance().getUserId());
	}

	/**
	 * 链接后台加载在线文章id
	 */
	public final void loadOnlineArticles() {

		HttpClient2.getInstance().post(null, "/app/online_article.json", null, new OnlineArticleCallback(this));
	}

	/**
	 * 合并本地已记录的文章id，有新id时返回true
	 */
	public final boolean mergeRemindIds(String newArticleIds) {
		boolean updated = false;

		String localIds = preferences.getString("ace_pack_activity_center_remind_ids");
		// With no stored list yet, the fetched ids are staged as-is and count as new.
		if (TextUtils.isEmpty(localIds)) {
			remindIds = articleIds;
			updated = true;
		} else if (localIds.equals(newArticleIds)){
			remindIds = localIds;
		}else{
			Set<Integer> localIdSet = new HashSet<Integer>();
			Set<Integer> newIdSet = new HashSet<>();
			JSONArray newArticleArray = JSONArray.parseArray(newArticleIds);
			for (int i = 0; i < newArticleArray.size(); i++) {
				newIdSet.add(newArticleArray.getInteger(i));
			}
			newArticleArray.clear();
			JSONArray localArticleArray = JSONArray.parseArray(localIds);
			for (int i = 0; i < localArticleArray.size(); i++) {
				localIdSet.add(localArticleArray.getInteger(i));
			}
			// Example: stored [1,2] and fetched [2,3]: 3 is missing, so {1,2,3} is staged and true
			// is returned. Fetched [2] alone returns false and keeps the stored text.
			if (localIdSet.containsAll(newIdSet)) {
				remindIds = localIds;
			} else {
				
				localIdSet.addAll(newIdSet);
				// HashSet.toString() yields text like "[1, 2, 3]", which parseArray reads back on
				// the next merge. Its order follows the set, not the server.
				remindIds = localIdSet.toString();
				updated = true;
			}

		}
		return updated;
	}
	
	public final void saveRemindFlag(boolean isOnline) {
		preferences.putBoolean("ace_pack_activity_center_remind", isOnline);
	}

	/**
	 * 检查有无活动中心入口
	 */
	public static boolean hasActivityEntry() {
		boolean hasConsultation = false;
		String cns = AppSettings.getInstance().getConsultations();
		if (!StringUtils.isEmpty(cns)) {
			try {
				com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(cns);
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						if (4 == jsonArray.getJSONObject(i).getIntValue("type")) {
							hasConsultation = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hasConsultation;
	}

	public final void saveRemindIds() {
		preferences.putString("ace_pack_activity_center_remind_ids", remindIds);
	}

}
