package com.calrevan.client.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.Post;

import java.util.List;

/** A page of a forum's posts as the server sends it ("threads"). */
final class PostPage {

    private PostPage() {
    }

    static List<Post> posts(JSONObject reply) {
        JSONArray threads = reply.getJSONArray("threads");
        return JSON.parseArray(threads == null ? "[]" : threads.toJSONString(), Post.class);
    }
}
