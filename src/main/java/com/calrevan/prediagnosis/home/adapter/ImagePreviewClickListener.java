/*
 * Opens a preview of one message's image, after stopping any audio the adapter is playing.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.ArrayList;

final class ImagePreviewClickListener implements View.OnClickListener
{

    // 持有外部类的引用
    final MsgListAdapter adapter;

    ImagePreviewClickListener(final MsgListAdapter adapter)
    {this.adapter = adapter;}

    @Override
    public final void onClick(final View v) {
        if (adapter.audioPlayer != null) {
            adapter.audioPlayer.stop();
        }
        // The tag must be the Integer row index set on the view when the row was bound; the single
        // message is wrapped in a list because the preview call takes a list.
        final int position = (Integer) v.getTag();
        final BaseMessage msg = adapter.messages.getMessageInfo(position);
        ArrayList<BaseMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        ImagePreviewUtils.previewMessages(adapter.activity, msgs, true, adapter.diagnoseInfo.getId());
    }
}
