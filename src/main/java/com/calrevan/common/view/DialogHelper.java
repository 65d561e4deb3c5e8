/*
 * Builds and shows the app's custom dialogs. Each show method returns early for a null or
 * finishing Activity, creates an AlertDialog, inflates a layout and fills its views. It then wires
 * click listeners and calls showDialogView, which shows the dialog and swaps its window content
 * for the inflated view. The dialog and dialogView fields hold only the latest dialog, so each
 * show call overwrites them, and dismissDialog, isDialogShowing and getDialog all refer to that
 * latest one. Most button clicks reach a DialogCallback through four small methods that differ
 * only in whether the callback runs before or after dismissDialog; a null callback throws
 * NullPointerException when such a button is clicked.
 */
package com.calrevan.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.R;
import com.calrevan.common.utils.ResourceUtils;

/**
 * Each instance tracks at most one dialog at a time, because every show method writes the same two
 * fields. A dialog shown earlier by the same instance is replaced in the fields without being
 * dismissed. showContactServiceDialog creates a separate instance so its dialog does not land in
 * this one's fields.
 */
public final class DialogHelper {

    /**
     * Null before the first show and after dismissDialog. A cancelable dialog closed by the back
     * key or an outside tap keeps this field set, so isDialogShowing also checks isShowing rather
     * than only testing for null.
     */
    private Dialog dialog;
    /**
     * Layout inflated by the latest show call. showDialogView installs it as the window content;
     * dismissDialog drops the reference.
     */
    private View dialogView;


    /**
     * 显示带标题可关闭的对话框
     *
     * @param activity
     * @param title            标题文字（支持HTML标签）
     * @param content          内容文字（支持HTML标签）
     * @param confirmText      确认文字
     * @param confirmListener 监听
     */
    public final void showConfirmCloseDialog(final Activity activity, String title, String content, String confirmText,
                                             final DialogCallback confirmListener) {

        // A finishing Activity gets no dialog; returning here leaves the fields from any earlier
        // dialog untouched.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // create() builds the dialog without showing it; its own content is replaced later in
        // showDialogView.
        dialog = new AlertDialog.Builder(activity).create();

        // Inflated with no parent, so the view is attached only when showDialogView sets it as the
        // window content.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        // Close is wired to cancelThenDismiss (dismiss, then onCancel) and confirm to
        // confirmThenDismiss (onConfirm, then dismiss), so the callback sees different dialog
        // states on the two paths.
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text with HTML support
        if (title != null) {
            // A null title skips this call, so the layout's own title text stays in place; the
            // same holds for content below.
            titleTextView.setText(Html.fromHtml(title));
        }

        // Set content text with HTML support
        if (content != null) {
            contentTextView.setText(Html.fromHtml(content));
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set close button listener
        closeTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        showDialogView();
    }

    /**
     * 通用权限提醒弹框
     **/
    public final void showPermissionDialog(final Activity activity, final int iconResId, String permissionTitle,
                                           String permissionTip, String confirmText, final DialogCallback confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same flow as showConfirmCloseDialog, but the permission layout adds an icon, and title
        // and tip are set as plain text instead of HTML.
        dialog = new AlertDialog.Builder(activity).create();
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_permission_layout, null);

        ImageView iv_icon = (ImageView) dialogView.findViewById(R.id.iv_icon);
        TextView tvPermissionTipTitle = (TextView) dialogView.findViewById(R.id.tv_permission_tip_title);
        TextView tvPermissionTip = (TextView) dialogView.findViewById(R.id.tv_permission_tip);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView tvClose = (TextView) dialogView.findViewById(R.id.close);

        // 未传入icon时保留布局中的默认icon
        if (iconResId != 0){
            iv_icon.setImageResource(iconResId);
        }

        if (permissionTitle != null) {
            // A null title or tip leaves the layout's text; a null confirmText further down shows
            // an empty button, since TextView treats null as empty text.
            tvPermissionTipTitle.setText(permissionTitle);
        }

        if (permissionTip != null) {
            tvPermissionTip.setText(permissionTip);
        }

        tvConfirm.setText(confirmText);

        // Confirm calls onConfirm before dismissing; close, wired next, dismisses first and then
        // calls onCancel.
        tvConfirm.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        tvClose.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        showDialogView();
    }


