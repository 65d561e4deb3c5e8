/*
 * Click handler for a menu entry described by a JSONObject whose url field decides the action.
 * Local links are parsed for a type parameter, and the rest open in the webkit route.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

import java.util.HashMap;

final class UrlClickListener implements View.OnClickListener {

    private final JSONObject data;

    private final MeFragment fragment;

    private UrlClickListener(MeFragment fragment, JSONObject data) {
        this.fragment = fragment;
        this.data = data;
    }

    public static View.OnClickListener create(MeFragment fragment, JSONObject data) {
        return new UrlClickListener(fragment, data);
    }

    @Override
    public final void onClick(View view) {
        String url = this.data.getString("url");
        if (url.startsWith("local")) {
            // local links carry their parameters as a query string: key=value&key=value
            HashMap<String, String> params = new HashMap<>();
            String[] pairs = url.replace("local://local?", "").split("&");
            for (int i = 0; i < pairs.length; i++) {
                String[] arr = pairs[i].split("=");
                params.put(arr[0], arr[1]);
            }

            // Only type 4 acts; it records event 14 and opens the post route. Any other type does
            // nothing.
            if (Integer.parseInt(params.get("type")) == 4)
            {
                ClickEventUtils.onEventById(14);
                UrlRouter.create(this.fragment.getActivity()).allowExternal().open("eku_activity://android_user/mypostfragemtactivity");
            }
        }else{
            // Non-local URLs are passed unchanged as the url extra, with an empty title.
            Intent intent = new Intent();
            intent.putExtra("url", this.data.getString("url"));
            intent.putExtra("title", "");
            UrlRouter.create(this.fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
        }
    }


}
