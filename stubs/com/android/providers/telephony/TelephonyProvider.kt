// Stand-in for the phone's SMS/MMS store (the system telephony provider behind the authorities sms, mms and
// mms-sms), which Robolectric lacks: one in-memory SQLite database with the phone's tables and columns, MMS parts' media in files. Threads
// come from canonical addresses as on the phone; a thread's date, count, snippet, read and error come from its
// messages (drafts left out, as from the list of a thread's messages). Registered for the tests and the start command by src/test/java/com/sms/messenger/start/Phone.kt.
package com.android.providers.telephony

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import java.io.File

class TelephonyProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        SCHEMA.split(";").filter { it.isNotBlank() }.forEach { db.execSQL(it) }
        return true
    }

    /** The table or view that a uri names, and the rows it picks out. */
    private class Target(val table: String, val where: String? = null, vararg val args: String)

    private fun target(uri: Uri): Target {
        val p = uri.pathSegments
        val id = p.lastOrNull()?.takeIf { s -> s.all { it.isDigit() } }
        return when (uri.authority) {
            "sms" -> when {
                p.firstOrNull() == "conversations" -> Target("sms", "thread_id = ?", p[1])
                id != null -> Target("sms", "_id = ?", id)
                p.isEmpty() || p[0] == "all" -> Target("sms")
                else -> Target("sms", "type = ?", SMS_BOXES.indexOf(p[0]).toString())
            }
            "mms" -> when {
                p.size == 2 && p[1] == "part" -> Target("part", "mid = ?", p[0])
                p.size == 2 && p[1] == "addr" -> Target("addr", "msg_id = ?", p[0])
                p.firstOrNull() == "part" -> if (id != null) Target("part", "_id = ?", id) else Target("part")
                id != null -> Target("pdu", "_id = ?", id)
                p.isEmpty() || p[0] == "all" -> Target("pdu")
                else -> Target("pdu", "msg_box = ?", MMS_BOXES.indexOf(p[0]).toString())
            }
            else -> when (p.firstOrNull()) {
                "conversations" -> if (id != null) Target("shown", "thread_id = ?", id) else Target("conversations")
                "canonical-addresses" -> Target("canonical_addresses")
                "canonical-address" -> Target("canonical_addresses", "_id = ?", p[1])
                else -> throw IllegalArgumentException("Unknown uri $uri")
            }
        }
    }

    private fun where(t: Target, selection: String?) =
        listOfNotNull(t.where, selection?.takeIf { it.isNotBlank() }).joinToString(" AND ") { "($it)" }.ifEmpty { null }

    private fun args(t: Target, selectionArgs: Array<String>?) = arrayOf(*t.args, *(selectionArgs ?: arrayOf()))

    /** Rows of the mms-sms views are written in the sms and mms tables they come from. */
    private fun tables(t: Target) = if (t.table == "shown") listOf("sms", "pdu") else listOf(t.table)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        if (uri.authority == "mms-sms" && uri.pathSegments.firstOrNull() == "threadID") {
            return MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(threadId(uri.getQueryParameters("recipient")))) }
        }
        val t = target(uri)
        return db.query(t.table, projection, where(t, selection), args(t, selectionArgs), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val t = target(uri)
        val v = ContentValues(values ?: ContentValues())
        // The column that the uri picks rows by (the folder's type, the part's message) is written into the row.
        t.where?.substringBefore(" = ?")?.takeIf { it != "_id" }?.let { v.put(it, t.args[0]) }
        if (t.table == "sms") {
            if (!v.containsKey("date")) v.put("date", System.currentTimeMillis())
            val address = v.getAsString("address")
            if (v.getAsLong("thread_id") == null && address != null) v.put("thread_id", threadId(listOf(address)))
        }
        // A part's media is kept in a file of its own (text, SMIL and HTML stay in the text column), read and
        // written through content://mms/part/<id>.
        if (t.table == "part" && v.getAsString("ct") !in listOf("text/plain", "application/smil", "text/html")) {
            v.put("_data", File(context!!.filesDir, "parts").apply { mkdirs() }.path + "/PART_" + System.nanoTime())
        }
        val id = db.insertOrThrow(t.table, null, v)
        return Uri.parse("content://${uri.authority}/" + (if (t.table == "part") "part/" else "") + id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val t = target(uri)
        return tables(t).sumOf { db.update(it, values, where(t, selection), args(t, selectionArgs)) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val t = target(uri)
        return tables(t).sumOf { db.delete(it, where(t, selection), args(t, selectionArgs)) }
    }

    override fun getType(uri: Uri): String? = null

    override fun openFile(uri: Uri, mode: String) = openFileHelper(uri, mode)

    /** The thread of these recipients: their canonical address ids, sorted, joined by spaces, as on the phone. */
    @Synchronized
    private fun threadId(recipients: List<String>): Long =
        idOf("threads", "recipient_ids", recipients.map { idOf("canonical_addresses", "address", it) }
            .distinct().sorted().joinToString(" "))

    private fun idOf(table: String, column: String, value: String): Long =
        db.query(table, arrayOf("_id"), "$column = ?", arrayOf(value), null, null, null).use {
            if (it.moveToFirst()) it.getLong(0) else db.insertOrThrow(table, null, ContentValues().apply { put(column, value) })
        }

    companion object {
        /** Index = Telephony.Sms MESSAGE_TYPE_* and Telephony.BaseMmsColumns MESSAGE_BOX_* of each folder. */
        private val SMS_BOXES = listOf("all", "inbox", "sent", "draft", "outbox", "failed", "queued")
        private val MMS_BOXES = listOf("all", "inbox", "sent", "drafts", "outbox")

        private const val SCHEMA = """
CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER,
  date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,
  reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0,
  sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0, creator TEXT, seen INTEGER DEFAULT 0);
CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0,
  msg_box INTEGER, read INTEGER DEFAULT 0, m_id TEXT, sub TEXT, sub_cs INTEGER, ct_t TEXT, m_type INTEGER,
  d_rpt INTEGER, rr INTEGER, st INTEGER, locked INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, text_only INTEGER DEFAULT 0,
  ct_l TEXT, exp INTEGER, m_cls TEXT, m_size INTEGER, v INTEGER, pri INTEGER, rpt_a INTEGER, resp_st INTEGER, tr_id TEXT,
  retr_st INTEGER, retr_txt TEXT, retr_txt_cs INTEGER, read_status INTEGER, ct_cls INTEGER, resp_txt TEXT, d_tm INTEGER,
  sub_id INTEGER DEFAULT -1, creator TEXT);
CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, seq INTEGER DEFAULT 0, ct TEXT, name TEXT, chset INTEGER,
  cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s INTEGER, ctt_t TEXT, _data TEXT, text TEXT);
CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, contact_id INTEGER, address TEXT, type INTEGER, charset INTEGER);
CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT);
CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipient_ids TEXT);
CREATE VIEW messages AS
  SELECT 'sms' AS transport_type, _id, thread_id, address, body, date, date AS normalized_date, date_sent, read, seen,
    type, status, locked, error_code, NULL AS sub, NULL AS sub_cs, NULL AS m_type, NULL AS msg_box, NULL AS d_rpt,
    NULL AS rr, NULL AS err_type, NULL AS st, NULL AS text_only FROM sms
  UNION ALL SELECT 'mms', _id, thread_id, NULL, NULL, date, date * 1000, date_sent, read, seen, NULL, NULL, locked, NULL,
    sub, sub_cs, m_type, msg_box, d_rpt, rr, NULL, st, text_only FROM pdu;
CREATE VIEW shown AS SELECT * FROM messages WHERE coalesce(type, msg_box) != 3;
CREATE VIEW conversations AS SELECT t._id AS _id, t.recipient_ids AS recipient_ids,
  (SELECT count(*) FROM shown m WHERE m.thread_id = t._id) AS message_count,
  (SELECT max(normalized_date) FROM shown m WHERE m.thread_id = t._id) AS date,
  (SELECT coalesce(body, sub) FROM shown m WHERE m.thread_id = t._id ORDER BY normalized_date DESC LIMIT 1) AS snippet,
  (SELECT count(*) = 0 FROM shown m WHERE m.thread_id = t._id AND m.read = 0) AS read,
  (SELECT count(*) > 0 FROM sms WHERE sms.thread_id = t._id AND sms.type = 5) AS error
  FROM threads t
"""
    }
}
