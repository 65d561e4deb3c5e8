/*
 * Forwards a tap to the adapter's face-to-face handler, together with the message content captured
 * when the listener was made.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;

import com.calrevan.common.bean.LaunchFaceToFaceMessageContent;

final class LaunchFaceToFaceClickListener implements View.OnClickListener
{
    // 持有外部类的引用
    private final MsgListAdapter adapter;
    private final LaunchFaceToFaceMessageContent content;

    private LaunchFaceToFaceClickListener(final MsgListAdapter adapter,
                                          final LaunchFaceToFaceMessageContent content)
    {
        this.adapter = adapter;
        this.content = content;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and callers
     * see only the plain OnClickListener type.
     */
    public static View.OnClickListener create(final MsgListAdapter adapter, final LaunchFaceToFaceMessageContent content)
    {
        return new LaunchFaceToFaceClickListener(adapter, content);
    }

    @Override
    public final void onClick(final View v)
    {
        adapter.onFaceToFaceClick(content);
    }
}
