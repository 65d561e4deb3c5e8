/*
 * Stores one reply as private fields behind plain getters and setters with no logic between them.
 * Two sets of author and text fields sit side by side, the plain ones and those prefixed reply,
 * and nothing in the class keeps them consistent.
 */
package com.calrevan.forum.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reply (floor) of a forum thread. addTime is kept as the text the server sends, in
 * milliseconds.
 */
public class reply implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting objects written before a compatible field
     * change.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * tid is a long like Post's id, while fid and uid are ints as in Post.
     */
    private long tid;
    private int position;
    private int fid;
    private int uid;
    private String name;
    private String message;
    /**
     * Text, unlike the long addTime of Post, so a caller must parse it before comparing or
     * formatting times, and a non-numeric value fails only at that parse.
     */
    private String addTime;
    /**
     * Stored and returned by reference without copying; null until set, so callers must check
     * before iterating.
     */
    private List<String> user_reply_pics;
    private int replyPosition;
    private int replyUid;
    private String replyName;
    private String replyMessage;
    /**
     * An int with no range check; 0 when never set.
     */
    private int audit;
    private String userAvatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<String> getUser_reply_pics() {
        return user_reply_pics;
    }

    public void setUser_reply_pics(List<String> user_reply_pics) {
        this.user_reply_pics = user_reply_pics;
    }

    public int getReplyPosition() {
        return replyPosition;
    }

    public void setReplyPosition(int replyPosition) {
        this.replyPosition = replyPosition;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
