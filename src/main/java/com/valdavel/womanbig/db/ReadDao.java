/*
 * Declares a lookup by uid and an insert for ReadBean rows; ReadDaoImpl implements both with Room.
 */
package com.valdavel.womanbig.db;

import com.valdavel.womanbig.model.ReadBean;

public abstract class ReadDao {

    public abstract ReadBean findByUid(String uid);

    public abstract void insert(ReadBean readBean);

}
