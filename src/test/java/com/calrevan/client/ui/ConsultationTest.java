package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older consultation's screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    @Test
    public void aSentConsultationSaysSo() {
        DiagnosisCommitSuccessfullyActivity activity = Robolectric.buildActivity(DiagnosisCommitSuccessfullyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiagnosisCommitSuccessfullyActivity.class)).setup().get();
        assertTrue(AppHost.visibleTexts(activity).contains("预诊提交成功"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_title_right).getVisibility());
    }
}
