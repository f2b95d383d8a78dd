// Stand-in for the phone's contacts provider (authority com.android.contacts, ContactsContract), which Robolectric
// lacks: one in-memory SQLite database of raw contacts and their data rows (phone numbers, e-mails), read through
// ContactsContract's contacts, data, data/phones, data/emails and phone_lookup/<number> uris with their column
// names. A phone lookup matches the last 7 digits, as the phone's loose number comparison does. Each raw contact
// is its own contact. Registered for the tests and the start command by src/test/java/com/sms/messenger/start/Phone.kt.
package com.android.providers.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * Answers queries from an in-memory SQLite database built in onCreate: each uri maps to a table or
 * view and a where clause, which is ANDed with the caller's selection and whose arguments go ahead
 * of the caller's.
 */
class ContactsProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        SCHEMA.split(";").filter { it.isNotBlank() }.forEach { db.execSQL(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        val p = uri.pathSegments
        val (table, where, args) = when (p[0]) {
            "contacts" -> Triple("contacts", if (p.size > 1) "_id = ?" else null, p.drop(1))
            "data" -> when (p.getOrNull(1)) {
                "phones" -> Triple("view_data", "mimetype = ?", listOf(Phone.CONTENT_ITEM_TYPE))
                "emails" -> Triple("view_data", "mimetype = ?", listOf(Email.CONTENT_ITEM_TYPE))
                else -> Triple("view_data", if (p.size > 1) "_id = ?" else null, p.drop(1))
            }
            "phone_lookup" -> Triple("phone_lookup", "substr(normalized_number, -7) = substr(?, -7)", listOf(digits(p[1])))
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }
        val all = listOfNotNull(where, selection?.takeIf { it.isNotBlank() }).joinToString(" AND ") { "($it)" }
        return db.query(table, projection, all.ifEmpty { null }, (args + (selectionArgs ?: arrayOf())).toTypedArray(),
            null, null, sortOrder)
    }

    /** raw_contacts takes display_name (and photo_uri); data takes raw_contact_id, mimetype and data1..data3. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = uri.pathSegments[0]
        val v = ContentValues(values)
        if (table == "data" && v.getAsString("mimetype") == Phone.CONTENT_ITEM_TYPE) v.put("data4", digits(v.getAsString("data1")))
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, v))
    }

    /**
     * Changes nothing and returns 0, unlike the platform contacts provider, which updates the
     * matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    /**
     * Deletes nothing and returns 0, where the platform contacts provider removes the matching
     * rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    private fun digits(number: String) = number.filter { it.isDigit() }

    companion object {
        private const val SCHEMA = """
CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT, photo_thumb_uri TEXT);
CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER,
  data3 TEXT, data4 TEXT, is_primary INTEGER DEFAULT 0);
CREATE VIEW contacts AS SELECT _id, _id AS name_raw_contact_id, _id AS lookup, display_name,
  display_name AS display_name_alt, photo_uri, coalesce(photo_thumb_uri, photo_uri) AS photo_thumb_uri, 0 AS starred,
  EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number
  FROM raw_contacts r;
CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, d.raw_contact_id AS contact_id,
  d.mimetype AS mimetype, d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, d.data4 AS data4,
  d.is_primary AS is_primary, c.lookup AS lookup, c.display_name AS display_name, c.photo_uri AS photo_uri,
  c.photo_thumb_uri AS photo_thumb_uri, c.starred AS starred, c.has_phone_number AS has_phone_number
  FROM data d JOIN contacts c ON c._id = d.raw_contact_id;
CREATE VIEW phone_lookup AS SELECT contact_id AS _id, lookup, display_name, photo_uri, photo_thumb_uri, starred,
  has_phone_number, data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number
  FROM view_data WHERE mimetype = 'vnd.android.cursor.item/phone_v2'
"""
    }
}
