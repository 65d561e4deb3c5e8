/*
 * Turns a press-and-hold gesture anywhere on the bar into callbacks on an EkuTalkBarListener. A
 * press swaps in the pressed backgrounds and starts talking. Drags report whether the finger is
 * still near the bar. The release restores the backgrounds and then either sends or cancels. The
 * inTalkArea flag carries the last drag result from the MOVE events to the UP event.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;

public class EkuTalkBarView extends RelativeLayout {
    private Context context;
    private ImageButton hideButton;
    private RelativeLayout talkBarLayout;
    private ImageButton talkPhotoButton;
    private TextView talkLabel;
    private OnClickListener talkPhotoClickListener;
    private EkuTalkBarListener barListener;
    /**
     * Records whether the finger was last seen within reach of the bar, and decides between
     * onTalkSend and onTalkCancel on release.
     */
    private boolean inTalkArea = true;

    public EkuTalkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EkuTalkBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initViews();
    }

    public EkuTalkBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.eku_talk_bar, this);

        hideButton = (ImageButton) findViewById(R.id.btn_hide_talk_bar);
        // The hide button is inflated with the layout but kept hidden, and nothing here shows it
        // again.
        hideButton.setVisibility(View.GONE);

        talkBarLayout = (RelativeLayout) findViewById(R.id.layout_talk_bar);

        talkPhotoButton = (ImageButton) findViewById(R.id.btn_talk_photo);

        talkLabel = (TextView) findViewById(R.id.txt_talk_label);

        if(talkPhotoClickListener != null){
            talkPhotoButton.setOnClickListener(talkPhotoClickListener);
        }
    }

    /**
     * Works any time after construction, because initViews has already found the photo button.
     */
    public void setTalkPhotoClickListener(OnClickListener listener){
        this.talkPhotoClickListener = listener;
        talkPhotoButton.setOnClickListener(listener);
    }

    public void setEkuTalkBarListener(EkuTalkBarListener barListener){
        this.barListener = barListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps this view the target for the
        // rest of the gesture, so MOVE, UP and CANCEL arrive here. Every case calls barListener
        // without a null check, so setEkuTalkBarListener must be called before the bar can be
        // touched.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.i("TAG", "=================ACTION_DOWN===============");
                talkBarLayout.setBackgroundResource(R.drawable.bg_talk_bar_press);
                talkLabel.setBackgroundResource(R.drawable.talk_icon_press);
                inTalkArea = true;
                barListener.onTalkStart();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("TAG", "=================ACTION_MOVE===============");
                float y = event.getY();
                int height = talkBarLayout.getHeight();
                // getY is measured from the bar's top edge, so the finger counts as inside while
                // it stays less than the bar height plus 40 pixels from that edge. With a
                // 100-pixel bar, y = -120 is in and y = -150 is out. The listener hears
                // onTalkMoveIn or onTalkMoveOut on every move event, not only when the state
                // changes.
                if(Math.abs(y) < (height + 40)){
                    inTalkArea = true;
                    barListener.onTalkMoveIn();
                }else{
                    inTalkArea = false;
                    barListener.onTalkMoveOut();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i("TAG", "=================ACTION_UP===============");
                talkBarLayout.setBackgroundResource(R.drawable.bg_talk_bar);
                talkLabel.setBackgroundResource(R.drawable.talk_icon);
                // inTalkArea is reset to true on DOWN, so a press released without any MOVE
                // counts as inside.
                if(inTalkArea){
                    barListener.onTalkSend();
                }else{
                    barListener.onTalkCancel();
                }
                break;
            // A system cancel ends the gesture with onTalkCancel whatever inTalkArea holds.
            case MotionEvent.ACTION_CANCEL:
                talkBarLayout.setBackgroundResource(R.drawable.bg_talk_bar);
                talkLabel.setBackgroundResource(R.drawable.talk_icon);
                barListener.onTalkCancel();
                break;
            default:
                break;
        }
        return true;
    }
}
