package com.calrevan.client.ui.me.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.fragment.MessageRefreshListener;
import com.calrevan.client.ui.fragment.ReadMessageFragment;
import com.calrevan.client.ui.fragment.UnreadMessageFragment;
import com.calrevan.client.utils.PreferenceStore;

/**
 * 类描述：我的消息
 */
public class MyMessageFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MessageRefreshListener
{
    /**
     * Shown page; its index is mirrored in currentTab, which onCheckedChanged sets and the
     * tab-specific branches read.
     */
    private ViewPager viewPager;

    /**
     * 适配器
     */
    private MyMessageFragmentActivity$SectionsPagerAdapter pagerAdapter;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * Both fragment fields start null and are filled lazily by the pager adapter's getItem, so
     * code here must allow for null until that position has been requested.
     */
    UnreadMessageFragment unreadFragment;

    ReadMessageFragment readFragment;

    /**
     * 标记列表显示状态
     */
    public RadioButton unreadRadio, readRadio;

    /**
     * 当前选中的页
     */
    int currentTab;

    /**
     * Right title-bar label: "编辑" outside edit mode, "完成" inside it; the bottom bar click flips
     * between them.
     */
    public TextView editText;

    /**
     * 是否处于编辑状态
     */
    public Boolean editMode = false;

    private RelativeLayout bottomLayout;

    /**
     * 返回按钮
     */
    public TextView leftText;

    /**
     * 返回按钮
     */
    public RelativeLayout backLayout;

