/*
 * Pairs each main-screen tab with a string key and the Fragment class that shows it. Callers can
 * look up a tab's key and fragment through the two getters. The order of the constants fixes
 * ordinal() and values(), so reordering them changes any tab order built from those methods.
 */
package com.calrevan.client.ui.common;

import android.support.v4.app.Fragment;

import com.calrevan.face2face.fragment.DoctorFragment;
import com.calrevan.forum.ui.fragment.ForumFragment;
import com.calrevan.personal.fragment.MeFragment;
import com.calrevan.prediagnosis.home.fragment.QuestionFragment;
import com.calrevan.webkit.community.fragment.IntoCommunityFragment;

public enum ModuleTab {

    PUBORDER("home", QuestionFragment.class), DOCTOR("doctor", DoctorFragment.class), FOURM("silkbag", ForumFragment.class), USER("me", MeFragment.class), COMMUNITY("into_community", IntoCommunityFragment.class);
    /**
     * Tab key string, fixed per constant, for example "doctor" for DOCTOR.
     */
    private String val;
    /**
     * Fragment class to instantiate for this tab, not an instance.
     */
    private Class<? extends Fragment> mClass;

    ModuleTab(String val, Class<? extends Fragment> mClass) {
        this.val = val;
        this.mClass = mClass;
    }

    /**
     * Returns the key given in the constant's declaration, e.g. "silkbag" for FOURM.
     */
    public final String getTab() {
        return val;
    }

    /**
     * Returns the class only, so the caller must create the fragment itself.
     */
    public final Class<? extends Fragment> getFragment() {
        return mClass;
    }
}