    /**
     * 显示带标题不可关闭的对话框
     *
     * @param activity
     * @param title            标题文字（支持HTML标签）
     * @param content          内容文字（支持HTML标签）
     * @param confirmText      确认文字
     * @param confirmListener 监听
     */
    public final void showSingleButtonDialog(final Activity activity, String title, String content, String confirmText,
                                             final DialogCallback confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // With close hidden, confirm is the only button. onCancel is never called from this
        // dialog, and the back key closes it with no callback at all.
        closeTextView.setVisibility(View.GONE);
        // Set title text with HTML support
        if (title != null) {
            titleTextView.setText(Html.fromHtml(title));
        }

        // Set content text with HTML support
        if (content != null) {
            contentTextView.setText(Html.fromHtml(content));
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> dismissThenConfirm(confirmListener));

        // Confirm uses dismissThenConfirm, so the dialog is closed and the fields are null before
        // onConfirm runs.
        showDialogView();
    }


    /**
     * 诊所介绍提示
     *
     * @param activity
     * @param title            标题文字（支持HTML标签）
     * @param content1          内容文字（支持HTML标签）
     * @param content2          内容文字（支持HTML标签）
     * @param confirmText      确认文字
     * @param confirmListener 监听
     */
    public final void showIntroduceDialog(final Activity activity, String title, String content1, String content2, String confirmText,
                                          final DialogCallback confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        // Same as showConfirmCloseDialog, but its layout has two content views that are filled
        // independently, so either may be null and keep its layout text.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.clinic_introduce_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView1 = (TextView) dialogView.findViewById(R.id.content1);
        TextView contentTextView2 = (TextView) dialogView.findViewById(R.id.content2);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text with HTML support
        if (title != null) {
            titleTextView.setText(Html.fromHtml(title));
        }

        // Set content1 text with HTML support
        if (content1 != null) {
            contentTextView1.setText(Html.fromHtml(content1));
        }

        // Set content2 text with HTML support
        if (content2 != null) {
            contentTextView2.setText(Html.fromHtml(content2));
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set close button listener
        closeTextView.setOnClickListener(v -> {
            // Dismisses first, then reports onCancel; confirm, wired below, reports onConfirm
            // before dismissing.
            cancelThenDismiss(confirmListener);
        });

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        showDialogView();
    }

    /**
     * 显示带标题可关闭的两个按钮对话框
     *
     * @param activity
     * @param title            标题文字
     * @param content          内容文字
     * @param confirmText      确认文字
     * @param cancelText       取消文字
     * @param confirmListener 监听
     */
    public final void showTwoButtonDialog(final Activity activity, String title, String content, String confirmText, String cancelText, final DialogCallback confirmListener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_two_btn_layout, null);

        //Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text
        if (title != null) {
            // Title and content are plain text here, so HTML tags would appear literally; null
            // keeps the layout's text.
            titleTextView.setText(title);
        }

        // Set content text
        if (content != null) {
            contentTextView.setText(content);
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);
        // The close view acts as the labelled cancel button; a null cancelText shows it blank.
        closeTextView.setText(cancelText);

        // Set close button listener
        closeTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        showDialogView();
    }

    /**
     * 基础Dialog（可带个标题、内容、三个按钮的dialog）
     */
    public final void showBaseDialog(final Activity activity, String title, String content, String confirmText,
                                     String cancelText, final DialogCallback confirmListener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_base_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        // The view with id cancle is the layout's cancel button. It and the close view both route
        // to cancelThenDismiss, so the callback receives onCancel either way and cannot tell them
        // apart.
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.cancle);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text
        if (title != null) {
            titleTextView.setText(title);
        }

        // Set content text
        if (content != null) {
            contentTextView.setText(content);
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);
        cancelTextView.setText(cancelText);

