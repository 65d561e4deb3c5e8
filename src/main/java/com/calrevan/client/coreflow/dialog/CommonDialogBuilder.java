/*
 * Builds and shows modal dialogs over an Activity from inflated layouts, wiring each button to
 * dismiss the dialog and then call a ConfirmListener's confirm or cancel. Most show methods create
 * an AlertDialog and its view, store them in the two weak-reference fields, and end with show(),
 * which displays the dialog and then swaps its window content for the inflated view; dismiss()
 * later closes whatever those fields still point to. Because every weak-reference builder
 * overwrites the same two fields, show() and dismiss() act on the most recently built dialog only.
 * A separate path keeps strong references in the dialog and dialogLyt fields and is driven by
 * showDialogUnWeakReference, showUnWeakReference and dismissUnWeakReference; dismiss() does not
 * close it. The call-back dialog keeps its own local dialog and countdown timer and touches no
 * field.
 */
package com.calrevan.client.coreflow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;

import java.lang.ref.WeakReference;

/**
 * 界面弹出框生成
 */
public final class CommonDialogBuilder {

    /**
     * Strongly held dialog for the showDialogUnWeakReference path; getDialog returns it and only
     * dismissUnWeakReference closes it. Each call to showDialogUnWeakReference replaces it.
     */
    private Dialog dialog;

	/**
	 * Dialog built by the most recent weak-reference builder; show() and dismiss() read it, and
	 * dismiss() clears it, after which show() finds nothing to display until another builder call
	 * sets it again.
	 */
	private WeakReference<Dialog> dialogWeakReference;
	/**
	 * Content view paired with dialogWeakReference; show() installs it as the window content, so
	 * both fields must be set together before show() runs.
	 */
	private WeakReference<View> viewWeakReference;
    /**
     * Inflated layout for the strong-reference dialog, installed as window content by
     * showUnWeakReference.
     */
    private View dialogLyt;
	
