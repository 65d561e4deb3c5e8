package com.calrevan.client.utils;

import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.common.utils.ShareTemplateParser;

import java.util.List;

/** The share texts the server sent at start ({@link ShareTemplateParser}); null when none. */
public final class ShareTemplateUtils {

    public static List<ShareTextTemplate> getShareTemplates() {
        return ShareTemplateParser.parseShareTemplates();
    }

    public static List<ShareTextTemplate> getTemplates() {
        return ShareTemplateParser.parseShareTemplates();
    }
}
