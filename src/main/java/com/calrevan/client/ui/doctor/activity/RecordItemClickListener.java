package com.calrevan.client.ui.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.home.activity.TalkActivity;

/**
 * A consultation tapped on the doctor page: it opens (the consultation screen loads it by its id).
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final DoctorDetailActivity activity;

    RecordItemClickListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorRecord record = (DoctorRecord) parent.getAdapter().getItem(position);
        activity.startActivity(new Intent(activity, TalkActivity.class).putExtra("action", "record")
                .putExtra("NOTIFICATION_DATA", String.valueOf(record.getId())));
    }
}
