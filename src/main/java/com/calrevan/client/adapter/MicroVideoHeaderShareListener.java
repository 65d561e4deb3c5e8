package com.calrevan.client.adapter;

import com.calrevan.common.bean.Doctor;

/**
 * A tap on the share button of the first row: the screen shares the doctor, as from every doctor
 * row ({@link MicroVideoItemShareListener}).
 */
final class MicroVideoHeaderShareListener extends MicroVideoItemShareListener {

    MicroVideoHeaderShareListener(MicroVideoAdapter adapter, Doctor doctor) {
        super(adapter, doctor);
    }
}
