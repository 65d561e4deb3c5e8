package com.calrevan.prediagnosis.home.view;

import com.calrevan.common.bean.VideoModel;
import com.calrevan.prediagnosis.home.bean.PrediagnosisEndInfo;

import java.util.ArrayList;

/**
 * Screen contract of the end page presenter: the end info, the doctor's videos and the
 * face-to-face request started from the page.
 */
public interface PrediagnosisEndListener {
    void showProgress();

    void dismissProgress();

    void showEndInfo(PrediagnosisEndInfo info);

    void showVideos(ArrayList<VideoModel> videos);

    void showEndError(String message);

    void showToast(String message);

    void openFaceToFace();

    void showSubscribeSmsDialog(String message);
}
