/*
 * Pairs an integer type with a list of items, which Gson serializes under "type" and "data".
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class IndexItem<T>(
    type: Int,
    data: List<T>) {

    @SerializedName("type")
    var type: Int? = 0

    @SerializedName("data")
    var data: List<T> = data

    /**
     * The constructor's type replaces the default 0.
     */
    init {
        this.type = type
    }
}
