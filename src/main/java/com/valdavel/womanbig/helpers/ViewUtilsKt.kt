/*
 * Two extension helpers: one hides the soft keyboard for a view's window, and the other reads
 * everything a content URI points to into memory.
 */
package com.valdavel.womanbig.helpers

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Returns what InputMethodManager reports, or false when the lookup or the call throws a
 * RuntimeException.
 */
fun View.hideKeyboard(): Boolean{
    try {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) { }
    return false
}

/**
 * Reads in 1024-byte chunks until read() returns -1. On any error, including a null stream from
 * the resolver, it returns the bytes read so far, so an empty array can mean failure as well as
 * empty content.
 */
fun Uri.readUriBytes(ctx: Context):ByteArray{
    var inputStream:InputStream? = ctx.contentResolver.openInputStream(this)
    val byteBuffer = ByteArrayOutputStream()

    val buffersize = 1024
    val buffer = ByteArray(buffersize)

    var len = 0
    try {
        // The lambda assigns len and yields it, so the loop tests the count just read.
        while ({len = inputStream!!.read(buffer);len}() != -1) {
            byteBuffer.write(buffer, 0, len)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }finally {
        inputStream?.close()
    }

    return byteBuffer.toByteArray()
}
