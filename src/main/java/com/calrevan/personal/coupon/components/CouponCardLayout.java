/*
 * Builds a coupon card from the coupon_card layout and offers setters that fill and restyle its
 * parts: rule lines, business type label, price, name, and a status that switches the seal, logo
 * and colors. Each constructor inflates the layout and caches the child views in fields. Every
 * setter works on those cached views and can be called in any order after construction. The card
 * is also a Checkable whose select icon image follows the checked flag, while setCheckable only
 * shows or hides that icon.
 */
package com.calrevan.personal.coupon.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.personal.R;

import java.util.List;

/**
 * 优惠券布局
 */
public class CouponCardLayout extends RelativeLayout implements Checkable {

    /**
     * Stamp image, shown with a status-specific drawable for expired and used cards and hidden for
     * other statuses.
     */
    private ImageView sealImage;
    private TextView titleLine1;
    private TextView titleLine2;
    private TextView titleLine3;
    private TextView nameText;
    /**
     * Logo whose drawable setCardStatus swaps between the grey and normal versions.
     */
    private ImageView logoImage;
    /**
     * A TextView used here only for its background color, which setCardStatus switches between the
     * normal and seal colors.
     */
    private TextView colorLine;
    private TextView priceNumberText;
    private TextView priceUnitText;
    private TextView businessTypeText;

