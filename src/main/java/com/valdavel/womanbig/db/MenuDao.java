/*
 * Declares the menu table operations: a bulk insert, deleting every row, and an observable
 * LiveData list of all stored menus.
 */
package com.valdavel.womanbig.db;

import androidx.lifecycle.LiveData;

import com.valdavel.womanbig.model.MenuBean;

import java.util.List;

/**
 * Provides DAO's functions for database querying.
 */
public abstract class MenuDao {
    public abstract void insertAll(List<MenuBean> menus);

    public abstract void deleteAll();

    public abstract LiveData<List<MenuBean>> getAllMenus();
}
