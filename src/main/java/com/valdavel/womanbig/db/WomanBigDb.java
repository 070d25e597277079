/*
 * Declares the menu and read DAOs of the app's main database, plus the step that upgrades it from
 * version 5 to 6.
 */
package com.valdavel.womanbig.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database for saving menu, read and version data.
 */
public abstract class WomanBigDb extends RoomDatabase {
	public abstract MenuDao getMenuDao();
	public abstract ReadDao readDao();

	public static Migration getMigration5To6() {
		// Upgrades a version 5 file by adding shareUrl to MenuBean as nullable TEXT, so existing
		// rows hold null there.
		return new Migration(5, 6) {
			@Override
			public void migrate(SupportSQLiteDatabase database) {
				// shareUrl
				database.execSQL("ALTER TABLE MenuBean ADD COLUMN shareUrl TEXT");
			}
		};
	}
}
