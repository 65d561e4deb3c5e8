/*
 * Shows the personal-center fragment in the container, but only when AppConfig2 reports a
 * logged-in user; otherwise the inflated layout stays with an empty container. The fragment goes
 * in with a replace transaction that is also added to the back stack.
 */
package com.calrevan.client.ui.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.personal.fragment.MeFragment;

public class MeFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_fragment);

        AppConfig2.getInstance();
        // The login check runs once, in onCreate, so logging in while this screen is open does not
        // add the fragment until the activity is recreated.
        if (AppConfig2.isLoggedIn()) {
            fragment = new MeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 判断Fragment是否已经添加
            if (!fragment.isAdded()) {
                // Any exception from building or committing the transaction is swallowed, and the
                // screen then shows no fragment.
                try {
                    getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    // 当Fragment被替换的时候加入到返回栈中，按回退键返回到替换前的Fragment。
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (Exception e) {
                }
            } else {
                transaction.show(fragment);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

}
