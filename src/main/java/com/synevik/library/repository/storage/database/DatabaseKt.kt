/*
 * Defines two Room schema migrations, 1→2 and 2→3. Each object declares its start and end version
 * and runs raw SQL in migrate.
 */
package com.synevik.library.repository.storage.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migration1To2: Migration = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this step from failing when the table is already present.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS DViewingHistory (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    article INTEGER NOT NULL,
    customer INTEGER NOT NULL,
    locale TEXT NOT NULL
)"""
        )

        // SQLite adds a NOT NULL column to a table that may hold rows only with a DEFAULT, and
        // existing rating rows take that default.
        db.execSQL(
            """ALTER TABLE DRatingHistory
ADD locale TEXT NOT NULL DEFAULT ''"""
        )
    }
}

val migration2To3: Migration = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""CREATE TABLE IF NOT EXISTS DFile (
    uri TEXT PRIMARY KEY NOT NULL,
    name TEXT NOT NULL,
    cdnName TEXT NOT NULL,
    size INTEGER NOT NULL,
    url TEXT NOT NULL,
    type TEXT NOT NULL,
    status TEXT NOT NULL
)""")
    }
}
