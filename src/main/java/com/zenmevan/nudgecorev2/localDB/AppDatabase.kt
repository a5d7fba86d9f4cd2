/*
 * Keeps the server's campaigns in a local SQLite table of id, event and full JSON. getDatabase
 * hands out one helper per application context, and its CampaignDao writes batches in a
 * transaction and reads rows back as JSONObjects. Only the json column is read back, so the id and
 * event columns serve as the key and as stored copies.
 */
package com.zenmevan.nudgecorev2.localDB

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONObject

/** The SDK's database on the device: the campaigns that the server gave. */
class AppDatabase private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, NAME, null, 1) {

    /**
     * One DAO per database, sharing this helper's connection.
     */
    private val dao = CampaignDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE campaign (id TEXT PRIMARY KEY, event TEXT, json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun campaignDao(): CampaignDao = dao

    /** The campaigns, each a task JSON with its id and the event that opens it. */
    class CampaignDao internal constructor(private val helper: SQLiteOpenHelper) {
        fun insertAll(campaigns: List<JSONObject>) {
            val db = helper.writableDatabase
            db.beginTransaction()
            try {
                for (c in campaigns) {
                    val values = ContentValues()
                    // getString throws when "id" is missing. The transaction then ends without
                    // being marked successful, so the whole batch is rolled back.
                    values.put("id", c.getString("id"))
                    // A campaign without "event" is stored with an empty string.
                    values.put("event", c.optString("event", ""))
                    values.put("json", c.toString())
                    // A row whose id already exists is replaced, so inserting the same campaign
                    // again updates it.
                    db.insertWithOnConflict("campaign", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        fun getAll(): List<JSONObject> = query(null, null)

        /**
         * Gives the row with that id, or null when there is none, since id is the primary key.
         */
        fun findById(id: String): JSONObject? = query("id = ?", arrayOf(id)).firstOrNull()

        fun deleteAll() {
            helper.writableDatabase.delete("campaign", null, null)
        }

        private fun query(where: String?, args: Array<String>?): List<JSONObject> {
            val out = ArrayList<JSONObject>()
            // The cursor is closed by use, even when parsing a row throws.
            helper.readableDatabase.query("campaign", arrayOf("json"), where, args, null, null, null).use { c ->
                while (c.moveToNext()) out.add(JSONObject(c.getString(0)))
            }
            return out
        }
    }

    companion object {
        private const val NAME = "nudge_core.db"

        @Volatile
        private var db: AppDatabase? = null

        /** The database of this context's application. */
        fun getDatabase(context: Context): AppDatabase {
            // Falls back to the given context when it has no application context.
            val app = context.applicationContext ?: context
            // A fast path without locking when the cached helper belongs to this application.
            db?.takeIf { it.appContext === app }?.let { return it }
            return synchronized(this) {
                // The check is repeated under the lock, so only one helper is built. A helper for
                // a different context is closed and then replaced.
                db?.takeIf { it.appContext === app } ?: AppDatabase(app).also {
                    db?.close()
                    db = it
                }
            }
        }

        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
