/*
 * Opens the badge video whose URL is stored as the clicked view's tag, choosing between the
 * adapter's avatarBadge and an external player by network type.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;

import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.view.VideoPlaybackHelper;

final class BadgeVideoClickListener implements View.OnClickListener
{
    // 持有外部类的引用
    final MsgListAdapter adapter;

    BadgeVideoClickListener(final MsgListAdapter adapter)
    {this.adapter = adapter;}

    @Override
    public final void onClick(final View v)
    {
        // 按网络类型选择处理方式
        String badgeUrl = v.getTag().toString();
        // Only a network type of 1 goes through playWithDataWarning; every other value opens the
        // external player.
        if (NetworkUtils.getNetworkType() == 1) {
            adapter.avatarBadge.playWithDataWarning(adapter.activity, badgeUrl);
        } else {
            VideoPlaybackHelper.openInExternalPlayer(adapter.activity, badgeUrl);
        }
    }
}
