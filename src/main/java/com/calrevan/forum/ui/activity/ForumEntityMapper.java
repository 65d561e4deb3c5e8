package com.calrevan.forum.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.ForumEntity;

/**
 * Maps each ForumEntity through updateUnreadInfo with the JSON captured at creation, so every item
 * sees the same object.
 */
final class ForumEntityMapper implements rx.b.f {

    private ForumEntityMapper(ForumActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static rx.b.f create(ForumActivity activity, JSONObject json) {
        return new ForumEntityMapper(activity, json);
    }

    @Override
    public final Object a(Object obj) {
        return this.activity.updateUnreadInfo(this.json, (ForumEntity) obj);
    }

    private final ForumActivity activity;
    private final JSONObject json;
}
