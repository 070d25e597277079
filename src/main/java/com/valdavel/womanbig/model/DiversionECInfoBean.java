/*
 * Plain holder of string fields for an activity entry, with one getter and one setter per field
 * and no logic or checks.
 */
package com.valdavel.womanbig.model;

public class DiversionECInfoBean {
    /**
     * Every field starts null until its setter runs.
     */
    private String id;
    private String name;
    private String title;
    /**
     * Start, end and server times are kept as raw strings; any parsing or comparison happens
     * outside this class.
     */
    private String start_time;
    private String end_time;
    private String activity_url;
    private String server_time;
    private String link;
    /**
     * Texts for the left and right buttons, stored and returned unchanged, and null until set.
     */
    private String left_btn;
    private String right_btn;

    public String getLeft_btn() {
        return left_btn;
    }

    public void setLeft_btn(String left_btn) {
        this.left_btn = left_btn;
    }

    public String getRight_btn() {
        return right_btn;
    }

    public void setRight_btn(String right_btn) {
        this.right_btn = right_btn;
    }




    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }
}
