package com.calrevan.client.ui.manager;

import com.calrevan.face2face.callback.DetailCallback;

/**
 * What a screen hears about one doctor it asked {@link DoctorManager} for: the doctor's details,
 * following or no longer following him, or the error.
 */
public interface DoctorLoadListener extends DetailCallback {
}
