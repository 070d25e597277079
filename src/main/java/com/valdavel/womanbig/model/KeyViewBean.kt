/*
 * Holds the display data for one item: image, title, category, date, link and optional video. The
 * constructor copies its arguments into mutable fields and works out two visibility flags once.
 * shareUrl, content_tag, keepname and typename are not set by the constructor, so they stay null
 * until assigned.
 */
package com.valdavel.womanbig.model

class KeyViewBean(
    imgUrl: String?,
    source: SOURCE?,
    vid: String?,
    title: String?,
    category: String?,
    categorylabel: String?,
    date: String?,
    link: String?,
    id: String?
) {
    var shareUrl: String? = null
    var imgUrl: String? = null
    var vid: String? = null// video id
    var source: SOURCE? = null  //影片或圖片
    var title: String? = null
    var category: String? = null // 分類
    var categoryLabel: String? = null // 分類
    var date: String? = null
    var id: String? = null
    var dateVisible: Boolean
    var playVisible: Boolean
    var link: String? = null
    var content_tag: String?=null
    var keepname: String? = null
    var typename: String? = null

    enum class SOURCE {
        YOUTUBE,
        BRIGHTCOVE,
        IMAGE,
    }

    init {
        this.imgUrl = imgUrl
        this.vid = vid
        this.source = source
        this.title = title
        this.category = category
        this.categoryLabel = categorylabel
        this.date = date
        // The flag is computed only from the constructor's date, so assigning date later does not
        // change it; a null or "" date gives false.
        dateVisible = if (date == null || date.isEmpty()) false else true
        // The play icon is shown only when the constructor's vid is neither null nor empty.
        playVisible = if (vid == null || vid.isEmpty()) false else true
        this.link = link
        this.id = id
    }
}
