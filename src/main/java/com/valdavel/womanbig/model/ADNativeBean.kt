package com.valdavel.womanbig.model

/**
 * What a loaded native ad shows: icon image, headline, body, advertiser and call-to-action text.
 */
class ADNativeBean {
    var img: String? = null
    var title: String? = null
    var content: String? = null
    var advertiser: String? = null
    var btnText: String? = null
}
