/*
 * Holds one search suggestion: a nullable numeric id and its word.
 */
package com.valdavel.womanbig.model

class SearchTipBean {
    var id : Int? = null
    var word : String? = null
}
