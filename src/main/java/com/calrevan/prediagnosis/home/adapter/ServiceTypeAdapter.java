/*
 * Builds service-selection cards from SelectServiceItem data: a rounded white background, an
 * optional recommend tag, an icon loaded by the shared image loader, a subtitle, the price to pay,
 * a struck-through old price, a discount label and a capped usage count. Rows reuse views through
 * a holder kept in the view tag, and each field is set on every bind so recycled rows do not keep
 * stale data. The Context given to the constructor is used only for the price strings, and
 * clearContext drops it.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServiceTypeAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty list set here is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private ArrayList<SelectServiceItem>    items  = new ArrayList<SelectServiceItem>();
    private ImageLoader                     imageLoader;
    private DisplayImageOptions             displayOptions;

    private LayoutInflater inflater;

    public ServiceTypeAdapter(Context context, ArrayList<SelectServiceItem> items) {
        this.context = context;
        this.items = items;

        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.createDisplayOptions();
        // Inflation uses PrediagnosisContext rather than the context passed in.
        inflater = LayoutInflater.from(PrediagnosisContext.getContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getServiceItem(position);
    }

    private SelectServiceItem getServiceItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceTypeHolder holder;
        if (convertView == null) {
            holder = new ServiceTypeHolder();
            convertView = inflater.inflate(R.layout.select_service_type_item, parent, false);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.ll_service_type);
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_service_icon);
            holder.subTitle = (TextView)convertView.findViewById(R.id.service_sub_title);
            holder.needPay = (TextView)convertView.findViewById(R.id.tv_service_need_pay);
            holder.price = (TextView)convertView.findViewById(R.id.service_price);
            holder.reduceDesc = (TextView)convertView.findViewById(R.id.service_reduce_des);
            holder.buyNumber = (TextView)convertView.findViewById(R.id.service_buy_number);
            holder.prognosticPic = (TextView)convertView.findViewById(R.id.prognostic_pic);
            convertView.setTag(holder);
        } else {
            holder = (ServiceTypeHolder) convertView.getTag();
        }
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable; a new drawable is created on every bind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            holder.container.setBackgroundDrawable(createRoundDrawable("#ffffff"));
        else {
            holder.container.setBackground(createRoundDrawable("#ffffff"));
        }
        SelectServiceItem selectServiceItem = getServiceItem(position);
        if (selectServiceItem != null) {
            // A recommendStatus of 0 hides the tag; any other value shows recommendTag.
            if(selectServiceItem.recommendStatus == 0){
            	holder.prognosticPic.setVisibility(View.GONE);
            }else{
            	holder.prognosticPic.setVisibility(View.VISIBLE);
            	holder.prognosticPic.setText(selectServiceItem.recommendTag);
            }
            if (!TextUtils.isEmpty(selectServiceItem.picture)) {
                imageLoader.displayImage(ImageUrlUtils.getOriginalUrl((selectServiceItem.picture)), holder.icon, displayOptions);
            } else {
                // Loading null instead of skipping the call still sends a request for the recycled
                // icon, so it shows what displayOptions gives for an empty URI rather than the
                // previous item's picture.
                imageLoader.displayImage(null, holder.icon, displayOptions);
            }
            if (!TextUtils.isEmpty(selectServiceItem.subTitle)) {
                holder.subTitle.setText(selectServiceItem.subTitle);
            } else {
                holder.subTitle.setText("");
            }
            // A price of zero or less shows the label in place of an amount; otherwise the amount
            // is formatted with pattern ##0 into the pay_money string.
            if (selectServiceItem.newPrice <= 0) {
                holder.needPay.setText(selectServiceItem.label);
                holder.reduceDesc.setVisibility(View.GONE);
            } else {
                holder.needPay.setText(String.format(context.getString(R.string.pay_money), StringUtils.formatNumber(selectServiceItem.newPrice, "##0")));
            }
            // Example: oldPrice 100 with newPrice 80 shows the old price struck through, while
            // oldPrice 80 with newPrice 80 hides it.
            if (selectServiceItem.oldPrice > selectServiceItem.newPrice) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(String.format(context.getString(R.string.pay_money), StringUtils.formatNumber(selectServiceItem.oldPrice, "##0")));
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.price.setVisibility(View.GONE);
                holder.reduceDesc.setVisibility(View.GONE);
            }
            // This check runs last, so it alone decides whether reduceDesc ends up visible: only
            // with a positive new price below the old price and a non-empty label. Example: 100
            // down to 80 with a label shows it; a newPrice of 0 hides it.
            if (selectServiceItem.newPrice <= 0 || selectServiceItem.newPrice >= selectServiceItem.oldPrice || TextUtils.isEmpty(selectServiceItem.label)) {
                holder.reduceDesc.setVisibility(View.GONE);
            } else {
                holder.reduceDesc.setVisibility(View.VISIBLE);
                holder.reduceDesc.setText(selectServiceItem.label);
            }
            long orderUseNum = selectServiceItem.orderUseNum;
            StringBuilder sb = new StringBuilder();
            // Counts up to 10000000 are shown exactly; 12345678 becomes 10000000+ followed by the
            // used-by text.
            if (orderUseNum <= 10000000)
                sb.append(orderUseNum);
            else
                sb.append("10000000+");
            String usedText = sb.append("人已使用").toString();

            holder.buyNumber.setText(usedText);
        }

        return convertView;
    }

    /**
     * getView reads context for every row with a positive new price or an old price above the new
     * one, so this is for when no more such rows will be bound.
     */
    public final void clearContext() {
        context = null;
    }

    final class ServiceTypeHolder {
        public RelativeLayout container;
        public ImageView icon;
        public TextView subTitle;
        public TextView needPay;
        public TextView price;
        public TextView reduceDesc;
        public TextView buyNumber;
        public TextView prognosticPic;
    }

    /**
     * The eight radii are x and y pairs for the four corners, each 8 pixels; null inset and inner
     * radii give a solid rounded rectangle. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private static Drawable createRoundDrawable(final String color) {
        RoundRectShape rrs = new RoundRectShape(new float[]{8, 8, 8, 8, 8, 8, 8, 8}, null, null);
        ShapeDrawable sd = new ShapeDrawable(rrs);
        sd.getPaint().setStyle(Paint.Style.FILL);
        sd.getPaint().setColor(Color.parseColor(color));
        return sd;
    }

}
