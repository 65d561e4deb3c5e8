/*
 * Handles the answer to the change-city prompt. Confirm loads the home page for the offered city.
 * Cancel writes isKnow=1 to the per-user "common" store, and CityLocationListener reads that flag
 * to suppress the prompt while the located city is unchanged.
 */
package com.calrevan.client.ui;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.DialogHelper;

final class CityConfirmListener implements DialogHelper.DialogCallback {

    final MainEntrance entrance;
    final String city;

    CityConfirmListener(MainEntrance entrance, String city) {
        this.entrance = entrance;
        this.city = city;
    }

    @Override
    public void onConfirm() {
        entrance.cityPresenter.loadHome(entrance, city, 0L);
    }

    @Override
    public void onCancel() {
        final PrefsStore store = PrefsStore.getInstance()
                .useStore("common" + AppSettings.getInstance().getUserId());
        store.putInt("isKnow", 1);
    }
}
