/*
 * Stores one thread as private fields behind plain accessors, with no checks on any value. setData
 * overwrites this instance from another Post, so every holder of this reference sees the new
 * values without the reference changing.
 */
package com.calrevan.forum.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A forum thread as the thread lists and the thread detail read it. Passed between screens as the
 * "post" extra, so it is Serializable.
 */
public class Post implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting objects written before a compatible field
     * change.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private int fid;
    private int uid;
    private String name;
    private String subject;
    private String message;
    private String summaryMessage;
    /**
     * addTime and lastPostTime are longs here, whereas reply keeps its addTime as text.
     */
    private long addTime;
    private long lastPostTime;
    private long views;
    private long replies;
    /**
     * displayType and digest are ints that the class never checks against a range.
     */
    private int displayType;
    private int digest;
    private String userAvatar;
    private String maxedWordAndPictureContent;
    /**
     * Kept as an int, not a boolean, so any value the source supplies is stored as is; 0 when
     * never set.
     */
    private int isMaxedWordAndPicture;
    /**
     * Held by reference: setPicUrl and setData store the list they are given without copying it,
     * and the field stays null until set.
     */
    private List<String> picUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSummaryMessage() {
        return summaryMessage;
    }

    public void setSummaryMessage(String summaryMessage) {
        this.summaryMessage = summaryMessage;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getReplies() {
        return replies;
    }

    public void setReplies(long replies) {
        this.replies = replies;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMaxedWordAndPictureContent() {
        return maxedWordAndPictureContent;
    }

    public void setMaxedWordAndPictureContent(String maxedWordAndPictureContent) {
        this.maxedWordAndPictureContent = maxedWordAndPictureContent;
    }

    public int getIsMaxedWordAndPicture() {
        return isMaxedWordAndPicture;
    }

    public void setIsMaxedWordAndPicture(int isMaxedWordAndPicture) {
        this.isMaxedWordAndPicture = isMaxedWordAndPicture;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this post's pictures.
     */
    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Takes over every field of the given post, e.g. when a thread detail arrives for a post that
     * was opened from a list.
     */
    public void setData(Post post) {
        // A null argument throws NullPointerException here, before any field is overwritten, so
        // the post is left unchanged; calling setData(this) copies each field onto itself and
        // changes nothing.
        this.id = post.id;
        this.fid = post.fid;
        this.uid = post.uid;
        this.name = post.name;
        this.subject = post.subject;
        this.message = post.message;
        this.summaryMessage = post.summaryMessage;
        this.addTime = post.addTime;
        this.lastPostTime = post.lastPostTime;
        this.views = post.views;
        this.replies = post.replies;
        this.displayType = post.displayType;
        this.digest = post.digest;
        this.userAvatar = post.userAvatar;
        this.maxedWordAndPictureContent = post.maxedWordAndPictureContent;
        this.isMaxedWordAndPicture = post.isMaxedWordAndPicture;
        // The list is shared, not copied: after setData, adding a URL to this post's list also
        // shows in the source post's list, and the reverse.
        this.picUrl = post.picUrl;
    }
}
