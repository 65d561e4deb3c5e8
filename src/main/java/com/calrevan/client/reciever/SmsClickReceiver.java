/*
 * Opens an in-app page when a link from an SMS is clicked. The url extra must contain the kdyz.htm
 * path and a d= parameter; it is then split into a type and an id, and both must parse as numbers.
 * Type 1099, 1100 or 1101 selects a web article, post detail or message page, each started as a
 * new task from this receiver.
 */
package com.calrevan.client.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.webkit.third.WebViewActivity;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.utils.StringUtils;

public class SmsClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent pageIntent = null;
        if(intent.getAction().equals("com.calrevan.client.SMS_CLICK_RECEIVER")){
            String url = intent.getStringExtra("url");
            LogUtils.d("TAG","===========url==>"+url);
            // Both substrings must be present before any index arithmetic; a url without them is
            // ignored with no page started.
            if(!StringUtils.isEmpty(url) && url.contains("/sms/kdyz.htm?t=") && url.contains("d=")){
                // For ".../sms/kdyz.htm?t=1100&d=123", type is "1100" (first '=' to first '&')
                // and id is "123" (after the last '='). This relies on t being the first
                // parameter.
                String type = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                String id = url.substring(url.lastIndexOf("=") + 1, url.length());
                LogUtils.d("TAG","===========url==>"+type);
                LogUtils.d("TAG","===========url==>"+id);

                // The values are parsed here only to validate them; any parse failure returns with
                // no page started, for example t=abc makes Integer.valueOf throw.
                try{
                    Integer.valueOf(type);
                    Long.valueOf(id);
                }catch (Exception e){
                    return;
                }
                if(!(StringUtils.isEmpty(type) || StringUtils.isEmpty(id))){
                    if(Integer.parseInt(type)==1099){
                        // 网站文章
                        pageIntent = new Intent(context, WebViewActivity.class);
                        // The article URL is rebuilt from AppConfig.BASE_URL, the parsed id and a
                        // trailing '&' rather than taken from the incoming url.
                        pageIntent.putExtra("id", AppConfig.BASE_URL+"/article/view.htm?id="+id+"&");
                        pageIntent.setAction("com.calrevan.client.ui.WEBVIEW");
                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if(Integer.parseInt(type)==1100){
                        // 跳贴子详情
                        pageIntent = new Intent(context, PostDetailActivity.class);
                        pageIntent.setAction("com.calrevan.client.ui.POST");
                        pageIntent.putExtra("postId",id);
                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else if(Integer.parseInt(type)==1101){
                        // The parsed id is not passed on for this type; only the MESSAGE action is
                        // set.
                        pageIntent = new Intent(context, MyMessageFragmentActivity.class);
                        pageIntent.setAction("com.calrevan.client.ui.MESSAGE");
                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // 其他类型(包括1102)不跳转
                    if(pageIntent != null){
                        context.startActivity(pageIntent);
                    }

                }
            }



        }

    }
}
