package com.calrevan.prediagnosis.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calrevan.prediagnosis.home.fragment.HistoricalCustomerServiceFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalFace2FaceFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalPhysicalFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalPrediagnosisFragment;

/**
 * The four pages of the historical service screen, in tab order: pre-diagnosis, face to face,
 * physical, customer service. Each page made is kept in the activity's field for that tab.
 */
final class HistoricalPagerAdapter extends FragmentPagerAdapter {

    private final HistoricalServiceFragmentActivity activity;

    HistoricalPagerAdapter(HistoricalServiceFragmentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                activity.prediagnosisFragment = new HistoricalPrediagnosisFragment();
                return activity.prediagnosisFragment;
            case 1:
                activity.face2faceFragment = new HistoricalFace2FaceFragment();
                return activity.face2faceFragment;
            case 2:
                activity.physicalFragment = new HistoricalPhysicalFragment();
                return activity.physicalFragment;
            default:
                activity.customerServiceFragment = new HistoricalCustomerServiceFragment();
                return activity.customerServiceFragment;
        }
    }

    /**
     * After a re-creation the pager reuses the fragments restored by the manager without calling
     * getItem, so the one actually shown on page 0 is kept on the activity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            activity.prediagnosisFragment = (HistoricalPrediagnosisFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
