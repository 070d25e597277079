package com.valdavel.womanbig.adapter;

/**
 * All eight hooks are empty. Subclasses override only the ones they need, and calling any other
 * does nothing.
 */
public abstract class ItemEventCallback<T> {

        public void onEvent1(T bean) {
        }

        public void onEvent2(T bean) {
        }

        public void onEvent3(T bean) {
        }

        public void onEvent4(T bean) {
        }
        public void onEvent5(T bean) {
        }

        public void onEvent6(T bean) {
        }

        public void onEvent7(T bean) {
        }
            public void onEvent8(T bean) {
        }

        public void onEvent(T bean) {
        }

        public void onItemClick(T bean) {
        }

        public void onActionClick(T bean) {
        }

        public void onItemLongClick(T bean) {
        }
}
