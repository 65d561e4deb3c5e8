package com.calrevan.client.adapter;

import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.common.bean.OrderMedicine;

/**
 * The screen behind a {@link CommitOrderAdapter}: told what the user does on the list of the
 * messages about to be sent (send them, delete one, pick a medicine, open a doctor's medicines or
 * a picture).
 */
public interface MedicineSelectListener {

    /** The user sends the messages to the doctor. */
    void onCommit();

    /** The user deletes the message at this position. */
    void onDeleteMessage(int position);

    /** The user picked the medicine of a medicine message. */
    void onMedicineSelected(OrderMedicine medicine);

    /** The user opens the medicines of a doctor's plan sent back to him. */
    void onSendBackMedicines(OrderUserSendBackMessage message);

    /** The user opens the picture of the message at this position. */
    void onImageSelected(int position);
}
