package com.valdavel.womanbig.adapter;

/**
 * Receives the item a list row was tapped for. Adapters hand it on to nested adapters, so one
 * listener serves a whole screen.
 */
public interface ValueCallback2 {
    void accept(Object value);
}
