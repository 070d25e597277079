package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * The member home banner: its slides, each a RotateBean.
 */
class NoticeBannerBean {
    @SerializedName("data")
    var data: ArrayList<RotateBean> = ArrayList()
}
