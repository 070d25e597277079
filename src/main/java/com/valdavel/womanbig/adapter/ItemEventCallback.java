package com.valdavel.womanbig.adapter;

/**
 * All hooks are empty. Subclasses override only the ones they need, and calling any other
 * does nothing.
 */
public abstract class ItemEventCallback<T> {

        public void onItemClick(T bean) {
        }

        public void onItemLongClick(T bean) {
        }

        public void onActionClick(T bean) {
        }

        public void onKeywordClick(T bean) {
        }
        public void onTalentClick(T bean) {
        }

        public void onCommentClick(T bean) {
        }

        public void onViewClick(T bean) {
        }

        public void onShakeClick(T bean) {
        }

        public void onTagSearchClick(T bean) {
        }
            public void onEvent(T bean) {
        }
}
