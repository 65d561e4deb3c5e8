package com.calrevan.client.utils;

import com.calrevan.common.bean.ShareTextTemplate;

import java.util.List;

/** The server's share texts (title and text with a %s for the doctor), as the older doctor page names them. */
public final class ShareTemplates {

    private ShareTemplates() {
    }

    public static List<ShareTextTemplate> getTemplates() {
        return ShareTemplateUtils.getTemplates();
    }
}
