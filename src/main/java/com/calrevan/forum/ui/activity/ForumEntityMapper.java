/*
 * Rx mapping function that pairs a JSON object, fixed when the mapper is created, with each
 * emitted forum entity. It emits the result of the activity's updateUnreadInfo.
 */
package com.calrevan.forum.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.ForumEntity;

final class ForumEntityMapper implements rx.functions.Func1 {

    private ForumEntityMapper(ForumActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static rx.functions.Func1 create(ForumActivity activity, JSONObject json) {
        return new ForumEntityMapper(activity, json);
    }

    @Override
    public final Object call(Object obj) {
        // Each emitted value must be a ForumEntity, or the cast throws ClassCastException inside
        // the stream.
        return this.activity.updateUnreadInfo(this.json, (ForumEntity) obj);
    }

    private final ForumActivity activity;
    private final JSONObject json;
}
