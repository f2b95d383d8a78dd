/*
 * Mixes an abstract character-writer base with unrelated static helpers; subclasses implement
 * writeChar, writeChars and writeSequence, and createWriter builds them. One group turns number
 * text, or decimal mantissa and exponent pairs, into BigDecimal or float values. It bounds input
 * size and builds NumberFormatException messages that quote at most 1000 characters. Another group
 * copies SMS and MMS rows from the Telephony providers into the local message table: syncThread
 * compares counts and newest dates under SyncService.LOCK inside one transaction, then calls
 * insertMessages to append new rows or rebuild the thread. The rest are small adapters for
 * logging, HTTP status, executors and byte encoding.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import com.google.android.gms.internal.ads.zzbfw;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.ads.zzgfh;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.db.SyncService;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

public abstract class NumberUtil
{
    /**
     * Exact float powers 10^0 through 10^10 for scaleToFloat's fast path; eleven entries let
     * exponents -10..10 index as af[-i] or af[i].
     */
    public static final float POWERS_OF_TEN[] = {
        1.0F, 10.0F, 100.0F, 1000.0F, 10000.0F, 100000.0F, 1E06F, 1E07F, 1E08F, 1E09F,
        1E10F
    };
    public static final zzbfw ADS_INSTANCE = new zzbfw();
    public static final zzgfh ADS_SHARED_INSTANCE = new zzgfh();

    /**
     * Resets jb at radius f1*f and adds a line to (radius*cos 0, radius*sin 0), which is (radius,
     * 0); e.g. f=2, f1=3 gives radius 6 and a line to (6, 0). The 180 and 90 go to reset
     * unchanged.
     */
    public void addRotatedPoint(EdgePath jb, float f, float f1)
    {
        float f2 = f1 * f;
        jb.reset(f2, 180F, 90F);
        double d = f2;
        double d7 = d * 1D;
        jb.lineTo((float)d7, (float)(d * Math.sin(Math.toRadians(0.0D))));
    }

    public NumberUtil()
    {
    }

    /**
     * Subclass hooks that return the writer so calls can chain; createWriter supplies
     * BuilderWriter instances.
     */
    public abstract NumberUtil writeChar(char c);

    public abstract NumberUtil writeChars(int i, char ac[]);

    public abstract NumberUtil writeSequence(CharSequence charsequence);

    /**
     * Wraps a parse failure in a NumberFormatException that quotes the input, using a generic
     * reason when the cause has no message. Input over 1000 chars is cut to its first 1000 and the
     * full length is reported; e.g. a 1500-char string shows 1000 chars "from 1500".
     */
    public static NumberFormatException bigDecimalFormatError(RuntimeException runtimeexception, String s)
    {
        String s1 = runtimeexception.getMessage();
        if(s1 == null)
            s1 = "Not a valid number representation";
        int i = s.length();
        String s2;
        if(i <= 1000)
            s2 = (new StringBuilder()).append("\"").append(s).append("\"").toString();
        else
            s2 = String.format("\"%s\" (truncated to %d chars (from %d))", new Object[] {
                s.substring(0, 1000), Integer.valueOf(1000), Integer.valueOf(i)
            });
        return new NumberFormatException((new StringBuilder()).append("Value ").append(s2).append(" can not be deserialized as `java.math.BigDecimal`, reason:  ").append(s1).toString());
    }

    /**
     * Same message as bigDecimalFormatError for the slice starting at i with length j, so
     * truncation copies 1000 chars from offset i.
     */
    public static NumberFormatException bigDecimalFormatErrorChars(RuntimeException runtimeexception, char ac[], int i, int j)
    {
        String s = runtimeexception.getMessage();
        if(s == null)
            s = "Not a valid number representation";
        String s1;
        if(j <= 1000)
            s1 = (new StringBuilder()).append("\"").append(new String(ac, i, j)).append("\"").toString();
        else
            s1 = String.format("\"%s\" (truncated to %d chars (from %d))", new Object[] {
                new String(ac, i, 1000), Integer.valueOf(1000), Integer.valueOf(j)
            });
        return new NumberFormatException((new StringBuilder()).append("Value ").append(s1).append(" can not be deserialized as `java.math.BigDecimal`, reason:  ").append(s).toString());
    }

    /**
     * Rejects strings over 10000 chars before BigDecimal parses them; length exactly 10000 passes,
     * and the message keeps only the first 30 chars.
     */
    public static void checkNumberLength(String s)
    {
        if(s.length() > 10000)
            throw new NumberFormatException((new StringBuilder()).append("Number string too large: ").append(s.substring(0, 30)).append("...").toString());
        else
            return;
    }

    /**
     * Encodes bytes of l counted from the most significant, positions j through k-1, so k-j bytes
     * become 2*(k-j) output bytes starting at abyte0[i]. For example, j=0, k=8 writes all eight
     * bytes as 16 output bytes. When k <= j, l1 exceeds j1 and nothing is written. The caller must
     * leave room in abyte0.
     */
    public static final void encodeLongDigits(long l, byte abyte0[], int i, int j, int k)
    {
        int j1 = 7 - j;
        int l1 = 8 - k;
        if(l1 <= j1)
        {
            // Writes the bytes of l from index j1 down to l1 as two table-encoded bytes each
            while(true)
            {
                // j1 << 3 is the bit shift of byte j1, where 0 is least significant; the mask
                // keeps a 0..255 table index.
                int i2 = (int)((l >> (j1 << 3)) & 255L);
                int k1 = KeyValues.table[i2];
                // Each table entry yields two output bytes, upper 8 bits first.
                abyte0[i++] = (byte)(k1 >> 8);
                abyte0[i++] = (byte)k1;
                if(j1 == l1)
                    return;
                j1--;
            }
        }
    }

    /**
     * Returns the dispatcher already held by a DispatcherExecutor; any other executor, or one
     * whose dispatcher is null, gets a new ExecutorDispatcher around it.
     */
    public static final Dispatcher toDispatcher(Executor executor)
    {
        DispatcherExecutor dispatcherexecutor;
        if(executor instanceof DispatcherExecutor)
            dispatcherexecutor = (DispatcherExecutor)executor;
        else
            dispatcherexecutor = null;
        if(dispatcherexecutor != null)
        {
            Dispatcher dispatcher = dispatcherexecutor.dispatcher;
            if(dispatcher != null)
                return dispatcher;
        }
        return new ExecutorDispatcher(executor);
    }

    /**
     * Copies each remaining cursor row into the local message table under thread l. Transport i
     * selects the columns: 0 reads SMS columns, and any other value reads MMS columns and loads
     * the body through Message. One ContentValues is reused; i is fixed per call, so every row
     * rewrites the same keys. Failed inserts are logged and skipped, and the return counts only
     * successful inserts.
     */
    public static int insertMessages(Context context, SQLiteDatabase sqlitedatabase, long l, Cursor cursor, int i)
    {
        ContentValues contentvalues = new ContentValues(20);
        int k = 0;
        while(cursor.moveToNext())
        {
            contentvalues.put("thread_id", Long.valueOf(l));
            contentvalues.put("transport_type", Integer.valueOf(i));
            int i2;
            String s;
            // creator is optional; a missing column stores an empty string.
            if((i2 = cursor.getColumnIndex("creator")) != -1)
                s = cursor.getString(i2);
            else
                s = "";
            contentvalues.put("creator", s);
            contentvalues.put("read", Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("read"))));
            contentvalues.put("system_id", Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
            // Subscription id comes from sub_id, else sim_id, else -1 when neither column exists.
            int j;
            if((j = cursor.getColumnIndex("sub_id")) == -1)
                j = cursor.getColumnIndex("sim_id");
            long l1;
            if(j != -1)
                l1 = cursor.getLong(j);
            else
                l1 = -1L;
            contentvalues.put("sub_id", Long.valueOf(l1));
            if(i == 0)
            {
                contentvalues.put("date", Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
                contentvalues.put("type", Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
                contentvalues.put("address", MenuUtils.getStringOrThrow(cursor, "address"));
                contentvalues.put("body", MenuUtils.getStringOrThrow(cursor, "body"));
                contentvalues.put("status", Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("status"))));
            } else
            {
                // MMS dates are seconds. The value becomes milliseconds, e.g. 1700000000 becomes
                // 1700000000000.
                contentvalues.put("date", Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("date")) * 1000L));
                contentvalues.put("type", Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("msg_box"))));
                // The address rows for this MMS sit under its system _id in the Telephony MMS
                // provider.
                Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, contentvalues.getAsLong("system_id")), "addr");
                Integer number = contentvalues.getAsInteger("type");
                // Sender address for received MMS, recipient address otherwise
                int j1 = 151;
                if(number != null && number.intValue() == 1)
                    j1 = 137;
                // The cursor is closed through TypefaceLoader.closeSuppressed on both the error
                // path and the normal path.
                Closeable closeable = (Closeable)context.getContentResolver().query(uri, new String[] {
                    "address"
                }, "type=?", new String[] {
                    String.valueOf(j1)
                }, null);
                String s1;
                try
                {
                    Cursor addresscursor = (Cursor)closeable;
                    if(addresscursor != null && addresscursor.moveToNext())
                    {
                        String s2 = addresscursor.getString(0);
                        if(s2 == null)
                            s2 = "";
                        // Only the first matching address row is used, passed through
                        // PermissionUtils.resolveName; no row gives an empty address.
                        s1 = PermissionUtils.resolveName(context, s2);
                    } else
                    {
                        s1 = "";
                    }
                }
                catch(Throwable throwable)
                {
                    TypefaceLoader.closeSuppressed(closeable, throwable);
                    throw throwable;
                }
                TypefaceLoader.closeSuppressed(closeable, null);
                contentvalues.put("address", s1);
                // A one-row cursor with transport_type 1 and the system id lets a Message be built
                // and load its MMS parts, which supply the body and MMS type.
                MatrixCursor matrixcursor = new MatrixCursor(new String[] {
                    "transport_type", "system_id"
                });
                matrixcursor.addRow(new Object[] {
                    Integer.valueOf(1), contentvalues.getAsLong("system_id")
                });
                matrixcursor.moveToFirst();
                Message message = new Message(matrixcursor);
                message.loadMmsParts(context, true);
                String s3 = message.getBody();
                if(s3 == null)
                    s3 = "";
                contentvalues.put("body", s3);
                contentvalues.put("status", Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("st"))));
                contentvalues.put("mms_type", message.getMmsType());
            }
            // insert returns -1 on failure, so only other results add to the count.
            if(sqlitedatabase.insert("message", null, contentvalues) == -1L)
                AppUtils.logDebug("SyncService.insertAll", (new StringBuilder()).append("Failed to insert ").append(i != 0 ? "mms" : "sms").append(": ").append(contentvalues).toString());
            else
                k++;
        }
        return k;
    }

    /**
     * The 2xx range, 200 through 299.
     */
    public static boolean isSuccessfulHttpStatus(int i)
    {
        return i >= 200 && i < 300;
    }

    // True when a running sync has a receiver registered for the broadcast
    public static boolean isSyncRunning(Context context)
    {
        return LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.soltetix.messenger.db.ACTION_RUNNING"));
    }

    /**
     * Debug and info messages pass through isLoggable for the tag and are dropped unless that
     * level is enabled; logWarning writes without that check.
     */
    public static void logDebug(String s)
    {
        if(Log.isLoggable("FIAM.Headless", 3))
            Log.d("FIAM.Headless", s);
    }

    public static void logInfo(String s)
    {
        if(Log.isLoggable("FIAM.Headless", 4))
            Log.i("FIAM.Headless", s);
    }

    public static void logWarning(String s)
    {
        Log.w("FIAM.Headless", s);
    }

    /**
     * Slices under 500 chars use the BigDecimal constructor; longer ones go to
     * LargeDecimalParser.parseLarge. An ArithmeticException or NumberFormatException from either
     * is rethrown with the slice quoted.
     */
    public static BigDecimal parseBigDecimal(char ac[], int i, int j)
    {
        try
        {
            if(j < 500)
                return new BigDecimal(ac, i, j);
            return LargeDecimalParser.parseLarge(ac, i, j);
        }
        catch(ArithmeticException | NumberFormatException runtimeexception)
        {
            throw bigDecimalFormatErrorChars(runtimeexception, ac, i, j);
        }
    }

    /**
     * Checks length, parses, then rejects any scale of magnitude 10000 or more; e.g. "1e-20000" is
     * 8 chars long but has scale 20000. Widening to long before abs keeps Integer.MIN_VALUE from
     * staying negative.
     */
    public static BigDecimal parseSafeBigDecimal(String s)
    {
        checkNumberLength(s);
        BigDecimal bigdecimal = new BigDecimal(s);
        if(Math.abs((long)bigdecimal.scale()) < 10000L)
        {
            return bigdecimal;
        } else
        {
            VariantHolder.throwNumberFormat("Number has unsupported scale: ".concat(s));
            return null;
        }
    }

    /**
     * Returns the number of rows inserted for local thread l. It returns 0 when l is 0, when the
     * thread's key resolves to another id, when nothing changed, or when the database is locked.
     * All work happens while holding SyncService.LOCK.
     */
    public static int syncThread(Context context, long l)
    {
        int i = 0;
        if(l == 0L)
            return 0;
        synchronized(SyncService.LOCK)
        {
            String s = ChatUris.getThreadKey(context, l);
            // A key that resolves to another thread id is synced under that thread
            if(s.length() > 0 && l != ChatUris.findThreadId(context, s))
                return 0;
            // Collects every system thread id that shares the key; an empty result falls back to l
            // alone. Each provider query below filters with thread_id IN over this list.
            ArrayList arraylist = ChatUris.findThreadIds(context, s);
            List list = (List)(arraylist.isEmpty() ? FactoryHolder.singletonOf(Long.valueOf(l)) : arraylist);
            if(list.size() > 1)
                AppUtils.logDebug("SyncService.syncThread", (new StringBuilder()).append("Syncing thread ").append(l).append(" from threads ").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).toString());
            SQLiteDatabase sqlitedatabase = (SQLiteDatabase)MultiRoleHolder.tagHelper.getDatabaseHelper(context).database;
            // Local state is the row count and newest date of l's SMS and MMS rows (transport
            // types 0 and 1); a null or empty cursor counts as 0 and 0.
            Cursor cursor = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT COUNT(*) AS _count, MAX(date) AS date FROM message WHERE thread_id=").append(l).append(" AND (transport_type=0 OR transport_type=1)").toString(), null);
            int localcount;
            long localdate;
            if(cursor == null)
            {
                localcount = 0;
                localdate = 0L;
            } else
            {
                try
                {
                    if(cursor.moveToNext())
                    {
                        localcount = cursor.getInt(0);
                        localdate = cursor.getLong(1);
                    } else
                    {
                        localcount = 0;
                        localdate = 0L;
                    }
                }
                catch(Throwable throwable)
                {
                    TypefaceLoader.closeSuppressed(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
            }
            ContentResolver contentresolver = context.getContentResolver();
            Uri uri = Telephony.Sms.CONTENT_URI;
            Cursor cursor1 = contentresolver.query(uri, new String[] {
                "COUNT(*) AS _count", "MAX(date) AS date"
            }, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(")").toString(), null, null);
            long systemdate;
            int systemcount;
            if(cursor1 == null)
            {
                systemdate = 0L;
                systemcount = 0;
            } else
            {
                try
                {
                    if(cursor1.moveToNext())
                    {
                        systemcount = cursor1.getInt(0);
                        // Negative dates clamp to 0.
                        systemdate = Math.max(cursor1.getLong(1), 0L);
                    } else
                    {
                        systemdate = 0L;
                        systemcount = 0;
                    }
                }
                catch(Throwable throwable)
                {
                    TypefaceLoader.closeSuppressed(cursor1, throwable);
                    throw throwable;
                }
                cursor1.close();
            }
            ContentResolver contentresolver1 = context.getContentResolver();
            Uri uri1 = Telephony.Mms.CONTENT_URI;
            Cursor cursor2 = contentresolver1.query(uri1, new String[] {
                "COUNT(*) AS _count", "MAX(date) AS date"
            }, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(")").toString(), null, null);
            if(cursor2 != null)
            {
                try
                {
                    // MMS dates are in seconds
                    if(cursor2.moveToNext())
                    {
                        systemcount += cursor2.getInt(0);
                        // Counts add up, and the date is the later of the two in milliseconds;
                        // e.g. an SMS max of 1700000000500 and an MMS max of 1700000001 seconds
                        // give 1700000001000.
                        systemdate = Math.max(cursor2.getLong(1) * 1000L, systemdate);
                    }
                }
                catch(Throwable throwable)
                {
                    TypefaceLoader.closeSuppressed(cursor2, throwable);
                    throw throwable;
                }
                cursor2.close();
            }
            // Equal count and equal newest date are taken to mean the thread is already up to
            // date.
            if(localcount == systemcount && localdate == systemdate)
                return 0;
            try
            {
                sqlitedatabase.beginTransaction();
                // The incremental pass fetches SMS newer than the local newest date; the MMS query
                // divides that date by 1000 because MMS dates are seconds.
                Cursor cursor3 = context.getContentResolver().query(uri, null, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(") AND date>?").toString(), new String[] {
                    String.valueOf(localdate)
                }, "date");
                if(cursor3 == null)
                {
                    i = 0;
                } else
                {
                    try
                    {
                        Cursor cursor4 = context.getContentResolver().query(uri1, null, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(") AND date>?").toString(), new String[] {
                            String.valueOf(localdate / 1000L)
                        }, "date");
                        if(cursor4 == null)
                        {
                            i = 0;
                        } else
                        {
                            try
                            {
                                // Only append the newer messages when the totals then match the system's
                                if(localcount + cursor3.getCount() + cursor4.getCount() == systemcount)
                                {
                                    // With 10 local rows, 2 newer SMS, 1 newer MMS and 13 system
                                    // rows, the sum matches and 3 rows are appended. With 14
                                    // system rows nothing is appended, i stays 0, and the rebuild
                                    // below runs.
                                    i = insertMessages(context, sqlitedatabase, l, cursor3, 0);
                                    i += insertMessages(context, sqlitedatabase, l, cursor4, 1);
                                } else
                                {
                                    i = 0;
                                }
                            }
                            catch(Throwable throwable)
                            {
                                TypefaceLoader.closeSuppressed(cursor4, throwable);
                                throw throwable;
                            }
                            cursor4.close();
                        }
                    }
                    catch(Throwable throwable)
                    {
                        TypefaceLoader.closeSuppressed(cursor3, throwable);
                        throw throwable;
                    }
                    cursor3.close();
                }
                if(i == 0)
                {
                    // Otherwise rebuild the thread from all system messages
                    sqlitedatabase.delete("message", (new StringBuilder()).append("thread_id=").append(l).append(" AND (transport_type=0 OR transport_type=1)").toString(), null);
                    // The rebuild deletes l's SMS and MMS rows, then reinserts all system SMS and
                    // then all MMS in date order, inside the same transaction.
                    Cursor cursor5 = context.getContentResolver().query(uri, null, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(")").toString(), null, "date");
                    if(cursor5 != null)
                    {
                        try
                        {
                            i += insertMessages(context, sqlitedatabase, l, cursor5, 0);
                        }
                        catch(Throwable throwable)
                        {
                            TypefaceLoader.closeSuppressed(cursor5, throwable);
                            throw throwable;
                        }
                        cursor5.close();
                    }
                    Cursor cursor6 = context.getContentResolver().query(uri1, null, (new StringBuilder()).append("thread_id IN (").append(CollectionJoiner.join((Iterable)list, null, null, null, null, 63)).append(")").toString(), null, "date");
                    if(cursor6 != null)
                    {
                        try
                        {
                            i += insertMessages(context, sqlitedatabase, l, cursor6, 1);
                        }
                        catch(Throwable throwable)
                        {
                            TypefaceLoader.closeSuppressed(cursor6, throwable);
                            throw throwable;
                        }
                        cursor6.close();
                    }
                }
                // Marking success lets endTransaction commit; an exception before this point
                // leaves it unmarked, so endTransaction rolls the changes back.
                sqlitedatabase.setTransactionSuccessful();
            }
            catch(SQLiteDatabaseLockedException sqlitedatabaselockedexception)
            {
                // A locked database ends the sync without failing it
            }
            finally
            {
                // The inTransaction check keeps endTransaction from running when beginTransaction
                // itself failed.
                if(sqlitedatabase.inTransaction())
                    sqlitedatabase.endTransaction();
            }
            // Reached after a commit, a rollback on a locked database, or a rebuild; the thread
            // list and thread l's messages are notified in each case.
            context.getContentResolver().notifyChange(Provider.THREADS_URI, null);
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(Provider.MESSAGES_URI, l), null);
            return i;
        }
    }

    /**
     * Builds a float from sign flag, decimal mantissa l and an exponent, and a zero mantissa gives
     * a signed zero. With flag1 set, exponent j is used and the result is kept only if l and l+1
     * scale to the same float. Otherwise exponent i is scaled directly. Exponents outside -45..38,
     * or a result that differs for l+1, give NaN.
     */
    public static float composeFloat(boolean flag, long l, int i, boolean flag1, int j)
    {
        if(l == 0L)
            if(flag)
                return -0F;
            else
                return 0.0F;
        if(flag1)
        {
            if(-45 <= j && j <= 38)
            {
                float f = scaleToFloat(j, l, flag);
                if(scaleToFloat(j, l + 1L, flag) == f)
                    return f;
            }
        } else
        if(-45 <= i && i <= 38)
            return scaleToFloat(i, l, flag);
        return (0.0F / 0.0F);
    }

    // Exact for small exponents and mantissas of at most 24 bits; otherwise a 64-bit
    // multiplication by the power-of-ten mantissa, NaN where the rounding is ambiguous
    public static float scaleToFloat(int i, long l, boolean flag)
    {
        // Fast path: |i| <= 10 and l under the bound, compared as unsigned by flipping the sign
        // bit. It converts l to float and multiplies or divides by an exact power; e.g. l=125,
        // i=-2 gives 125/100 = 1.25.
        if(-10 <= i && i <= 10 && Long.compare(0x8000000000000000L ^ l, -9223372036837998593L) <= 0)
        {
            float f = l;
            float af[] = POWERS_OF_TEN;
            float f1;
            if(i < 0)
                f1 = f / af[-i];
            else
                f1 = f * af[i];
            if(flag)
                return -f1;
            else
                return f1;
        }
        // Slow path: l is shifted left by its leading-zero count so its top bit is set. The high
        // 64 bits of its product with the Pow5Table entry are then taken.
        long l1 = Pow5Table.values[i + 325];
        long l2 = (i * 217706L >> 16) + 191L;
        int k = Long.numberOfLeadingZeros(l);
        long l3 = UnsignedMath.multiplyHigh(l << k, l1);
        // The product's top bit chooses a shift of 38 or 39, leaving mantissa bits plus one extra
        // low bit in l5; j tracks the matching exponent adjustment.
        long l4 = l3 >>> 63;
        long l5 = l3 >>> (int)(38L + l4);
        int j = k + (int)(l4 ^ 1L);
        long l6 = l3 & 0x3fffffffffL;
        // NaN results when the 38 dropped bits are all ones, or when they are all zero while l5
        // ends in binary 01.
        if(l6 != 274877906943L)
        {
            long l7 = 0L;
            if(l6 != 0L || (3L & l5) != 1L)
            {
                // Drops the extra bit with rounding up; a carry to 2^24 resets the mantissa to
                // 2^23 and decrements j, raising the exponent by one.
                long l8 = l5 + 1L >>> 1;
                if(l8 >= 16777216L)
                {
                    j--;
                    l8 = 8388608L;
                }
                // Clears the implicit leading bit. The biased exponent l10 must fall in 1..254, a
                // normal finite float, or the result is NaN.
                long l9 = l8 & ~0x800000L;
                long l10 = l2 - (long)j;
                if(l10 >= 1L && l10 <= 254L)
                    return Float.intBitsToFloat((int)(l9 | l10 << 23 | (flag ? 2147483648L : l7)));
            }
        }
        return Float.NaN;
    }

    /**
     * Uses j in place of i when flag1 is set, then multiplies l, read as unsigned, by 2^i built
     * from exponent bits; e.g. l=5, i=3 gives 40. A negative l gets 1.8446744E19 added, which is
     * 2^64 in float precision. Exponents outside -126..127 give NaN.
     */
    public static float unsignedScaledFloat(boolean flag, long l, int i, boolean flag1, int j)
    {
        if(flag1)
            i = j;
        if(-126 <= i && i <= 127)
        {
            float f = ((float)l + (l >= 0L ? 0.0F : 1.8446744E+19F)) * Float.intBitsToFloat(i + 127 << 23);
            if(flag)
                return -f;
            else
                return f;
        } else
        {
            return (0.0F / 0.0F);
        }
    }

    public static final void throwUnexpectedChar(int i, String s, String s1)
    {
        // s.charAt(i) runs while the message is built, so an i outside s raises
        // StringIndexOutOfBoundsException instead.
        throw new IllegalArgumentException((new StringBuilder()).append("Expected ").append(s1).append(" at index ").append(i).append(", but was '").append(s.charAt(i)).append('\'').toString());
    }

    /**
     * A non-null builder gets BuilderWriter mode byte 1, and a null one gets 0.
     */
    public static NumberUtil createWriter(StringBuilder stringbuilder)
    {
        if(stringbuilder != null)
            return new BuilderWriter(stringbuilder, (byte)1);
        return new BuilderWriter(stringbuilder, (byte)0);
    }

    /**
     * zzfq.w is consulted with 8000000 and HALF_UP only when both inputs are positive. Its result
     * is returned only if it lies in 1..Integer.MAX_VALUE; every other case returns -2147483647.
     */
    public static int safeDivideToInt(long l, long l1)
    {
        if(l > 0L && l1 > 0L)
        {
            long l2 = zzfq.w(l, 8000000L, l1, RoundingMode.HALF_UP);
            if(l2 > 0L && l2 <= 0x7fffffffL)
                return (int)l2;
        }
        return -2147483647;
    }
}
