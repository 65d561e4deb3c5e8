package com.calrevan.forum.entity;

/**
 * A banner article of the forum tab, parsed from the stored articles JSON.
 */
public class Articles {

    private long id;
    private String title;
    private String pic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
