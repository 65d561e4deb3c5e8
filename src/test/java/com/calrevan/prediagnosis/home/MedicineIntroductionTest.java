/*
 * Opens the medicine explanation screen the way the chat does, with an OrderMedicine that has only
 * id 1 set, and checks that the list it fills holds the medicine's name and dosage text. The
 * StandIn rule signs the user in before the test runs.
 */
package com.calrevan.prediagnosis.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.MedicineIntroductionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A medicine the doctor named in the chat, opened as the chat opens it: its explanation from the server. */
@RunWith(RobolectricTestRunner.class)
public class MedicineIntroductionTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theNamedMedicineIsExplained() throws Exception {
        OrderMedicine medicine = new OrderMedicine();
        medicine.setId(1);
        // The screen reads the medicine from the extra keyed "eku_client_medicine"; the object
        // carries no name or dosage, so the texts checked below must come from the loaded reply.
        Intent intent = new Intent(standIn.app, MedicineIntroductionActivity.class).putExtra("eku_client_medicine", medicine);
        MedicineIntroductionActivity page = Robolectric.buildActivity(MedicineIntroductionActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.medicine_introduction_listView);
        // The list has no adapter until the explanation has loaded, so the test polls for one
        // before reading any rows.
        StandIn.waitFor("the explanation", () -> list.getAdapter() != null);
        String shown = Screens.rowTexts(list).toString();
        assertTrue(shown, shown.contains("Paracetamol syrup"));
        assertTrue(shown, shown.contains("By weight, up to 4 times a day"));
    }
}
