/*
 * Holds an optional error message and a validity flag, false by default.
 */
package com.valdavel.womanbig.model

data class UpdatePasswordState(
    val errorMsg: String? = null,
    val isDataValid: Boolean = false
)