        // Set close button listener
        closeTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set cancel button listener
        cancelTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        showDialogView();
    }

    /**
     * 大标题在上，小标题在下的dialog
     */
    public final void showDiversityDialog(final Activity activity, String title, String contentTop, String contentBottom, String confirmText,
                                          String cancelText, final DialogCallback confirmListener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_diversity_content_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTopTextView = (TextView) dialogView.findViewById(R.id.content_top);
        TextView contentBottomTextView = (TextView) dialogView.findViewById(R.id.content_bottom);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.cancle);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text
        if (title != null) {
            // Only the title is plain text; the two content views below accept HTML markup through
            // Html.fromHtml.
            titleTextView.setText(title);
        }

        // Set content text with HTML support
        if (contentTop != null) {
            contentTopTextView.setText(Html.fromHtml(contentTop));
        }

        if (contentBottom != null) {
            contentBottomTextView.setText(Html.fromHtml(contentBottom));
        }

        // Set confirm button text
        confirmTextView.setText(confirmText);
        // As in showBaseDialog, cancel and close both report onCancel after dismissing, while
        // confirm reports onConfirm before dismissing.
        cancelTextView.setText(cancelText);

        // Set cancel button listener
        cancelTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set close button listener
        closeTextView.setOnClickListener(v -> cancelThenDismiss(confirmListener));

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> confirmThenDismiss(confirmListener));

        showDialogView();
    }

    /**
     * 显示无标题、不可关闭的对话框
     *
     * @param activity
     * @param content 内容文字
     * @param confirmText 确认文字
     */
    public final void showCallPhoneConfirmDialog(final Activity activity, String content, String confirmText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        // No callback is taken: the confirm button only calls dismissDialog. The call_phone_dialog
        // layout is shared with showCallPhoneDialog.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.call_phone_dialog, null);
        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView boundaryTextView = (TextView) dialogView.findViewById(R.id.boundary);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Close and title are hidden, while the divider and confirm button are forced visible, so
        // the result does not depend on how the layout sets their visibility.
        closeTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        // Set content text
        if (content != null) {
            contentTextView.setText(content);
        }

        boundaryTextView.setVisibility(View.VISIBLE);
        confirmTextView.setVisibility(View.VISIBLE);
        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> dismissDialog());

        showDialogView();
    }

    /**
     * 显示无标题、不可关闭的对话框
     *
     * @param activity
     * @param content 内容文字
     */
    public final void showCallPhoneDialog(final Activity activity, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Identical to showCallPhoneConfirmDialog except that the button label is set in code
        // instead of being passed in.
        dialog = new AlertDialog.Builder(activity).create();
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.call_phone_dialog, null);
        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView boundaryTextView = (TextView) dialogView.findViewById(R.id.boundary);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        closeTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        // Set content text
        if (content != null) {
            contentTextView.setText(content);
        }

        boundaryTextView.setVisibility(View.VISIBLE);
        confirmTextView.setVisibility(View.VISIBLE);
        // Set confirm button text
        confirmTextView.setText("确定");

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> dismissDialog());

        showDialogView();
    }

    /**
     * 显示带标题可关闭的对话框
     *
     * @param activity
     * @param title            标题文字
     * @param content          内容文字
     * @param confirmText      confirmText
     */
    public final void showTitledDialog(final Activity activity, String title, String content, String confirmText) {

        if (activity == null || activity.isFinishing()) return;

        dialog = new AlertDialog.Builder(activity).create();

        // Unlike the other methods that use this layout, title and content are set without null
        // checks, so a null value blanks the view instead of keeping the layout's text.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Set title text
        titleTextView.setText(title);

        // Set content text
        contentTextView.setText(content);

        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set close button listener
        closeTextView.setOnClickListener(v -> dismissDialog());

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> dismissDialog());

        // Close and confirm both just call dismissDialog; there is no callback to notify.
        showDialogView();
    }

    /**
     * 显示带标题不可关闭的一个按钮对话框
     *
     * @param activity
     * @param title            标题文字
     * @param content          内容文字
     * @param confirmText      confirmText
     */
    public final void showTitledSingleButtonDialog(final Activity activity, String title, String content, String confirmText) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();

        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_dialog_layout, null);

        // Initialize text views
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView closeTextView = (TextView) dialogView.findViewById(R.id.close);

        // Close is hidden and confirm only dismisses, so the dialog takes no callback; a null
        // title or content blanks its view.
        closeTextView.setVisibility(View.GONE);
        // Set title text
        titleTextView.setText(title);

        // Set content text
        contentTextView.setText(content);

        // Set confirm button text
        confirmTextView.setText(confirmText);

        // Set confirm button listener
        confirmTextView.setOnClickListener(v -> dismissDialog());

        showDialogView();
    }

    /**
     * Dismisses and forgets the current dialog; every button in this class reaches it, directly or
     * through the callback helpers. A second call finds dialog null and only clears dialogView
     * again.
     */
    public final void dismissDialog() {
        if (dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
        // Cleared even when dialog was already null, so the view reference never outlives the
        // dialog.
        dialogView = null;
    }

    /**
     * dialog显示
     */
    public final boolean isDialogShowing() { return dialog!=null && dialog.isShowing(); }


    /**
     * 点击确认或取消的对话框
     *
     * @param activity
     * @param content        内容文字
     * @param cancelListener 监听
     */
    public final void showSimpleConfirmCancelDialog(Activity activity, String content, final DialogCallback cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        // Uses the same confirm/cancel layout as showConfirmCancelDialog but keeps the layout's
        // button labels, since none are passed in.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_confirm_cancel_dialog_layout, null);

        // Initialize text views
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);

        // Set content text
        contentTextView.setText(content);

        // Set cancel tv listener
        cancelView.setOnClickListener(v -> {
            // Dismisses before calling the callback directly, the same order dismissThenCancel
            // uses, so onCancel starts with the fields already null.
            dismissDialog();
            cancelListener.onCancel();
        });

        // Set confirm tv listener
        confirmView.setOnClickListener(v -> {
            // Same order for confirm: dismiss first, then onConfirm.
            dismissDialog();
            cancelListener.onConfirm();
        });

        showDialogView();
    }


    /**
     * 带margin的点击取消的对话框
     *
     * @param activity
     * @param content        内容文字
     * @param confirmText    确定文字
     * @param cancelText     取消文字
     * @param cancelListener 监听
     */
    public final void showConfirmCancelMarginDialog(Activity activity, String content, String confirmText, String cancelText, final DialogCallback cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        // Margin variant of the confirm/cancel layout. Null labels are skipped below, so the
        // layout's own button texts remain.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_confirm_cancel_dialog_margin_layout, null);

        // Initialize text views
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);

        // Set confirm button text
        TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }

        // Set cancel button text
        TextView cancelview = (TextView) dialogView.findViewById(R.id.cancel);
        if (cancelText != null) {
            cancelview.setText(cancelText);
        }

        // Set content text
        contentTextView.setText(content);


        // Set cancel button listener
        cancelview.setOnClickListener(v -> cancelThenDismiss(cancelListener));

        // Set confirm button listener
        confirmView.setOnClickListener(v -> confirmThenDismiss(cancelListener));
        // Confirm runs onConfirm before dismissing, while cancel dismisses before onCancel. This
        // matches showConfirmCloseDialog rather than showConfirmCancelDialog, where both buttons
        // dismiss first.
        showDialogView();
    }


    /**
     * 点击取消的对话框
     *
     * @param activity
     * @param content        内容文字
     * @param confirmText    确定文字
     * @param cancelText     取消文字
     * @param cancelListener 监听
     */
    public final void showConfirmCancelDialog(Activity activity, String content, String confirmText, String cancelText, final DialogCallback cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        // Both buttons dismiss before calling back (dismissThenCancel and dismissThenConfirm), so
        // either callback starts with this helper's dialog closed and its fields null.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.common_confirm_cancel_dialog_layout, null);

        // Initialize text views
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView cancelview = (TextView) dialogView.findViewById(R.id.cancel);

        // Set content text
        contentTextView.setText(content);

        // Set cancel button text
        cancelview.setText(cancelText);

        // Set cancel button listener
        cancelview.setOnClickListener(v -> dismissThenCancel(cancelListener));


        // Set confirm button text
        confirmView.setText(confirmText);

        // Set confirm button listener
        confirmView.setOnClickListener(v -> dismissThenConfirm(cancelListener));

        showDialogView();
    }


    /**
     * Receives a dialog's outcome. Which buttons count as confirm or cancel, and whether the
     * dialog is already dismissed when the method runs, depends on the show method that took the
     * callback.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }


    /**
     * 评价引导弹出框
     *
     * @param activity       父activity
     * @param title          textview显示内容
     * @param positive       积极反馈文字内容
     * @param passive        消极反馈文字内容
     * @param cancel         关闭dialog 文字内容
     * @param appraiseCallback 回调
     */
    public final void showAppraiseGuideDialog(final Activity activity, String title, String positive, String passive,
                                        String cancel, final AppraiseDialogCallback appraiseCallback) {

        if (activity == null || activity.isFinishing()) {
            return;
        }
        //实例化AlertDialog
        dialog = new AlertDialog.Builder(activity).create();
        // Takes an AppraiseDialogCallback, whose extra method handles the passive choice as a
        // third outcome.
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.appraise_guide_dialog_layout, null);
        //实例化布局文件
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_appraise_guide_title);
        TextView tvPositive = (TextView) dialogView.findViewById(R.id.tv_positive);
        TextView tvPassive = (TextView) dialogView.findViewById(R.id.tv_passive);
        TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        //初始化布局数据
        tvTitle.setText(title);
        tvPositive.setText(positive);
        tvPassive.setText(passive);
        // All four texts are set as given, with no null checks.
        tvCancle.setText(cancel);

        // Positive reports onConfirm and then dismisses.
        tvPositive.setOnClickListener(v -> confirmThenDismiss(appraiseCallback));

        // The passive choice only notifies and does not dismiss, so the dialog stays open unless
        // the callback closes it, for example through dismissDialog.
        tvPassive.setOnClickListener(v -> appraiseCallback.onAppraisePassive());

        // Cancel dismisses first and then reports onCancel.
        tvCancle.setOnClickListener(v -> cancelThenDismiss(appraiseCallback));

        showDialogView();

    }

    /**
     * @return Dialog Dialog
     */
    public final Dialog getDialog() {
        // Null before any show and after dismissDialog; otherwise the latest dialog, even one the
        // user closed with the back key.
        return dialog;
    }



    public interface TitledDialogCallback extends DialogHelper.DialogCallback {
        void onTitledExtra();
    }

    public interface NeutralDialogCallback extends DialogHelper.DialogCallback {
        void onNeutralExtra();
    }

    /**
     * 显示联系客服的对话框
     *
     * @param activity
     * @param content 内容文字
     * @param phone 手机号码
     */
    public final void showContactServiceDialog(final Activity activity, final String content, final String phone) {
        // The contact dialog is shown on a fresh helper, leaving this helper's dialog and
        // dialogView untouched; the null and finishing check happens inside showTwoButtonDialog.
        final DialogHelper dialogHelper = new DialogHelper();
        // Title and both labels are fixed here. The callback receives this helper, the new helper,
        // the activity, the content and the phone.
        dialogHelper.showTwoButtonDialog(activity, "提示", content, "联系客服", "取消", new ActivityDelegateAction(this, dialogHelper, activity, content, phone));
    }

    /**
     * 在 helper 上显示拨打客服电话的确认对话框
     */
    static void showDialServiceDialog(DialogHelper owner, DialogHelper helper, Activity activity, String phone) {
        // The message is the fixed prefix followed directly by phone, and a null phone is appended
        // as the text null. showConfirmCancelDialog dismisses the helper's dialog before
        // DialPhoneAction, built from owner and activity, is called back.
        helper.showConfirmCancelDialog(activity, "拨打客服电话" + phone, "拨打", "取消",
                new DialPhoneAction(owner, activity));
    }

    /**
     * 显示向用户申请权限的对话框
     *
     * @param activity   Activity
     * @param deviceName 设备名称
     * @param permission 权限名称
     */
    public final void showPermissionRequestDialog(final Activity activity, final String deviceName, final String permission, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //实例化AlertDialog
        dialog = new AlertDialog.Builder(activity).create();
        // The back key and outside taps cannot close this dialog, so the user can close it only
        // with the two buttons, each of which reports to the callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.request_permission_layout, null);
        //实例化布局文件
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvSetting = (TextView) dialogView.findViewById(R.id.tv_setting);
        // The content set next formats the request_permission string with deviceName, permission
        // and deviceName again, in that order. String.format ignores surplus arguments and throws
        // if the string asks for more than three.
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        //初始化布局数据
        tvContent.setText(String.format(ResourceUtils.getStringById(R.string.request_permission), deviceName, permission, deviceName));

        // Setting reports onConfirm before dismissing; cancel, wired next, dismisses before
        // onCancel.
        tvSetting.setOnClickListener(v -> confirmThenDismiss(callback));
        tvCancel.setOnClickListener(v -> cancelThenDismiss(callback));

        showDialogView();
    }


    /**
     * Final step of every show method. A null dialog or one already showing is left alone, so a
     * second call does not show the dialog twice.
     */
    private void showDialogView() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                // show() comes first because an AlertDialog installs its own layout when it is
                // first shown. Setting the content afterwards replaces that layout with
                // dialogView, whereas content set earlier would be overwritten.
                dialog.show();
                dialog.getWindow().setContentView(dialogView);
            }
        }
    }

    /**
     * Adds onAppraisePassive, which the passive button of showAppraiseGuideDialog fires without
     * dismissing.
     */
    public interface AppraiseDialogCallback extends DialogCallback {
        void onAppraisePassive();
    }

    /**
     * Calls onConfirm while the dialog is still showing and the fields are still set, then
     * dismisses whatever dialog the field holds at that moment. If onConfirm showed another dialog
     * on this helper, that new dialog is the one dismissed here.
     */
    final void confirmThenDismiss(DialogCallback callback) {
        callback.onConfirm();
        this.dismissDialog();
    }

    /**
     * Dismisses first, then calls onCancel: the same order as dismissThenCancel.
     */
    final void cancelThenDismiss(DialogCallback callback) {
        this.dismissDialog();
        callback.onCancel();
    }

    /**
     * 支付完成分享提示的对话框
     *
     * @param activity
     * @param content 内容文字（支持HTML标签）
     * @param listener 回调
     */
    public final void showPayShareDialog(final Activity activity, String content, final DialogCallback listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity).create();
        dialogView = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.pay_success_share, null);

        // Initialize text views
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvShare = (TextView) dialogView.findViewById(R.id.tv_share);
        // Null or empty content shows empty text, so Html.fromHtml only ever receives a non-empty
        // string.
        tvContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));

        // Both buttons dismiss before the callback: cancel reports onCancel and share reports
        // onConfirm.
        tvCancel.setOnClickListener(v -> dismissThenCancel(listener));

        tvShare.setOnClickListener(v -> dismissThenConfirm(listener));

        showDialogView();
    }

    /**
     * Dismisses before onCancel, so the callback starts with dialog and dialogView null and can
     * show a new dialog on this helper without it being closed here.
     */
    final void dismissThenCancel(DialogCallback callback) {
        this.dismissDialog();
        callback.onCancel();
    }

    /**
     * Same order for confirm: the dialog is gone and the fields are cleared before onConfirm runs.
     */
    final void dismissThenConfirm(DialogCallback callback) {
        this.dismissDialog();
        callback.onConfirm();
    }

}
