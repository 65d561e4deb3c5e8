/*
 * Routes banner links that carry the banner_mission prefix to app screens: a post detail, the
 * phone dialer, main entrance tabs, a doctor page, the face-to-face send screen, or a server check
 * followed by a guided flow. Parameters are taken by stripping the known prefix, splitting on "&"
 * and stripping each name with replace, so they must arrive in a fixed order. The two check
 * branches hand this handler to EmptyAppointCallback or FaceToFaceDoctorCallback, which later use
 * its context and dialog.
 */
package com.calrevan.forum.supports;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.forum.R;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.mediator.router.UrlRouter;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     @Description: Banner链接处理
 * </pre>
 */
public final class BannerLinkHandler
{
    /**
     * Progress dialog for the face-to-face check; FaceToFaceDoctorCallback dismisses it through
     * this handler and sets it back to null when that request finishes.
     */
    LoadingProgressDialog dialog;
    /**
     * Used to start activities and read by the callbacks; the paths that show dialogs or set
     * transitions cast it to Activity, so those paths need an Activity here.
     */
    Context context;
    
    public BannerLinkHandler(Context context)
    {
        this.context = context;
    }
    
    /**
     * Tests the link against each known form in order and acts on the first match; a link that
     * matches none does nothing. A null link, a non-numeric id or a missing part lands in the
     * outer catch and shows the incomplete-parameters toast.
     */
    public final void handleBannerLink(String link)
    {
        try
        {
            if (link.contains("http://banner_mission/forum_detail?fid="))
            {
                // replace removes the prefix wherever it occurs; for example a link ending in
                // fid=123 leaves "123", which is sent as the long extra postId.
                String sub = link.replace("http://banner_mission/forum_detail?fid=", "");
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("postId", Long.parseLong(sub));
                context.startActivity(intent);
            }
            else if (link.contains("http://banner_mission/call_phone?number="))
            {
                String sub = link.replace("http://banner_mission/call_phone?number=", "");
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sub));
                context.startActivity(intent);
            }
            else if (link.equals("http://banner_mission/doctor_list"))
            {
                Intent intent = new Intent();
                intent.putExtra("order_normal", "doctor");
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/mainentrance", intent);
            }
            else if (link.equals("http://banner_mission/community_question"))
            {
                Intent intent = new Intent();
                intent.putExtra("order_normal", "home");
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/mainentrance", intent);
            }
            else if (link.contains("http://banner_mission/doctor_detail?did="))
            {
                Intent intent = new Intent();
                intent.putExtra("way", 1);
                String sub = link.replace("http://banner_mission/doctor_detail?did=", "");
                int did = Integer.parseInt(sub);
                intent.putExtra("DoctorId", did);
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/mainentrance", intent);
            }
            else if (link.contains("http://banner_mission/prediagnosis_to_ta?"))
            {
                // Takes the first "&" part and strips did=; for example "did=45&x=1" left after
                // the prefix gives did 45.
                int did = Integer.parseInt(link.replace("http://banner_mission/prediagnosis_to_ta?", "").split("&")[0].replace("did=", ""));
                // This dialog is local and handed to EmptyAppointCallback, which dismisses it when
                // the request finishes.
                final LoadingProgressDialog dialog = new LoadingProgressDialog(context);
                dialog.show();
                dialog.showMessage(context.getString(R.string.str_sending));
                AppointCheckManager manager = AppointCheckManager.getInstance();
                // Set before posting, because AppointCheckCallback reads the callback back from
                // the manager when the response arrives.
                manager.setCallback(new EmptyAppointCallback(this, did, dialog));
                Map<String, String> params = new HashMap<>();
                params.put("did", String.valueOf(did));
                HttpClient2.getInstance().post(context, "/order/check_appoint.json",
                    params, new AppointCheckCallback(manager));
            }
            else if (link.contains("http://banner_mission/face_to_face_to_ta?"))
            {
                // Stored in the field rather than a local, because FaceToFaceDoctorCallback
                // reaches it through this handler to dismiss it.
                dialog = new LoadingProgressDialog(context);
                dialog.show();
                // keys[0] must be id=...; the whole array goes to FaceToFaceDoctorCallback, which
                // reads the doctor details from later positions.
                String[] keys = link.replace("http://banner_mission/face_to_face_to_ta?", "").split("&");
                final int id = Integer.parseInt(keys[0].replace("id=", ""));
                // The id from the link is sent as the orderId of the validation request.
                FaceToFaceManager.getInstance().validateInitiateFaceToFace(context, id, new FaceToFaceDoctorCallback(this, keys, id));
            }
            else if (link.equals("http://banner_mission/prediagnosis"))
            {
                Intent intent = new Intent();
                intent.putExtra("order_normal", "home");
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/mainentrance", intent);
            }
            else if (link.contains("http://banner_mission/community_face?"))
            {
                // Expected order is did, selectDate, sourceType, hospitalId; for example
                // did=7&selectDate=3&sourceType=2&hospitalId=9 gives doctor 7, date 3, source 2
                // and hospital 9.
                String[] keys = link.replace("http://banner_mission/community_face?", "").split("&");
                int did = Integer.parseInt(keys[0].replace("did=", ""));
                Doctor mdoctor = new Doctor();
                mdoctor.setId(did);
                // The inner catch covers fewer than four parts or a non-numeric value after did,
                // showing the same toast before anything is saved or opened.
                try
                {
                    int selectDate = Integer.parseInt(keys[1].replace("selectDate=", ""));
                    int sourceType = Integer.parseInt(keys[2].replace("sourceType=", ""));
                    int hospitalId = Integer.parseInt(keys[3].replace("hospitalId=", ""));
                    HashMap<String, String> action_begin_params = new HashMap<>();
                    action_begin_params.put("refer", "其他");
                    ClickEventUtils.onEvent(3, action_begin_params);
                    PrefsStore store = PrefsStore.getInstance();
                    AppSettings.getInstance();
                    // sourceType is saved in the per-user "common" store instead of being passed
                    // in the bundle.
                    store.useStore("common" + AppSettings.getUserId()).putInt("sourceType", sourceType);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("doctor", mdoctor);
                    bundle.putString("action", "eku_client_face2face_user_send_need_date");
                    bundle.putInt("selectDate", selectDate);
                    bundle.putInt("hospitalId", hospitalId);
                    intent.putExtras(bundle);
                    UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
                }
                catch (Throwable e)
                {
                    ToastUtils.showToast("参数不全！");
                }
            }
        }
        catch (Throwable e)
        {
            // Covers only the synchronous work above; failures inside the network callbacks happen
            // later and are not caught here.
            ToastUtils.showToast("参数不全！");
        }
    }
}
