package com.calrevan.prediagnosis.home.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.callback.LoadingView;
import com.calrevan.prediagnosis.history.model.HistoricalPrediagnosisItemReminder;
import com.calrevan.prediagnosis.history.model.HistoricalPrediagnosisTabReminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives each page of the historical prediagnosis list and merges it into the fragment's list.
 */
final class HistoricalPrediagnosisLoadCallback implements LoadingView {
    final HistoricalPrediagnosisFragment fragment;

    HistoricalPrediagnosisLoadCallback(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void hideLoading() {
        // If the list is still empty after loading, the error status is shown. The refresh
        // indicator stops in either case.
        if (fragment.diagnoseInfos == null || fragment.diagnoseInfos.size() <= 0) {
            fragment.showErrorStatus();
        }
        fragment.listView.onRefreshComplete();
    }

    @Override
    public final void onConfirmWithData(JSONObject data) {
        fragment.listView.onRefreshComplete();
        if(null != fragment.objectAdapter)
            fragment.objectAdapter.notifyDataSetChanged();
        // Without a "page" object nothing below runs, so the list and the status view keep their
        // current state.
        JSONObject jsonPage = data.getJSONObject("page");
        if (jsonPage != null) {
            fragment.hasMore = jsonPage.getBoolean("hasNext");
            int total = jsonPage.getInteger("total");

            List<DiagnoseInfo> newDiagnoseInfos = new ArrayList<DiagnoseInfo>();
            // A total of zero or less skips parsing. It shows the no-data layout, with title and
            // HTML content read from AppSettings.
            if (total > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
                JSONArray infos = jsonPage.getJSONArray("result");
                if (null != infos && infos.size() > 0) {
                    int size = infos.size();
                    for (int i = 0; i < size; i++) {
                        String objStr = infos.getString(i);
                        DiagnoseInfo info = JSONObject.parseObject(objStr, DiagnoseInfo.class);
                        // Entries that parse to null are dropped, so the page may add fewer items
                        // than "result" holds.
                        if (null != info)
                            newDiagnoseInfos.add(info);
                    }

                }
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                TextView notitleTv = fragment.findView(R.id.tv_clinic_title, fragment.contentView);
                TextView clinicTv = fragment.findView(R.id.tv_no_data_content, fragment.contentView);
                notitleTv.setText(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
                clinicTv.setText(Html.fromHtml(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
            }

            // process order tabbar reminder
            HistoricalPrediagnosisTabReminder tabReminder = new HistoricalPrediagnosisTabReminder();
            // The tab badge is updated only when initOrderRemind returns false. It then reflects
            // unread state for this page's entries only.
            if (!MsgRemindHelper.initOrderRemind(newDiagnoseInfos, "historical_prediagnosis_item")) {
                for (DiagnoseInfo diagnoseInfo : newDiagnoseInfos) {
                    tabReminder.addChild(new HistoricalPrediagnosisItemReminder(diagnoseInfo));
                }

                // This assumes the host activity is a HistoricalServiceFragmentActivity. Any other
                // host throws ClassCastException here.
                HistoricalServiceFragmentActivity activity = (HistoricalServiceFragmentActivity) fragment.getActivity();
                activity.setTabBadge("historical_prediagnosis_tab", tabReminder.hasUnread());
            }

            // Page 1 replaces the list and later pages append. For example, page 1 with 10 items
            // followed by page 2 with 10 items gives 20.
            if (fragment.pageIndex == 1)
                fragment.diagnoseInfos.clear();

            if (newDiagnoseInfos.size() > 0) {
                fragment.diagnoseInfos.addAll(newDiagnoseInfos);
            }
            fragment.adapter.notifyDataSetChanged();
            // If the list is still empty after merging, the empty state is shown. Otherwise the
            // content is shown.
            if (fragment.diagnoseInfos == null || fragment.diagnoseInfos.size() == 0) {
                fragment.statusView.showEmptyWithImage(fragment.getString(R.string.no_history_order), fragment.getResources().getColor(R.color.light_grey), R.drawable.consult_none_pic);
                return;
            } else {
                fragment.statusView.hide();
            }
        }

    }

    /**
     * A confirm without data needs no handling here.
     */
    @Override
    public final void onConfirm() {
    }
}