    public boolean flag = true;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_message_layout);

        this.setupActionBar();

        backLayout = (RelativeLayout) this.findViewById(R.id.leftLayout);
        backLayout.setOnClickListener(this);

        bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_my_message_bottomBar);
        bottomLayout.setOnClickListener(this);

        leftText = (TextView) this.findViewById(R.id.leftText);
        // onClick decides what the left button does by comparing this exact text, so every literal
        // set on leftText must match the ones tested there.
        leftText.setText("返回");

        editText = (TextView) this.findViewById(R.id.rightText);
        editText.setText("编辑");

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("消息");
        readRadio = (RadioButton) findViewById(R.id.tabReadMessage);
        readRadio.setOnCheckedChangeListener(this);
        unreadRadio = (RadioButton) findViewById(R.id.tabUnreadMessage);
        unreadRadio.setOnCheckedChangeListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyMessageFragmentActivity$SectionsPagerAdapter(this, fragmentManager);
        AppConfig2.getInstance();
        // The preference file name includes the user id, so opening this screen resets
        // "unread_notification" to 0 only for the signed-in user.
        PreferenceStore preferenceStore = new PreferenceStore(this, "eku_sp"
                            + AppConfig2.getUserId());
        preferenceStore.putInt("unread_notification", 0);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.leftLayout:
                // Dispatch by the label text: "返回" closes the screen and "清空" deletes the current
                // tab's messages.
                if (leftText.getText().toString().equals("返回"))
                {
                    this.finish();
                } else if (leftText.getText().toString().equals("清空"))
                {
                    // The tab index is passed as the delete status: 0 for unread, 1 for read.
                    editMode = editMode ? false : true;
                    if (currentTab == 0)
                    {
                        ((UnreadMessageFragment) pagerAdapter.getItem(currentTab)).deleteByStatus(currentTab);
                    } else if (currentTab == 1)
                    {
                        ((ReadMessageFragment) pagerAdapter.getItem(currentTab)).deleteByStatus(currentTab);
                    }
                }
                break;
            case R.id.rl_my_message_bottomBar:
                // The flag is flipped before refreshCurrentList so the adapter receives the new
                // mode.
                if (editMode == true)
                {
                    editMode = editMode ? false : true;
                    this.setBackArrow();
                    leftText.refreshDrawableState();
                    editText.setText("编辑");
                    leftText.setText("返回");
                    this.refreshCurrentList();
                } else
                {
                    editMode = editMode ? false : true;
                    // 把左边的返回变成清空
                    leftText.setCompoundDrawables(null, null, null, null);
                    leftText.setText("清空");
                    // 把右边的编辑变成完成
                    editText.setText("完成");
                    // 刷新编辑状态下对应的listView
                    this.refreshCurrentList();
                }
                break;
        }
    }

    public final void setBackArrow()
    {
        Drawable leftDrawable = this.getResources().getDrawable(R.drawable.icon_back);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size first.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        leftText.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
     *      boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Both radios report changes, including the one being unchecked; that call leaves
        // currentTab unchanged and still runs the refresh and title-bar logic below.
        if ((buttonView.getId() == R.id.tabUnreadMessage) && isChecked)
        {
            viewPager.setCurrentItem(0, true);
            currentTab = 0;
        } else if ((buttonView.getId() == R.id.tabReadMessage) && isChecked)
        {
            viewPager.setCurrentItem(1, true);
            currentTab = 1;
        }
        // 刷新当前列表的编辑状态
        this.refreshCurrentList();
        // 根据当前列表是否有记录设置标题栏
        if (currentTab == 0)
        {
            // getItem returns the instance cached on this activity and creates it on the first
            // call.
            UnreadMessageFragment unread = (UnreadMessageFragment) pagerAdapter.getItem(currentTab);
            if (unread != null)
            {
                // An empty list hides the bottom bar so editing cannot start, and it forces the
                // back label even if editMode is still true.
                if (unread.getMessageCount() == 0)
                {
                    leftText.setText("返回");
                    this.setBackArrow();
                    // 当记录为空时，不能编辑
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else
                {
                    // A non-empty list shows "清空" only while in edit mode; otherwise it shows back
                    // with its arrow.
                    if (!editMode)
                    {
                        leftText.setText("返回");
                        this.setBackArrow();
                    } else
                    {
                        leftText.setCompoundDrawables(null, null, null, null);
                        leftText.setText("清空");
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (currentTab == 1)
        {
            ReadMessageFragment read = (ReadMessageFragment) pagerAdapter.getItem(currentTab);
            if (read != null)
            {
                if (read.getMessageCount() == 0)
                {
                    leftText.setText("返回");
                    this.setBackArrow();
                    // 当记录为空时，不能编辑
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else
                {
                    if (!editMode)
                    {
                        leftText.setText("返回");
                        this.setBackArrow();
                    } else
                    {
                        leftText.setCompoundDrawables(null, null, null, null);
                        leftText.setText("清空");
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void refreshCurrentList()
    {
        // Only the visible tab's adapter gets the new mode; the other tab picks it up the next
        // time it is selected.
        if (currentTab == 0)
        {
            UnreadMessageFragment unread = (UnreadMessageFragment) pagerAdapter.getItem(currentTab);
            // The adapter stays null until the fragment has built its list, so an early call does
            // nothing.
            if (unread != null && unread.adapter != null)
            {
                unread.adapter.setEditMode(editMode);
                unread.adapter.notifyDataSetChanged();
            }
        } else if (currentTab == 1)
        {
            ReadMessageFragment read = (ReadMessageFragment) pagerAdapter.getItem(currentTab);
            if (read != null && read.adapter != null)
            {
                read.adapter.setEditMode(editMode);
                read.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @see com.calrevan.client.ui.fragment.MessageRefreshListener#refreshReadList()
     */
    @Override
    public final void refreshReadList()
    {
        // Does nothing until the pager has requested position 1.
        if (readFragment != null)
        {
            readFragment.listView.refresh();
        }
    }

	/**
	 * 底部栏可见性
	 *
	 * @param isShow
	 */
	public final void setBottomBarVisibility(final int isShow) 
	{
		// isShow is a View visibility constant (VISIBLE, INVISIBLE or GONE), not a flag.
		bottomLayout.setVisibility(isShow);
	}
}
