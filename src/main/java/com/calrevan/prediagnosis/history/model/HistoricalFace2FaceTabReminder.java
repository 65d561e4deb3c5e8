package com.calrevan.prediagnosis.history.model;

/**
 * Red dot of the face2face tab of the historical services screen.
 */
public final class HistoricalFace2FaceTabReminder extends HistoricalTabReminder {

    public HistoricalFace2FaceTabReminder() {
        super("historical_face2face_tab");
    }
}
