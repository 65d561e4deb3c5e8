/*
 * Exercises the cancel-order page with content built locally from JSON and passed in the intent,
 * so no server is involved. One test checks the text of each refund rule row, another does the
 * same under a locale that writes decimals with a comma, and the last walks the reason list's
 * validation. In that walk, submitting shows a toast and no dialog until a reason, and for the
 * other reason some words, are given.
 */
package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppEnvironment;
import com.calrevan.face2face.R;
import com.calrevan.face2face.entity.CancelContent;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cancel page's rules: a reason must be chosen, the other reason needs words, and each refund
 * rule shows what is kept back from the price paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceCancelRulesTest {

    private Face2FaceCancelOrderActivity open() {
        AppEnvironment.init(RuntimeEnvironment.getApplication(), "robolectric-udid");
        // The order paid 120.0. The first rule refunds all of it, and the second refunds half.
        // Reason value 20 is the one that expects typed words.
        CancelContent content = JSON.parseObject("{\"faceToFaceOrder\":{\"id\":7,\"userActualPay\":120.0},"
                + "\"rules\":[{\"convertTimeRuleName\":\"A day before\",\"userRefundRatio\":1.0},"
                + "{\"convertTimeRuleName\":\"Later\",\"userRefundRatio\":0.5}],"
                + "\"reasons\":[{\"displayName\":\"Plans changed\",\"value\":1},{\"displayName\":\"Other\",\"value\":20}]}",
                CancelContent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceCancelOrderActivity.class);
        intent.putExtra("face_to_face_cancel_content", content);
        return Robolectric.buildActivity(Face2FaceCancelOrderActivity.class, intent).setup().get();
    }

    private static String ruleText(ListView rules, int position) {
        // Inflates the row fresh, with no view to recycle, and reads its content text.
        return ((TextView) rules.getAdapter().getView(position, null, rules).findViewById(R.id.tv_cancle_content)).getText().toString();
    }

    @Test
    public void refundRulesShowTheShareKeptFromThePricePaid() {
        Face2FaceCancelOrderActivity page = open();
        ListView rules = (ListView) page.findViewById(R.id.lv_cancle_rule);
        assertEquals(2, rules.getAdapter().getCount());
        assertEquals("全额退款", ruleText(rules, 0));
        // For the second rule, 120.0 × (1 − 0.5) = 60, shown with two decimals as the amount kept
        // back. The first rule's ratio of 1.0 keeps nothing, so its row shows the full-refund text
        // instead.
        assertEquals("扣取60.00元", ruleText(rules, 1));
    }

    @Test
    public void theRulesShowOnAPhoneThatWritesDecimalsWithAComma() {
        Locale before = Locale.getDefault();
        // The previous default locale is restored in finally, so other tests do not inherit the
        // comma-decimal locale even if this one fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            Face2FaceCancelOrderActivity page = open();
            ListView rules = (ListView) page.findViewById(R.id.lv_cancle_rule);
            assertEquals(2, rules.getAdapter().getCount());
            assertEquals("全额退款", ruleText(rules, 0));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aReasonIsNeededAndTheOtherReasonNeedsWords() {
        Face2FaceCancelOrderActivity page = open();
        View submit = page.findViewById(R.id.btn_cancel_submit);
        EditText words = (EditText) page.findViewById(R.id.et_cancel_input);

        // With no reason chosen, submit only shows a toast, and no confirm dialog is created yet.
        AppHost.tap(submit);
        assertEquals(page.getString(R.string.face2face_cancel_reason_should_select), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ListView reasons = (ListView) page.findViewById(R.id.lv_cancel_reason);
        // Position 1 is the reason with value 20, which reveals the text box. Submitting while the
        // box is empty gives a different toast.
        reasons.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, words.getVisibility());
        AppHost.tap(submit);
        assertEquals(page.getString(R.string.face2face_cancel_other_reason_should_input), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        words.setText("Found another clinic");
        AppHost.tap(submit);
        // Once words are present, submit gets past validation and opens the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() == null);

        // Choosing the plain reason again hides the text box.
        reasons.performItemClick(null, 0, 0);
        assertEquals(View.GONE, words.getVisibility());
    }
}
