/*
 * Passes a doctor's confirmation message to the medicine usage screen in its intent and reads the
 * list back as text. One test builds the message with setters. The other parses it from JSON as a
 * server message, so a fractional amount goes through parsing, the intent extra and the row
 * formatting. The expected texts show the name first, then a dose line built from the number, the
 * amount with its unit, and the usage on its own line.
 */
package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;
import com.calrevan.client.ui.diagnose.activity.MedicineUsageActivity;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.prediagnosis.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The usage of the medicines a doctor's confirmation names, each with how to take it. */
@RunWith(RobolectricTestRunner.class)
public class MedicineUsageTest {

    @Test
    public void theConfirmedMedicinesAreListedWithTheirDoses() throws Exception {
        OrderMedicine syrup = new OrderMedicine();
        syrup.setName("Paracetamol syrup");
        syrup.setNumber(3);
        syrup.setAmount(5);
        syrup.setUnit("ml");
        syrup.setUsage("After meals");
        OrderDoctorConfirmMessage confirmation = new OrderDoctorConfirmMessage();
        confirmation.setMsgType(7);
        // The setter receives a mutable ArrayList copied from a one-element list.
        confirmation.setMedicines(new ArrayList<OrderMedicine>(Arrays.asList(syrup)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineUsageActivity.class)
                .putExtra("message_receive", confirmation);
        MedicineUsageActivity usage = Robolectric.buildActivity(MedicineUsageActivity.class, intent).setup().get();
        ListView list = (ListView) usage.findViewById(R.id.listView_activity_my_orders_medicine_manual_useage);
        // Traced: number 3 and amount 5 give the second text, with the amount printed as 5.0 and
        // followed by ml, then a newline and After meals.
        assertEquals(Arrays.asList("Paracetamol syrup", "用量: 3次/每天，5.0ml/每次\nAfter meals"), Screens.rowTexts(list));
        // The left action-bar layout acts as back: tapping it finishes the screen.
        AppHost.tap(usage.findViewById(R.id.layout_action_bar_left));
        assertTrue(usage.isFinishing());
    }

    @Test
    public void aFractionalDoseFromTheServersMessageIsShownAsSent() throws Exception {
        // fastjson fills the message through its setters, so amount 2.5 arrives with its fraction,
        // unlike the whole 5 in the other test.
        OrderDoctorConfirmMessage confirmation = JSON.parseObject("{\"msgType\":7,\"medicines\":[{\"name\":\"Ibuprofen drops\","
                + "\"number\":3,\"amount\":2.5,\"unit\":\"ml\",\"usage\":\"After meals\"}]}", OrderDoctorConfirmMessage.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineUsageActivity.class)
                .putExtra("message_receive", confirmation);
        MedicineUsageActivity usage = Robolectric.buildActivity(MedicineUsageActivity.class, intent).setup().get();
        ListView list = (ListView) usage.findViewById(R.id.listView_activity_my_orders_medicine_manual_useage);
        // The 2.5 comes through unrounded, so the amount keeps its fraction from the JSON all the
        // way to the row.
        assertEquals(Arrays.asList("Ibuprofen drops", "用量: 3次/每天，2.5ml/每次\nAfter meals"), Screens.rowTexts(list));
    }
}
