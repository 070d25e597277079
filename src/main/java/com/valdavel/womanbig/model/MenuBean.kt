/*
 * Holds a menu entry that Gson reads and Android components pass to each other as a Parcelable.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.valdavel.womanbig.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MenuBean() : Parcelable {

    @SerializedName("id")
    var id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("layout")
    var layout: Int? = null
    @SerializedName("api_url")
    var apiUrl: String? = ""
    @SerializedName("share_url")
    var shareUrl: String? = ""

    override fun toString(): String {
        return "id = $id ,title =  $title, layout = $layout ," +
                "apiUrl = $apiUrl, shareUrl = $shareUrl"
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MenuBean> {
        override fun createFromParcel(parcel: Parcel): MenuBean {
            return MenuBean(parcel)
        }

        override fun newArray(size: Int): Array<MenuBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        // writeValue and readValue keep a null layout null, and a value that is not an Int also
        // reads back as null.
        layout = parcel.readValue(Int::class.java.classLoader) as? Int
        apiUrl = parcel.readString()
        shareUrl = parcel.readString()
    }

    /**
     * If these writes are reordered without matching the constructor, every later field is read
     * into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
            writeValue(layout)
            writeString(apiUrl)
            writeString(shareUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
