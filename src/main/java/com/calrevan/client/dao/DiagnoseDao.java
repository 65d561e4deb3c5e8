package com.calrevan.client.dao;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.database.OrderMessageStore;

/** The consultations kept on the device (id -1 is the unsent question's draft), from the app's order store. */
public final class DiagnoseDao {

    private DiagnoseDao() {
    }

    /** The consultation of this id kept on the device, null when there is none. */
    public static DiagnoseInfo getDiagnose(long id) {
        return OrderMessageStore.getDiagnoseInfo(id);
    }
}
