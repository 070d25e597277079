package com.valdavel.womanbig.util;

import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;

/**
 * Tells whether an item was already opened: its id is kept in the read table when its page is
 * shown. Lists use this to grey out titles already read.
 */
public class CollectionChecker {

    /**
     * Checks the row's first item; a row without a BaseBean first item counts as unread.
     */
    public static boolean isItemCollected(IndexItem item) {
        if (item.getData() == null || item.getData().isEmpty() || !(item.getData().get(0) instanceof BaseBean)) {
            return false;
        }
        return isCollected((BaseBean) item.getData().get(0));
    }

    public static boolean isCollected(BaseBean bean) {
        return bean.getID() != null
                && WomanBigApplication.getDatabase().readDao().findByUid(bean.getID()) != null;
    }
}
