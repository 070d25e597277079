/*
 * Gson-bound holder of eight public string fields, each filled from the JSON key in its
 * annotation; it has no methods, so callers read and write the fields directly.
 */
package com.valdavel.womanbig.model;

import com.google.gson.annotations.SerializedName;

/**
 * 运动info
 */
public class ShakeActiveInfoBean {

    @SerializedName("shake_content_type")
    public String shake_content_type;
    @SerializedName("is_ec_connect")
    public String is_ec_connect;
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("api_url")
    public String api_url;
    @SerializedName("id")
    public String id;
    @SerializedName("shake_type")
    public String shake_type;
}
