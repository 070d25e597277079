/*
 * Carries an optional error code and whether an address exists.
 */
package com.valdavel.womanbig.model

data class UpdateAddressStatus(
    val error: Int? = null,
    val hasAddress : Boolean = false
)
