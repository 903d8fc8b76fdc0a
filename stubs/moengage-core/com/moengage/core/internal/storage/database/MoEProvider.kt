// Stand-in for the MoEngage core SDK's content provider, declared in the app's manifest: the cards
// table over SQLite, read and written by the card module's LocalRepositoryImpl at
// content://<package>.moengage.provider/CARDS (and .../CARDS/<_id>). Created when the app starts, it
// also starts MoEngage's activity tracking.
package com.moengage.core.internal.storage.database

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.moengage.core.MoEngage
import com.moengage.core.internal.storage.database.contract.CardsDataContract.CardsEntity

/**
 * Every uri, whatever its table segment, reaches the CARDS table in this stub, unlike the SDK's
 * provider, which serves several tables through its one authority.
 */
class MoEProvider : ContentProvider() {

    private lateinit var databaseHelper: DatabaseHelper

    override fun onCreate(): Boolean {
        val context = context!!
        databaseHelper = DatabaseHelper(context)
        MoEngage.initialise(context.applicationContext as Application)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        val where = where(uri, selection, selectionArgs)
        return databaseHelper.readableDatabase.query(
            CardsEntity.TABLE_NAME, projection, where.first, where.second, null, null, sortOrder
        )
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = databaseHelper.writableDatabase.insert(CardsEntity.TABLE_NAME, null, values)
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val where = where(uri, selection, selectionArgs)
        return databaseHelper.writableDatabase.update(CardsEntity.TABLE_NAME, values, where.first, where.second)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val where = where(uri, selection, selectionArgs)
        return databaseHelper.writableDatabase.delete(CardsEntity.TABLE_NAME, where.first, where.second)
    }

    override fun getType(uri: Uri): String? = null

    // A uri ending in a row id selects that row only.
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>?> {
        if (uri.pathSegments.size > 1) {
            return Pair("_id = ?", arrayOf(uri.lastPathSegment!!))
        }
        return Pair(selection, selectionArgs)
    }

    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "moengage.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE " + CardsEntity.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "card_id TEXT, category TEXT, campaign_state TEXT, visibility_status TEXT, " +
                        "last_updated_time INTEGER, campaign_payload TEXT, is_pinned INTEGER, " +
                        "deletion_time INTEGER, is_new_card INTEGER, is_deleted INTEGER, priority INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
