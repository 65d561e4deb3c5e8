/*
 * Adapter for the user's own complaints on the CommAdapter base, which asks for a layout id,
 * creates holders and binds them per position. MyComplaintViewHolder.bind fills each row from a
 * MyComplaintEntity.ResultBean. It shows or hides the supplement and reason blocks and builds the
 * target text from a format string picked by order type. It then writes the creation time and
 * switches the corner icon and result block by status. The three format strings and a 20dp padding
 * are loaded once here, and holders reach them through a weak adapter reference and a copied int.
 */
package com.calrevan.complaint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.bean.MyComplaintEntity;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.complaint.R;
import com.calrevan.lib_viewshelper.CommAdapter;
import com.calrevan.lib_viewshelper.ViewHolder;

import java.lang.ref.WeakReference;

public class MyComplaintAdapter extends CommAdapter {
    /**
     * Patterns for String.format in bind, each given the target text as its single argument.
     */
    final String emptyNameText;
    final String emptyFaceText;
    final String emptyFastText;

    private int padding;

    public MyComplaintAdapter(Context context) {
        super(context);

        emptyNameText = context.getResources().getString(R.string.doc_name_diagnosis_nolabel);
        emptyFaceText = context.getResources().getString(R.string.doc_face_nolabel);
        emptyFastText = context.getResources().getString(R.string.doc_fast_diagnosis_nolabel);

        // 20dp converted to pixels for this screen, e.g. 40px at density 2.0; it becomes the
        // bottom padding of the lowest visible text block in a row.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.complaint_mycomplaint_list_item;
    }

    @Override
    public final ViewHolder createViewHolder(View itemView) {
        return new MyComplaintViewHolder(this, itemView, padding);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        MyComplaintViewHolder viewHolder = (MyComplaintViewHolder) holder;
        MyComplaintEntity.ResultBean entity = (MyComplaintEntity.ResultBean) getItem(position);
        // A row whose item is null is not rebound and keeps what its recycled views last showed.
        if (null != entity) viewHolder.bind(entity);
    }

    public static final class MyComplaintViewHolder extends ViewHolder {
        private TextView timeLabel;
        private ImageView cornerLabel;
        private TextView observerText;
        private TextView reasonLabel;
        private TextView reasonText;
        private LinearLayout resultLayout;
        private TextView resultText;
        private TextView supplementLabel;
        private TextView supplementText;
        private int padding;
        /**
         * Weak reference to the adapter, read in bind only to get the three format strings.
         */
        WeakReference<MyComplaintAdapter> adapterRef;

        public MyComplaintViewHolder(final MyComplaintAdapter adapter, View itemView, int padding) {
            super(itemView);

            adapterRef = new WeakReference<MyComplaintAdapter>(adapter);

            this.padding = padding;

            timeLabel = (TextView) findChild(R.id.complaint_time_label);
            cornerLabel = (ImageView) findChild(R.id.complaint_corner_label);
            observerText = (TextView) findChild(R.id.complaint_observer_content);
            reasonText = (TextView) findChild(R.id.complaint_reason_content);
            resultText = (TextView) findChild(R.id.complaint_result_content);
            supplementText = (TextView) findChild(R.id.complaint_supplement_content);

            resultLayout = (LinearLayout) findChild(R.id.complaint_result_layout);

            supplementLabel = (TextView) findChild(R.id.complaint_supplement_label);
            reasonLabel = (TextView) findChild(R.id.complaint_reason_label);
        }

        public final void bind(final MyComplaintEntity.ResultBean bean) {
            MyComplaintAdapter adapter = adapterRef.get();

            // A supplement counts as present only if it is non-empty after trimming, so all-blank
            // text hides both label and text.
            if (!TextUtils.isEmpty(bean.getSupplement()) && !"".equals(bean.getSupplement().trim())) {
                supplementText.setText(bean.getSupplement());
                supplementLabel.setVisibility(View.VISIBLE);
                supplementText.setVisibility(View.VISIBLE);
                // The supplement is the lowest text block here, so it takes the bottom padding;
                // the status step below removes it when the result block is shown.
                supplementText.setPadding(0, 0, 0, padding);
            } else {
                supplementLabel.setVisibility(View.GONE);
                supplementText.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(bean.getReason())) {
                reasonText.setVisibility(View.VISIBLE);
                reasonLabel.setVisibility(View.VISIBLE);
                reasonText.setText(bean.getReason());
                // Same blank test as above, so when a supplement follows, the reason drops its
                // bottom padding and the supplement carries it.
                if (!TextUtils.isEmpty(bean.getSupplement()) && !"".equals(bean.getSupplement().trim())) {
                    reasonText.setPadding(0, 0, 0, 0);
                } else {
                    reasonText.setPadding(0, 0, 0, padding);
                }
            } else {
                reasonLabel.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
            }


            // Target text is title, two spaces, name and a fixed suffix when objectType is 2, just
            // the name for other types, and empty with no target.
            StringBuffer observer = new StringBuffer("");
            if (bean.getTarget() != null) {
                if (bean.getObjectType() == 2) {
                    observer.append(bean.getTarget().getTitle()).append("  ");
                }

                observer.append(bean.getTarget().getName());

                if (bean.getObjectType() == 2) {
                    observer.append("医生");
                }
            }

            // Only order types 1, 2 and 6 fill observerText; other types clear it.
            if (bean.getOrderType() == 1) {
                observerText.setText(String.format(adapter.emptyNameText, observer.toString()));
            } else if (bean.getOrderType() == 2) {
                observerText.setText(String.format(adapter.emptyFaceText, observer.toString()));
            } else if (bean.getOrderType() == 6) {
                // With a note, the text is the target followed by the note in parentheses, e.g.
                // "Name(note)", and the format string is not used.
                if (bean.getNote() != null) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(observer.toString())
                            .append("(")
                            .append(bean.getNote())
                            .append(")");
                    observerText.setText(buf.toString());
                } else {
                    observerText.setText(String.format(adapter.emptyFastText, observer.toString()));
                }
            } else {
                observerText.setText("");
            }

            timeLabel.setText(DateUtils.formatDateTime(bean.getCreateTime()));

            // A done item shows the result block below both text blocks, so their paddings are
            // cleared. Other statuses keep the padding chosen above and hide the result.
            if (bean.getStatus() == MyComplaintEntity.ResultBean.STATUS_DONE) {
                cornerLabel.setImageResource(R.drawable.mycomplaint_done_icon);
                resultLayout.setVisibility(View.VISIBLE);
                resultText.setText(bean.getHandleResult());

                supplementText.setPadding(0, 0, 0, 0);
                reasonText.setPadding(0, 0, 0, 0);
            } else {
                cornerLabel.setImageResource(R.drawable.mycomplaint_inpro_icon);
                resultLayout.setVisibility(View.GONE);
            }
        }
    }
}
