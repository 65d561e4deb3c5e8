package com.calrevan.forum.entity;

/**
 * An entry of the forum tab's list (the stored consultations JSON). type 1 opens the forum boards,
 * 4 is the activity center, the others open urlLink.
 */
public class AcePackEntity {

    private int type;
    private String title;
    private String description;
    private String icon;
    private String urlLink;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
