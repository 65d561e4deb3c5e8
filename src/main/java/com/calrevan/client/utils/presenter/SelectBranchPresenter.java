package com.calrevan.client.utils.presenter;

import android.content.Context;

/**
 * The older public-order requests of one screen (implemented in impl.SelectBranchPresenterImpl).
 */
public interface SelectBranchPresenter {
    void submitChoice(Context context, long pubOrderId, int businessType);
}
