package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * The auto-complete reply: the suggestions for the typed text.
 */
class SearchAutoCompleteBean {
    @SerializedName("data")
    var data: List<DataBean> = ArrayList()

    class DataBean : BaseBean() {
        @SerializedName("id")
        var _id: String? = null

        @SerializedName(value = "title", alternate = ["word"])
        var _title: String? = null

        /**
         * Copies the suggestion's id and text into the shared fields the list binds, typed as an autocomplete row.
         */
        fun parser(bean: DataBean) {
            setID(bean._id)
            setTitle(bean._title)
            setItemType("search_autocomplete")
        }
    }
}
