/*
 * Turns the share-template JSON array stored in AppSettings into ShareTextTemplate objects, one
 * per element in array order. It returns null, not an empty list, when the stored string is empty
 * or the array has no elements.
 */
package com.calrevan.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShareTemplateParser {

    public static List<ShareTextTemplate> parseShareTemplates() {
        List<ShareTextTemplate> shareTemplates = null;
        String text = AppSettings.getInstance().getShareTemplateString();
        if(!StringUtils.isEmpty(text)){
            // A malformed string is not caught here, so the parse exception reaches the caller.
            JSONArray array = JSON.parseArray(text);
            if (array != null && array.size() != 0) {
                shareTemplates = new ArrayList<ShareTextTemplate>();
                int N = array.size();
                for (int i = 0; i < N; i++) {
                    JSONObject jo = array.getJSONObject(i);
                    ShareTextTemplate tmpl = new ShareTextTemplate();
                    // Missing content and title become empty strings, while memo and image stay
                    // null when absent.
                    tmpl.setContent(jo.getString("content") == null ? "" : jo.getString("content"));
                    tmpl.setTitle(jo.getString("title") == null ? "" : jo.getString("title"));
                    tmpl.setMemo(jo.getString("memo"));
                    tmpl.setImage(jo.getString("image"));
                    // getIntValue yields 0 when type is missing.
                    tmpl.setType(jo.getIntValue("type"));
                    shareTemplates.add(tmpl);
                }
            }
        }
        return shareTemplates;
    }

}
