/*
 * Plain holder of string fields for an activity with paging values and separate login and unlogin
 * titles, with one getter and one setter per field and no logic.
 */
package com.valdavel.womanbig.model;

public class DiversionInfoBean {
    /**
     * Every field starts null until its setter runs.
     */
    private String id;
    private String name;
    /**
     * limit and each_page are strings, so any numeric use requires the caller to parse them and to
     * handle null or non-numeric text.
     */
    private String limit;
    private String each_page;
    /**
     * Two title strings are kept side by side; this class does not choose between them.
     */
    private String login_title;
    private String unlogin_title;
    /**
     * Time values stay unparsed strings, as in DiversionECInfoBean.
     */
    private String start_time;
    private String end_time;
    private String activity_url;
    private String server_time;
    /**
     * Button texts, returned exactly as set.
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

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getEach_page() {
        return each_page;
    }

    public void setEach_page(String each_page) {
        this.each_page = each_page;
    }

    public String getLogin_title() {
        return login_title;
    }

    public void setLogin_title(String login_title) {
        this.login_title = login_title;
    }

    public String getUnlogin_title() {
        return unlogin_title;
    }

    public void setUnlogin_title(String unlogin_title) {
        this.unlogin_title = unlogin_title;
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

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }
}
