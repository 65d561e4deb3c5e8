package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.ImageTextHolder;

import java.util.List;

/**
 * Binds string filter options to rows, each with a name, a tick icon and a divider. filterType
 * chooses whether the row's name is compared against the selected department or the selected city.
 * A matching row is coloured pink and shows the tick; any other row is hard_grey with the tick
 * hidden. initHolder fills the holder's views, which bindItem then reads.
 */
public class DoctorListFiltrateAdapter extends EkuBaseAdapter {

    private String selectedCity = "";
    private String selectedDepartment = "";
    /**
     * Compared against "department" and "city"; with any other value, bindItem sets neither colour
     * nor tick.
     */
    private String filterType;

    public DoctorListFiltrateAdapter(List<?> list, String filterType) {
        super(list);
        this.filterType = filterType;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.doctor_list_filtrate_item;
    }

    @Override
    public final void initHolder(View itemView, Object holder) {

        ImageTextHolder imageTextHolder = (ImageTextHolder) holder;

        imageTextHolder.avatar = (ImageView) findView(R.id.im_tick);
        imageTextHolder.nameText = (TextView) findView(R.id.tv_city);
        imageTextHolder.detailText = (TextView) findView(R.id.tv_divider);

    }

    /**
     * 绑定 UI 资源
     */
    @Override
    public final void bindItem(int position, Object holder, Object item) {

        ImageTextHolder imageTextHolder = (ImageTextHolder) holder;

        String name = (String) item;

        // The first row hides its divider; every later row shows its divider, so a recycled row is
        // always reset.
        if (0 == position) {
            imageTextHolder.detailText.setVisibility(View.GONE);
        } else {
            imageTextHolder.detailText.setVisibility(View.VISIBLE);
        }
        imageTextHolder.nameText.setText(name);

        if ("department".equals(filterType)) {
            // The comparison is an exact, case-sensitive string match on the option name.
            if (selectedDepartment.equals(name)) {
                imageTextHolder.nameText.setTextColor(ResourceUtils.getColorById(R.color.pink));
                imageTextHolder.avatar.setVisibility(View.VISIBLE);
            } else {
                imageTextHolder.nameText.setTextColor(ResourceUtils.getColorById(R.color.hard_grey));
                imageTextHolder.avatar.setVisibility(View.GONE);
            }
        } else if ("city".equals(filterType)) {
            if (selectedCity.equals(name)) {
                imageTextHolder.nameText.setTextColor(ResourceUtils.getColorById(R.color.pink));
                imageTextHolder.avatar.setVisibility(View.VISIBLE);
            } else {
                imageTextHolder.nameText.setTextColor(ResourceUtils.getColorById(R.color.hard_grey));
                imageTextHolder.avatar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final ViewHolder createHolder() {
        return new ImageTextHolder();
    }

    /**
     * Takes effect only when the rows are bound again.
     */
    public final void setSelectedCity(String city) {
        selectedCity = city;
    }

}
