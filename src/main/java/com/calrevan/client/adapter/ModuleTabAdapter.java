/*
 * Manages one page fragment per ModuleTab value itself, overriding FragmentPagerAdapter's default
 * page handling. A page is found by its tab tag and reattached, or created by reflection from the
 * tab's fragment class and added. Adds, attaches and detaches go into one transaction opened
 * lazily by instantiateItem or destroyItem. finishUpdate commits it and runs it at once.
 * setPrimaryItem moves menu visibility and the user-visible hint to the page currently shown.
 */
package com.calrevan.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.client.ui.common.ModuleTab;

public class ModuleTabAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentFragment;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The transaction opens lazily, so every detach and attach in one pager update goes into a
        // single commit.
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // Detach removes the fragment's view but keeps the fragment in the manager under its tag,
        // so instantiateItem can find it and reattach it.
        this.transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            // commitAllowingStateLoss does not throw after the activity state is saved, but
            // changes made then can be lost if the state is restored. The field is cleared so the
            // next update opens a new transaction.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            // This runs the commit now instead of waiting to be posted, so the pages' fragment
            // views exist before the pager checks them in isViewFromObject.
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        // There is one page per ModuleTab value, in the enum's declaration order.
        return ModuleTab.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // The tab's tag is the key that connects a page to a fragment the manager already holds.
        Fragment fragment = fragmentManager.findFragmentByTag(ModuleTab.values()[position].getTab());
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            try {
                // newInstance needs a public no-argument constructor. If it fails, the exception
                // is only printed and fragment stays null.
                fragment = (Fragment) ModuleTab.values()[position].getFragment().newInstance();
                transaction.add(container.getId(), fragment, ModuleTab.values()[position].getTab());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // A newly shown page starts with its menu hidden and marked not visible to the user until
        // setPrimaryItem selects it.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // When the page changes, the previous fragment is hidden first and then the new one is
        // shown. The same page reported again is ignored.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    protected ModuleTabAdapter(FragmentManager fragmentManager) {
        // The superclass is given no manager; every transaction in this class goes through the
        // fragmentManager field.
        super(null);
        this.fragmentManager = fragmentManager;
    }
}