	/**
	 * Two-button dialog on the common layout whose dialog and view are held in strong fields, so
	 * it is shown by showUnWeakReference and closed by dismissUnWeakReference rather than show()
	 * and dismiss(). Title and content are set as plain text, with no HTML parsing and no null
	 * checks.
	 */
	public final void showDialogUnWeakReference(Activity activity,String title,String content, String buttonText, final ConfirmListener listener) {
        dialog = new AlertDialog.Builder(activity).create();
        // The view is inflated without a parent; it is attached only when showUnWeakReference sets
        // it as the window content.
        dialogLyt = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null);
        TextView titleView = (TextView) dialogLyt.findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) dialogLyt.findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) dialogLyt.findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) dialogLyt.findViewById(R.id.tv_common_cancel);
        titleView.setText(title);
        contentView.setText(content);

        confirmBtn.setText(buttonText);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means a listener that opens another dialog
                // through this builder replaces the dialog field only after the current one is
                // closed.
                dismissUnWeakReference();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissUnWeakReference();
                listener.confirm();
            }
        });

        showUnWeakReference();
	}
	
	/**
	 * 显示dialog 标题 和内容 按钮 事件处理监听
	 */
	public final void showDialog(final Activity activity,final String state,final String content, String buttonText, final ConfirmListener listener) {
        // The new dialog and view are kept in locals and passed straight to the private show
        // overload; the weak fields are also filled so that dismiss() can close this dialog later.
        Dialog commonDialog = new AlertDialog.Builder(activity).create();
        View dialogView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null);
        dialogWeakReference = new WeakReference<Dialog>(commonDialog);
        viewWeakReference = new WeakReference<View>(dialogView);
        TextView stateView = (TextView) dialogView.findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) dialogView.findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) dialogView.findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.tv_common_cancel);
        // Title and content go through Html.fromHtml, so bold or line-break tags render; a null
        // value skips the call and leaves the layout's default text.
        if (state != null) {
            stateView.setText(Html.fromHtml(state));
        }

        if (content != null) {
            contentView.setText(Html.fromHtml(content));
        }

        confirmBtn.setText(buttonText);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        // Uses the overload taking explicit arguments, so display reads the locals above rather
        // than the weak fields.
        show(commonDialog, dialogView);
    }

    /**
     * Single-button variant: the cancel view is removed with GONE so it takes no space, and
     * confirm is the only listener method this dialog calls.
     */
    public final void showNoCloseDialog(final Activity activity,String title,String content, String buttonText, final ConfirmListener listener) {

        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        cancelBtn.setVisibility(View.GONE);
        if (title != null) {
            titleView.setText(Html.fromHtml(title));
        }

        if (content != null) {
            contentView.setText(Html.fromHtml(content));
        }

        confirmBtn.setText(buttonText);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });
        // show() with no arguments reads the two weak fields assigned at the top of this method.
        show();
    }

    /**
     * 有问号圆点的弹出框
     * @param activity
     * @param title
     * @param content1
     * @param content2
     * @param buttonText
     * @param listener
     */
    public final void showHasQuestionMarkDialog(Activity activity,String title,String content1,String content2, String buttonText, final ConfirmListener listener) {
        // The lyt_call_doctor layout has two content views; title, content1 and content2 are each
        // parsed as HTML and skipped when null, so a null content2 leaves that view with its
        // layout text.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_call_doctor, null));
        TextView stateView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView content1View = (TextView) viewWeakReference.get().findViewById(R.id.tv_content1);
        TextView content2View = (TextView) viewWeakReference.get().findViewById(R.id.tv_content2);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        if (title != null) {
            stateView.setText(Html.fromHtml(title));
        }

        if (content1 != null) {
            content1View.setText(Html.fromHtml(content1));
        }

        if (content2 != null) {
            content2View.setText(Html.fromHtml(content2));
        }

        confirmBtn.setText(buttonText);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        show();
    }


    /**
     * @param titleText 标题
     * @param buttonText 点击描述
     *
     */
    public final void showDialog(final Activity activity, String titleText, final BaseAdapter adapter, String buttonText, final ConfirmListener listener) {
        // List variant: the caller's adapter supplies the rows of the ListView in the idiom_name
        // layout. confirm and cancel carry no arguments, so any row selection has to be tracked by
        // the adapter or the caller.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.idiom_name, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        ListView listView = (ListView) viewWeakReference.get().findViewById(R.id.lv_common_list);
        // The title is set as plain text here, not parsed as HTML.
        titleView.setText(titleText);

        confirmBtn.setText(buttonText);
        listView.setAdapter(adapter);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        show();
    }



    /**
     * @param title 标题
     * @param content 内容
     * @param buttonText 点击描述
     *
     */
	public final void showDialog(final Activity activity,String title,String content,String buttonText,String conLeft, final ConfirmListener listener) {
        // Two-button dialog where conLeft relabels the cancel button; title and content are plain
        // text and are only set when non-null.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        if (title != null) {
            titleView.setText(title);
        }

        if (content != null) {
            contentView.setText(content);
        }

        confirmBtn.setText(buttonText);
        // No null check guards conLeft, so a null value sets empty text instead of keeping the
        // layout's label.
        cancelBtn.setText(conLeft);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        show();
    }

    /***
     * 
     * @param titleText 标题
     * @param leftText 操作
     * @param listener 监听
     */
    public final void showBaseDialog(final Activity activity, String titleText, String contentText, String rightText, String leftText, final ConfirmListener listener) {
        // Three-button dialog from lyt_base_dialog. The parameter names do not match the views:
        // leftText labels the center view, and the view found as tv_common_cancel keeps its layout
        // text.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_base_dialog, null));
        TextView titleTextView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentTextView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView right = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView center = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_center);
        TextView left = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        if (titleText != null) {
            titleTextView.setText(titleText);
        }

        if (contentText != null) {
            contentTextView.setText(contentText);
        }

        right.setText(rightText);
        center.setText(leftText);

        // The left view only dismisses and calls neither listener method, so the caller gets no
        // callback for it.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The center view is the one that reports cancel(); with an OnDialogClickListener this
        // arrives as onLeftClick even though the tapped view is the center one.
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        show();
    }

    /**
     * @param activity
     * @param title
     * @param firstSub
     * @param secondSub
     * @param rightText
     * @param leftText
     * @param listener
     */
    public final void showDiversityContentDialog(final Activity activity, String title,String firstSub, String secondSub, String rightText, String leftText, final ConfirmListener listener) {
        // Same three-button wiring as showBaseDialog, on lyt_diversity_dialog, with two subtitle
        // views in place of the content view; the subtitles are parsed as HTML while the title
        // stays plain text.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_diversity_dialog, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView firstSubTextView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_subtitle1);
        TextView secondSubTextView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_subtitle2);
        TextView right = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView center = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_center);
        TextView left = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);

        if (title != null) {
            titleView.setText(title);
        }

        if (firstSub != null) {
            firstSubTextView.setText(Html.fromHtml(firstSub));
        }

        if (secondSub != null) {
            secondSubTextView.setText(Html.fromHtml(secondSub));
        }

        right.setText(rightText);
        center.setText(leftText);

        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });

        show();
    }

    /**
     * @param activity
     * @param title
     * @param content
     * @param listener
     */
    public final void showDialog(final Activity activity,String title,String content, final ConfirmListener listener) {
        // Cancel-only dialog on the common layout: confirm and tv_common_line are hidden, and the
        // cancel button keeps its layout label.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView back3 = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_line);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        if (title != null) {
            titleView.setText(title);
        }

        if (content != null) {
            contentView.setText(content);
        }

        // INVISIBLE rather than GONE keeps the hidden views' space, so the remaining views do not
        // shift.
        back3.setVisibility(View.INVISIBLE);
        confirmBtn.setVisibility(View.INVISIBLE);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });
        show();
    }

    /**
     * Message-only dialog: title and cancel are removed with GONE, and confirm gets a fixed label
     * and only closes the dialog, with no listener involved.
     */
    public final void showDialogNoTitle(final Activity activity, final String content) {
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog_no_title, null));
        TextView titleView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView back3 = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_line);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        cancelBtn.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        if (content != null) {
            contentView.setText(content);
        }

        // Setting both views VISIBLE explicitly makes the result independent of their visibility
        // in lyt_common_dialog_no_title.
        back3.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText("确定");

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        show();
    }


    /**
     *  显示(title, String content, String buttonText)
     */
	public final void showDialog(final Activity activity, String state, String content, String buttonText) {
        // Informational two-button dialog without a listener: both buttons only dismiss. Values
        // are set without null checks, so a null argument shows empty text.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null));
        TextView stateView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        stateView.setText(state);
        contentView.setText(content);
        confirmBtn.setText(buttonText);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        show();
    }

    /**
     * 不带取消按钮的提示框
     */
	public final void showDialogNoClose(final Activity activity, String state, String content, String buttonText) {
        // Like the four-string showDialog, but the cancel view is GONE, so confirm is the single
        // button and it only dismisses.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_common_dialog, null));
        TextView stateView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_title);
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelButton = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        cancelButton.setVisibility(View.GONE);
        stateView.setText(state);
        contentView.setText(content);
        confirmBtn.setText(buttonText);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        show();
    }

    /**
     * Closes the dialog held by dialogWeakReference if it is still reachable, then clears both
     * weak references, so a second call, or a show() with no new builder call in between, does
     * nothing. The strong dialog field is left untouched.
     */
    public final void dismiss() {
		if (dialogWeakReference != null && dialogWeakReference.get() != null) {
			dialogWeakReference.get().dismiss();
		}
		// Clearing runs even when the dialog was already collected, so get() returns null
		// afterwards in every case.
		if(dialogWeakReference != null){
			dialogWeakReference.clear();
		}
		if(viewWeakReference != null){
			viewWeakReference.clear();
		}
	}

    /**
     * Package-private closer for the strong-reference dialog; the field is not reset, so getDialog
     * still returns the dismissed dialog.
     */
    final void dismissUnWeakReference(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
	
	/**
	 * 取消/确认提示框
	 */
	public final void showCancelConfirmDialog(Activity activity, String content, final ConfirmListener listener) {
	    // Content-only confirmation dialog on lyt_warn_dialog; the button labels come from the
	    // layout and the content is plain text.
	    dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
	    viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_warn_dialog, null));
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        contentView.setText(content);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });
        show();
	}

    /**
     * Overload that also sets both button labels from confirmText and cancelText before wiring the
     * buttons the same way as the three-argument form.
     */
    public final void showCancelConfirmDialog(Activity activity, String content, String confirmText, String cancelText, final ConfirmListener listener) {
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_warn_dialog, null));
        TextView contentView = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_content);
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_confirm);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_common_cancel);
        contentView.setText(content);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });

        confirmBtn.setText(confirmText);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });
        show();
    }

    /**
     * 显示选择图片和视频的dialog
     * @param activity
     * @param contentView
     * @param listener
     */
    public final void showVideoImageDialog(Activity activity, View contentView, final ConfirmListener listener) {
        // Uses a view the caller already built instead of inflating one; it must contain
        // tv_selectpicture_photo and tv_selectpicture_cancel, since findViewById returns null
        // otherwise and setting the listener then throws a NullPointerException.
        dialogWeakReference = new WeakReference<Dialog>(new AlertDialog.Builder(activity).create());
        viewWeakReference = new WeakReference<View>(contentView);

        // The photo entry is wired as confirm and the cancel entry as cancel.
        TextView confirmBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_selectpicture_photo);
        TextView cancelBtn = (TextView) viewWeakReference.get().findViewById(R.id.tv_selectpicture_cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.cancel();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.confirm();
            }
        });
        show();
    }


    /**
     * Dialog with fixed title and message text whose confirm button calls listener.confirm() and
     * then locks itself behind an 11-second countdown. The local dialog shadows the dialog field,
     * so neither dismiss() nor dismissUnWeakReference closes it; its cancel button does, and the
     * dismiss listener stops the timer.
     */
    public final void showDialBackDialog(final Activity activity, final ConfirmListener listener) {
        final Dialog dialog=new AlertDialog.Builder(activity).create();
        View view=LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.lyt_third_common_dialog,null);

        TextView title=(TextView) view.findViewById(R.id.tv_common_title);
        TextView content=(TextView) view.findViewById(R.id.tv_common_content);
        final TextView confirmBtn=(TextView) view.findViewById(R.id.tv_common_confirm);
        TextView cancelBtn=(TextView) view.findViewById(R.id.tv_common_cancel);
        // tv_common_line is looked up as a TextView and hidden with INVISIBLE, so its space is
        // kept.
        TextView back3=(TextView) view.findViewById(R.id.tv_common_line);

        title.setText("联系医生");
        // Aligns the message text to the left edge of its view.
        content.setGravity(Gravity.LEFT);
        content.setText("拨打医生电话后,10秒内会有回拨电话,请注意接听!");

        back3.setVisibility(View.INVISIBLE);

        // Resolves img tag src values: the src written below is a drawable resource id in decimal,
        // so parseInt turns it back into that id; a non-numeric src would throw
        // NumberFormatException.
        final Html.ImageGetter imgGetter = new Html.ImageGetter(){
            @Override
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);
                Drawable drawable = activity.getResources().getDrawable(resId);
                // The bounds run from -12 to the intrinsic height, so the icon is drawn starting
                // 12 pixels above the text origin and 12 pixels taller than its intrinsic size,
                // which lifts it against the label.
                drawable.setBounds(0, -12, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        // The resource id is concatenated into the src attribute, so an id value such as 1234
        // becomes src="1234" and the getter parses it back to 1234.
        confirmBtn.setText(Html.fromHtml("<img src=\"" + R.drawable.common_back_phone + "\"> 拨打电话", imgGetter, null));

        // 11000 ms in total with 1000 ms ticks; onTick shows whole seconds by integer division, so
        // 10999 ms left shows 10s and 1500 ms shows 1s, and onFinish re-enables the button with
        // the icon and a new label.
        final CountDownTimer timer=new CountDownTimer(11000, 1000){//单位是毫秒
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button off for the whole countdown; the first
                // tick is posted as soon as start() runs.
                confirmBtn.setEnabled(false);
                confirmBtn.setText(millisUntilFinished/1000+"s");
            }
            @Override
            public void onFinish() {
                confirmBtn.setEnabled(true);
                confirmBtn.setText(Html.fromHtml("<img src=\"" + R.drawable.common_back_phone + "\"> 重拨", imgGetter, null));
            }
        };
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The listener runs first and then the countdown starts; the dialog stays open, so confirm
        // can run again after each countdown finishes.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.confirm();
                timer.start();
            }
        });
        // The content view is set after show() because AlertDialog installs its own layout on
        // first show, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        // Cancelling the timer on dismiss stops onTick and onFinish from touching the button after
        // the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }

    /**
     * Returns the weak reference itself; it is null before any weak-reference builder runs, and
     * after dismiss() its get() returns null.
     */
    public final WeakReference<Dialog> getDialogWeakReference() {
        return dialogWeakReference;
    }

    /**
     * Returns the strong-reference dialog, which is null until showDialogUnWeakReference runs;
     * dialogs from other methods are not returned here.
     */
    public final Dialog getDialog() {
        return dialog;
    }

    /**
     * Shows the dialog in dialogWeakReference and installs viewWeakReference as its window
     * content, skipping both if the dialog is gone or already showing. A builder method must have
     * run first so that dialogWeakReference is set.
     */
    public final void show() {
        if (dialogWeakReference.get() != null && !dialogWeakReference.get().isShowing()) {
            dialogWeakReference.get().show();
            dialogWeakReference.get().getWindow().setContentView(viewWeakReference.get());
        }
    }

    /**
     * Same display step as show(), but on the given dialog and view rather than the weak fields;
     * an already showing dialog is left as it is.
     */
    private void show(Dialog targetDialog, View contentView) {
        if (!targetDialog.isShowing()) {
            targetDialog.show();
            targetDialog.getWindow().setContentView(contentView);
        }
    }
    
    /*********配合showDialogUnWeakReference()使用**********/
    public final void showUnWeakReference(){
        // Strong-reference counterpart of show(); does nothing if showDialogUnWeakReference has
        // not yet created the dialog or it is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            dialog.getWindow().setContentView(dialogLyt);
        }
    }

    /**
     * 监听
     */
    /**
     * The older screens' answer to the two-button dialog: the right button confirms, the left one
     * cancels.
     */
    public interface OnDialogClickListener extends ConfirmListener {
        /**
         * Reached through the default cancel(), so in showBaseDialog and
         * showDiversityContentDialog it fires for the center view, not the left one.
         */
        void onLeftClick();

        /**
         * Reached through the default confirm(); in showDialBackDialog it can fire once per
         * completed countdown, since the dialog stays open after a tap.
         */
        void onRightClick();

        @Override
        default void confirm() {
            onRightClick();
        }

        @Override
        default void cancel() {
            onLeftClick();
        }
    }

    /**
     * Callback for the builder's buttons; each builder dismisses its dialog before calling confirm
     * or cancel, except showDialBackDialog, whose confirm keeps the dialog open. Some buttons,
     * such as the left view of the three-button dialogs, call neither method.
     */
    public interface ConfirmListener {

    	/**
    	 * 确认
    	 */
    	public void confirm();
    	
    	/**
    	 * 取消
    	 */
    	public void cancel();
    	
    }
}