    private ImageView selectIcon;
    /**
     * Starts false; setChecked compares against it, so the icon image is set only when the value
     * actually changes.
     */
    private boolean checked;

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value twice does nothing, and the icon keeps the image it already has.
        if (this.checked != checked) {
            this.checked = checked;
            if (this.checked) {
                selectIcon.setImageResource(R.drawable.ico_select);
            } else {
                selectIcon.setImageResource(R.drawable.ico_select_nor);
            }
        }
    }

    /**
     * Only changes the select icon's visibility; the checked flag and the icon image are kept
     * while the icon is hidden.
     */
    public void setCheckable(boolean checkable) {
        if (checkable) {
            selectIcon.setVisibility(VISIBLE);
        } else {
            selectIcon.setVisibility(GONE);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the icon image stays in step with the flag.
        setChecked(!checked);
    }

    private void initView(Context context) {
        // Inflating with this card as the root attaches the layout's children to it, which must
        // happen before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.coupon_card, this);
        this.sealImage = (ImageView) findViewById(R.id.my_coupon_expired_seal);
        this.titleLine3 = (TextView) findViewById(R.id.my_coupon_content_title3);
        this.titleLine2 = (TextView) findViewById(R.id.my_coupon_content_title2);
        this.titleLine1 = (TextView) findViewById(R.id.my_coupon_content_title1);
        this.nameText = (TextView) findViewById(R.id.my_coupon_content_name);
        this.priceUnitText = (TextView) findViewById(R.id.my_coupon_price_layout_unit);
        this.priceNumberText = (TextView) findViewById(R.id.my_coupon_price_layout_number);
        this.colorLine = (TextView) findViewById(R.id.my_coupon_color_line);
        this.logoImage = (ImageView) findViewById(R.id.my_coupon_expired_kang);
        this.selectIcon = (ImageView) findViewById(R.id.select_icon);
        this.businessTypeText = (TextView) findViewById(R.id.tv_business_type);
    }

    /**
     * 设置优惠券的使用规则
     */
    public void setCouponRuleDiscuss(List<String> ruleDiscuss) {
        // A null or empty list leaves the three lines as they were.
        if (ruleDiscuss != null && ruleDiscuss.size() > 0) {
            // INVISIBLE rather than GONE keeps each line's space in the layout before the lines
            // needed are shown again below.
            titleLine1.setVisibility(INVISIBLE);
            titleLine2.setVisibility(INVISIBLE);
            titleLine3.setVisibility(INVISIBLE);
            // One rule goes on the middle line, two rules fill the middle and bottom lines, and
            // three or more fill all three lines with only the first three entries. Each text is
            // passed through the coupon_card_content_tip format.
            if (ruleDiscuss.size() == 1) {
                titleLine2.setVisibility(VISIBLE);
                titleLine2.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(0)));
            } else if (ruleDiscuss.size() == 2) {
                titleLine2.setVisibility(VISIBLE);
                titleLine3.setVisibility(VISIBLE);
                titleLine2.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(0)));
                titleLine3.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(1)));
            } else {
                titleLine1.setVisibility(VISIBLE);
                titleLine2.setVisibility(VISIBLE);
                titleLine3.setVisibility(VISIBLE);
                titleLine1.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(0)));
                titleLine2.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(1)));
                titleLine3.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), ruleDiscuss.get(2)));
            }
        }
    }

    /**
     * 设置优惠券的业务类别
     *
     * @param type 为-1时表示缺省，不显示
     */
    public void setBusinessType(int type) {
        // Any value other than -1 makes the label visible, even a value that has no text mapping
        // below.
        if (type == -1) {
            businessTypeText.setVisibility(GONE);
        } else {
            businessTypeText.setVisibility(VISIBLE);
        }
        // Only types 1, 2 and 3 set text; another visible type, such as 4, keeps whatever text the
        // label had before.
        if (type == 1) {
            businessTypeText.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), "限快速预诊使用"));
        } else if (type == 2) {
            businessTypeText.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), "限点名预诊使用"));
        } else if (type == 3) {
            businessTypeText.setText(String.format(getResources().getString(R.string.coupon_card_content_tip), "限预约会面使用"));
        }
    }

    /**
     * 设置优惠券的状态
     *
     * @param cardStatus status : 1(过期)，2（已使用），3（不可用），0（正常状态）
     */
    public void setCardStatus(int cardStatus) {
        // Status 1 and status 2 each show the seal with its own drawable, grey the logo and apply
        // the seal colors. Status 3 greys the card without a seal. Status 0 and any other value,
        // such as 5, restore the normal logo and colors.
        if (cardStatus == 1) {
            sealImage.setVisibility(VISIBLE);
            sealImage.setImageResource(R.drawable.ico_coupon_pastdue);
            logoImage.setImageResource(R.drawable.img_coupon_logo_grey);
            applySealColors();
        } else if (cardStatus == 2) {
            sealImage.setVisibility(VISIBLE);
            sealImage.setImageResource(R.drawable.ico_coupon_used);
            logoImage.setImageResource(R.drawable.img_coupon_logo_grey);
            applySealColors();
        } else if (cardStatus == 3) {
            applySealColors();
            sealImage.setVisibility(GONE);
            logoImage.setImageResource(R.drawable.img_coupon_logo_grey);
        } else {
            sealImage.setVisibility(GONE);
            logoImage.setImageResource(R.drawable.img_coupon_logo);
            // The normal state uses three colors: one for the line and price, one for the name,
            // and one for the three rule lines.
            this.colorLine.setBackgroundColor(getResources().getColor(R.color.card_normal_color));
            this.priceNumberText.setTextColor(getResources().getColor(R.color.card_normal_color));
            this.priceUnitText.setTextColor(getResources().getColor(R.color.card_normal_color));
            this.nameText.setTextColor(getResources().getColor(R.color.card_normal_title_color));
            this.titleLine3.setTextColor(getResources().getColor(R.color.card_normal_subtitle_color));
            this.titleLine2.setTextColor(getResources().getColor(R.color.card_normal_subtitle_color));
            this.titleLine1.setTextColor(getResources().getColor(R.color.card_normal_subtitle_color));
        }
    }

    /**
     * Shared by statuses 1 to 3; paints the color line, price, unit, name and all three rule lines
     * in the single seal color.
     */
    private void applySealColors() {
        this.colorLine.setBackgroundColor(getResources().getColor(R.color.card_seal_color));
        this.priceNumberText.setTextColor(getResources().getColor(R.color.card_seal_color));
        this.priceUnitText.setTextColor(getResources().getColor(R.color.card_seal_color));
        this.nameText.setTextColor(getResources().getColor(R.color.card_seal_color));
        this.titleLine3.setTextColor(getResources().getColor(R.color.card_seal_color));
        this.titleLine2.setTextColor(getResources().getColor(R.color.card_seal_color));
        this.titleLine1.setTextColor(getResources().getColor(R.color.card_seal_color));
    }

    /**
     * 设置优惠券的价格以及单位
     */
    public void setCardPrice(String price, String unit) {
        // Prices longer than three characters get size 20, and shorter ones get size 40. For
        // example, "1000" gets 20 and "100" gets 40. price must not be null because its length is
        // read.
        if (price.length() > 3) {
            priceNumberText.setTextSize(20);
        } else {
            priceNumberText.setTextSize(40);
        }
        priceNumberText.setText(price);
        priceUnitText.setText(unit);
    }

    /**
     * 设置优惠券的名称
     */
    public void setCardDescName(String name) {
        // A null or empty name is ignored, and the previous name text stays.
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
    }

    /**
     * Every constructor calls initView, so the cached child views are set before any setter can
     * run.
     */
    public CouponCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public CouponCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which is what this
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CouponCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
