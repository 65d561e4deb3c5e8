/*
 * Shows the confirmation and payment screen for a face-to-face order. onCreate unpacks a
 * serialized Face2FaceModel from the launching Intent, fills the doctor, hospital, contact and
 * service views from it, and reads two optional tip texts from AppConfig2. The pay button hands
 * the order to a Face2FacePayPresenterImpl, which is built with the doctorInvite flag and this
 * activity as its view and reports back through showLoading, hideLoading, showToast and
 * onPaySuccess. The location row opens a MapNavigator for the hospital. On success the result is
 * broadcast locally, and both this screen and any live Face2FaceLaunchActivity close.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.adapter.Face2FaceServiceAdapter;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceHospital;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.client.ui.face2face.model.presenter.Face2FacePayPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FacePayPresenterImpl;
import com.calrevan.client.ui.face2face.model.view.Face2FacePayView;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.DepartmentUtil;
import com.calrevan.client.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Face2FacePayActivity extends EkuActivity
    implements
        View.OnClickListener,
        Face2FacePayView {

    private Button payButton;
    private TextView headerText;
    private TextView titleText;
    private RelativeLayout backLayout;

    private ImageView avatarView;
    private TextView doctorNameView;
    private TextView doctorTitleView;

    private TextView hospitalAddressView;
    private ListView serviceListView;

    private TextView contacterNameView;
    private TextView contacterMobileView;

    private TextView priceView;
    /**
     * Set once in onCreate from the "face2face" extra; every view and both pay calls read from it.
     */
    private Face2FaceModel face2FaceModel;

    /**
     * Single-item list shared with the Face2FaceServiceAdapter; onCreate appends the order's one
     * service model to it.
     */
    private ArrayList<Face2FaceServiceModel> serviceModels =
        new ArrayList<Face2FaceServiceModel>();
    private ImageView departmentIconView;
    private RelativeLayout locationLayout;
    private Face2FaceHospital hospital;
    private TextView hospitalNameView;
    private TextView infoView;
    private Face2FacePayPresenter payPresenter;
    private DisplayImageOptions imageOptions;
    private LoadingDialog loadingDialog;

    private TextView totalPriceTipView;
    private TextView payAllTipView;

    /**
     * Copied from the model in onCreate; it chooses between payInvitedOrder and payOrder and is
     * also passed to the presenter's constructor.
     */
    private boolean doctorInvite;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.payButton:
                // No payment is attempted while the model is null. Invited orders are paid with
                // the face-to-face order id and the contact id only; other orders send the order
                // id, doctor id, contact id and service type.
                if (null != face2FaceModel) {
                    if (doctorInvite) {
                        payPresenter.payInvitedOrder(face2FaceModel.getFaceToFaceOrderId(),
                                face2FaceModel.getFace2FaceContacterModel()
                                        .getId());
                    } else {
                        payPresenter.payOrder(
                                face2FaceModel.getOrderId(),
                                face2FaceModel.getDoctor().getId(),
                                face2FaceModel.getFace2FaceContacterModel()
                                        .getId(),
                                face2FaceModel.getFace2FaceServiceModel()
                                        .getType());
                    }
                }
                break;
            case R.id.location_rl:
                // Without a hospital location there is nothing to navigate to, so the tap is
                // ignored. MapNavigator receives the location's Y before its X, then the address
                // and a listener bound to this activity.
                if (null != hospital && null != hospital.getLocation()) {
                    new MapNavigator(this, hospital
                            .getLocation().getY(), hospital.getLocation()
                            .getX(), hospital.getAddress(), new HospitalMapListener(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_2_face_pay);
        Intent intent = getIntent();
        // The extra is cast without a check and dereferenced on the next line, so the launching
        // screen must put a Face2FaceModel under the key "face2face".
        face2FaceModel = (Face2FaceModel) intent
                .getSerializableExtra("face2face");
        doctorInvite = face2FaceModel.isDoctorInvite();
        titleText = (TextView) this.findViewById(R.id.title_text);
        backLayout = (RelativeLayout) this.findViewById(R.id.back_rl);
        headerText = (TextView) this.getView(R.id.header_title_text);
        avatarView = (ImageView) this.findViewById(R.id.avatar_img);
        doctorNameView = (TextView) this.findViewById(R.id.name_text);
        doctorTitleView = (TextView) this.findViewById(R.id.title_tv);
        hospitalAddressView = (TextView) this.findViewById(R.id.address_text);
        infoView = (TextView) this.findViewById(R.id.info_text);
        contacterNameView = (TextView) this.findViewById(R.id.name_text_view);
        contacterMobileView = (TextView) this
                .findViewById(R.id.mobile_text_view);
        payButton = (Button) this.findViewById(R.id.payButton);
        serviceListView = (ListView) this.findViewById(R.id.service_lv);
        priceView = (TextView) this.findViewById(R.id.price_text_view);
        departmentIconView = (ImageView) this.findViewById(R.id.department_img);
        hospitalNameView = (TextView) this.findViewById(R.id.hospital_name_text);
        locationLayout = (RelativeLayout) this.findViewById(R.id.location_rl);
        payAllTipView = (TextView) this.findViewById(R.id.payall_tip_text);
        totalPriceTipView = (TextView) this
                .findViewById(R.id.total_price_tip_text);
        // Each tip is optional. The view keeps its layout text unless the config map contains the
        // key, in which case the value's toString() is shown.
        AppConfig2.getInstance();
        if (AppConfig2.getConfigMap()
                .containsKey("FACE_TO_FACE_ORDER_PAY_PAGE_TOTAL_PRICE_EXCLUDE_CONTENT_TIP")) {
            AppConfig2.getInstance();
            String totalPriceTip = AppConfig2.getConfigMap()
                    .get("FACE_TO_FACE_ORDER_PAY_PAGE_TOTAL_PRICE_EXCLUDE_CONTENT_TIP")
                    .toString();
            totalPriceTipView.setText(totalPriceTip);
        }
        AppConfig2.getInstance();
        if (AppConfig2.getConfigMap()
                .containsKey("FACE_TO_FACE_ORDER_PAY_PAGE_EKU_PAY_ALL_TIP")) {
            AppConfig2.getInstance();
            String payAllTip = AppConfig2.getConfigMap()
                    .get("FACE_TO_FACE_ORDER_PAY_PAGE_EKU_PAY_ALL_TIP")
                    .toString();
            payAllTipView.setText(payAllTip);
        }
        titleText.setText(getResources()
                .getString(R.string.go_back));
        headerText.setText(getResources().getString(R.string.header_title_face2face_pay));
        // The adapter is attached while serviceModels is still empty; the order's service is
        // appended at the end of onCreate.
        serviceListView.setAdapter(new Face2FaceServiceAdapter(serviceModels));
        locationLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // Avatar options: cache in memory, stretch to the view, and decode as RGB_565, which takes
        // 2 bytes per pixel instead of ARGB_8888's 4. The view is also reset before each load.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
        hospital = face2FaceModel.getFace2FaceHospital();
        // Created once here; showLoading and hideLoading only show or dismiss this instance.
        this.loadingDialog = new LoadingDialog(this, (byte) 0);
        payPresenter = new Face2FacePayPresenterImpl(doctorInvite, this);
        Doctor doctor = face2FaceModel.getDoctor();
        Face2FaceContacterModel contacterModel = face2FaceModel
                .getFace2FaceContacterModel();
        Face2FaceServiceModel serviceModel = face2FaceModel
                .getFace2FaceServiceModel();
        // doctor, hospital and contacterModel are dereferenced without null checks, so the model
        // must carry all three.
        doctorNameView.setText(doctor.getName());
        hospitalAddressView.setText(hospital.getAddress());
        doctorTitleView.setText(doctor.getTitle());
        contacterNameView.setText(contacterModel.getName());
        contacterMobileView.setText(contacterModel.getMobile());
        // The price label starts at a fixed 0.00, and no other method in this class changes it.
        priceView.setText("0.00");
        hospitalNameView.setText(doctor.getHospitalName());
        // The department icon URL is looked up in DepartmentUtil's pick map, keyed by the doctor's
        // department as an Integer. No display options are passed, so the loader's defaults apply.
        ImageLoader
                .getInstance()
                .displayImage(
                        DepartmentUtil.getDepartmentPickMap().get(
                                Integer.valueOf(doctor.getDepartment())), departmentIconView);
        ImageLoader.getInstance().displayImage(
                ImageUrlBuilder.getImageUrl(doctor.getAvatar()), avatarView,
                imageOptions);
        serviceModels.add(face2FaceModel.getFace2FaceServiceModel());
    }

    @Override
    public void showLoading() {
        // Both checks stop repeated calls from showing or dismissing the same dialog twice.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaySuccess(BaseMessage baseMessage) {
        // Receivers registered with LocalBroadcastManager for this action get the BaseMessage
        // under "msg".
        Intent intent = new Intent("eku_client_face2face_pay_success_action");
        intent.putExtra("msg", baseMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Face2FaceLaunchActivity exposes a static instance. Closing it as well takes the user
        // back past the launch screen, and the check skips an instance that is already gone or
        // finishing.
        if (Face2FaceLaunchActivity.instance != null && !Face2FaceLaunchActivity.instance.isFinishing()) {
            Face2FaceLaunchActivity.instance.finish();
        }
        this.finish();
    }

}
