/*
 * Serializable holder that pairs one reply with its post and the board that post belongs to.
 */
package com.calrevan.forum.entity;

import java.io.Serializable;

public class MyReply implements Serializable {
    private static final long serialVersionUID = 1L;

    public ForumEntity forum; //帖子关联的板块
    public Post forumThread; //帖子
    public reply forumPost; //回复
}
