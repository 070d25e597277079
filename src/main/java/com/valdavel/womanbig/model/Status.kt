/*
 * Enumerates states of an operation: loading, success, pop-in success, error and no intent.
 */
package com.valdavel.womanbig.model

enum class Status {
    SUCCESS,
    SUCCESS_POPIN,
    ERROR,
    LOADING,
    NOINTENT
}
