/*
 * Declares the search history operations: insert, observe all, clear, and remove the oldest
 * entries; SearchHistoryDaoImpl implements them.
 */
package com.valdavel.womanbig.db;

import androidx.lifecycle.LiveData;

import com.valdavel.womanbig.model.SearchHistoryEntity;

import java.util.List;

public interface SearchHistoryDao {
    void insert(SearchHistoryEntity entity);

    LiveData<List<SearchHistoryEntity>> getAll();

    void deleteAll();

    void deleteOldest();
}
