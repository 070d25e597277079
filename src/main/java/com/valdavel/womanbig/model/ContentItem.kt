/*
 * Wraps an arbitrary object and optional alt text with an integer type; each constructor fills
 * more of these fields, and the rest stay null.
 */
package com.valdavel.womanbig.model

class ContentItem {
    var type: Int = 0;
    var obj: Any? = null
    var alt: String? = null;

    constructor(type: Int) {
        this.type = type
    }

    constructor(type: Int, obj: Any) {
        this.type = type
        this.obj = obj
    }

    constructor(type: Int, obj: Any, alt: String) {
        this.type = type
        this.obj = obj
        this.alt = alt;
    }
}
