/*
 * Holds one push payload and copies its fields onto the inherited BaseBean properties in parser().
 */
package com.valdavel.womanbig.model

class PushBean : BaseBean() {
    var _title: String? = null
    var api_url: String? = null
    var article_id: String? = null
    var attachment: String? = null
    var bigtitle: String? = null
    var category_id: String? = null
    var category_name: String? = null
    var publish_date: String? = null
    var push_type: String? = null
    var share_url: String? = null
    var url: String? = null
    var _title_fa: String? = null

    fun parser() {
        id = article_id
        pushType = push_type
        date = publish_date
        category = category_name
        categoryLabel = category_id
        title = _title
        title_fa = _title_fa
        // contentType is not set in this method, so the link depends on a value set earlier. "1"
        // gives url. Anything else gives api_url, or url when api_url is null or empty.
        link = if (contentType == "1") url else api_url.let {
            if (it.isNullOrEmpty()) url else api_url
        }
    }
}
