/*
 * Immutable holder for a single uid, fixed at construction.
 */
package com.valdavel.womanbig.model;

public class ReadBean {
    private final String uid;
    public ReadBean(String uid) {
        this.uid = uid;
    }
    public String getUid() {
        return uid;
    }
}
