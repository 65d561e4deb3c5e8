package com.calrevan.client.ui.init;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calrevan.client.R;
import com.calrevan.client.ui.common.ModuleTab;

/**
 * Shows one ModuleTab's fragment at a time in R.id.fragment_container. A tab's fragment is created
 * the first time it is shown and then only hidden and shown again, so it keeps its state; a tab
 * shown with arguments is created anew with them.
 */
public final class TabManager {

    public Fragment currentFragment;
    private ModuleTab currentTab;

    public void switchTab(FragmentActivity activity, ModuleTab tab, Bundle args) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment target = manager.findFragmentByTag(tab.getTab());
        if (target != null && args != null) {
            transaction.remove(target);
            target = null;
        }
        if (currentFragment != null && currentFragment != target && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (target == null) {
            target = Fragment.instantiate(activity, tab.getFragment().getName(), args);
            transaction.add(R.id.fragment_container, target, tab.getTab());
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = target;
        currentTab = tab;
    }

    /**
     * Null before the first switchTab and after the current tab was removed.
     */
    public ModuleTab getCurrentTab() {
        return currentTab;
    }

    public void removeTab(FragmentActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            if (fragment == currentFragment) {
                currentFragment = null;
                currentTab = null;
            }
        }
    }
}
