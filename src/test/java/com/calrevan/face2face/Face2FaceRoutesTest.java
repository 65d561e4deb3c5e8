/*
 * Checks that each router path used to open face-to-face screens resolves, through the app's
 * intent filters, to the activity it is meant to reach. Each path is joined onto one fixed scheme
 * and host, sent as a view intent, and the activity that the package manager picks is compared by
 * class name with the expected one.
 */
package com.calrevan.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calrevan.face2face.activity.ChoiceContactorActivity;
import com.calrevan.face2face.activity.DoctorDetailNewActivity;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.face2face.activity.Face2FaceSendActivity;
import com.calrevan.face2face.activity.MyDoctorActivity;
import com.calrevan.face2face.activity.SubscribeSMSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The router paths that the code opens or closes reach the face-to-face screens they mean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceRoutesTest {

    @Test
    public void eachPathResolvesToItsScreen() {
        // Pairs of path and expected activity class; two different paths both lead to the
        // subscribe screen, so both spellings must stay registered on it.
        Object[][] routes = {
                {"doctordetailnewactivity", DoctorDetailNewActivity.class},
                {"mydoctoractivity", MyDoctorActivity.class},
                {"face2face_send", Face2FaceSendActivity.class},
                {"subscribe_sms", SubscribeSMSActivity.class},
                {"subscribesmsactivity", SubscribeSMSActivity.class},
                {"chooice_contact", ChoiceContactorActivity.class},
                {"face2faceclinicstateactivity", Face2FaceClinicStateActivity.class},
                {"face2facedetailactivity", Face2FaceDetailActivity.class},
        };
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Object[] route : routes) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("eku_activity://android_user/" + route[0]));
            // The default category is added because implicit intents only match activities whose
            // filters declare it; without it, even a correctly registered path would resolve to
            // nothing.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ResolveInfo info = pm.resolveActivity(intent, 0);
            // resolveActivity returns null when no filter matches, and the path is used as the
            // message, so a failure names the route that broke.
            assertNotNull((String) route[0], info);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), info.activityInfo.name);
        }
    }
}
