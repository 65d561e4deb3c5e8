/*
 * Opens a consult entry by id within a Context, or closes it.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface ConsultEntryCallback {

    void openConsultEntry(Context context, long consultId);

    void closeConsultEntry();

}
