/*
 * Pager adapter over FirstInstallAnimActivity.pages. Each position adds that page view to the
 * container and loads its guide image through Universal Image Loader. The third page also wires
 * the start button, whose click opens LogoActivity. The page view itself is the key object, which
 * isViewFromObject checks by identity.
 */
package com.calrevan.client.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrevan.utils.AppVersionUtils;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class InstallPagerAdapter extends PagerAdapter {

    final FirstInstallAnimActivity activity;

    InstallPagerAdapter(FirstInstallAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        // The count follows the list, which onCreate fills with three pages.
        return activity.pages.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal by position relies on the list keeping its order while the pager is live.
        container.removeView(activity.pages.get(position));
    }

    @Override
    public int getItemPosition(Object object) {

        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // existing pages.
        return super.getItemPosition(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views come from the list rather than being inflated here, so a view must be removed in
        // destroyItem before it can be added again.
        container.addView(activity.pages.get(position));
        View view = activity.pages.get(position);
        if (position == 0) {
            ImageView imageview = (ImageView) view.findViewById(R.id.first_instll_viewpage_1);
            ImageLoader.getInstance().displayImage("drawable://2130837857", imageview);
        } else if (position == 1) {
            ImageView imageview = (ImageView) view.findViewById(R.id.first_instll_viewpage_2);
            ImageLoader.getInstance().displayImage("drawable://2130837858", imageview);

        } else if (position == 2) {
            ImageView imageview = (ImageView) view.findViewById(R.id.first_instll_viewpage_3);
            ImageLoader.getInstance().displayImage("drawable://2130837859", imageview);
            // Only the last page carries the start button; its label is start_immediately
            // formatted with the app's version name.
            RelativeLayout beginLayout = (RelativeLayout) activity.pages.get(position).findViewById(R.id.rl_first_install_begin);
            activity.startButton = (Button) beginLayout.findViewById(R.id.btn_app_start);
            activity.startButton.setText(String.format(activity.getString(R.string.start_immediately), AppVersionUtils.getVersionName(EkuApplication.appContext)));
            // The button is re-wired each time page 3 is instantiated, replacing the previous
            // listener.
            activity.startButton.setOnClickListener(new StartClickListener(this));
        }
        return activity.pages.get(position);
    }
}
