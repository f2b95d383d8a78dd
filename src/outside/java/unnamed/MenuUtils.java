package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.zzanh;
import com.google.android.gms.internal.ads.zzas;
import com.google.android.gms.internal.ads.zzcps;
import com.google.android.gms.internal.ads.zzgjk;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.airmsg.AirMsgChatActivity;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.db.Message;
import com.sms.messenger.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class MenuUtils {

    public static final DefaultHandler DEFAULT_HANDLER = new DefaultHandler((byte) 0);
    public static final zzcps AD_CONFIG = new zzcps();
    public static final zzgjk AD_REGISTRY = new zzgjk();
    
    /**
     * This treats a single element as a whole context: removing its own key leaves the empty
     * context, and any other key leaves it unchanged. The getClass() calls here and below only
     * serve to throw NullPointerException on a null argument.
     */
    public static TaskContext minusKey(ContextElement element, ContextKey key) {
        key.getClass();
        if (Checks.areEqual(element.getKey(), key)) {
            return EmptyTaskContext.INSTANCE;
        } else {
            return element;
        }
    }
    
    /**
     * A single-element context folds in one step: the operation is applied once, to the initial
     * value and this element.
     */
    public static Object fold(ContextElement element, Object initial, BiCallback operation) {
        operation.getClass();
        return operation.invoke(initial, element);
    }
    
    public static ContextElement getElementOrNull(ContextElement element, ContextKey key) {
        key.getClass();
        if (Checks.areEqual(element.getKey(), key)) {
            return element;
        } else {
            return null;
        }
    }
    
    /**
     * Adding the empty context returns the element itself. Otherwise the other context is folded
     * starting from this element, and MultiFunction merges each of its elements into the
     * accumulated context.
     */
    public static TaskContext plus(ContextElement element, TaskContext other) {
        other.getClass();
        if (other == EmptyTaskContext.INSTANCE) {
            return element;
        }
        return (TaskContext) other.fold(element, new MultiFunction((byte) 1));
    }

    /**
     * An empty list passes. Otherwise the exception is built from the iterator, which is
     * positioned at the first element.
     */
    public static void ensureEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw StringFormatter.unexpectedElement(iterator);
        }
    }
    
    public static TableSchema readTableInfo(DbConnection database, String tableName) {
        database.getClass();
        DbStatement cursor = database.prepare("PRAGMA table_info(`" + tableName + "`)");
        Map columnsMap;
        try {
            if (cursor.step()) {
                int columnName = TextViewBindings.columnIndexOf(cursor, "name");
                int type = TextViewBindings.columnIndexOf(cursor, "type");
                int notNull = TextViewBindings.columnIndexOf(cursor, "notnull");
                int primaryKeyPosition = TextViewBindings.columnIndexOf(cursor, "pk");
                int defaultValue = TextViewBindings.columnIndexOf(cursor, "dflt_value");
                ColumnMapBuilder columns = new ColumnMapBuilder();
                do {
                    String name = cursor.getText(columnName);
                    String columnType = cursor.getText(type);
                    boolean notNullValue = cursor.getLong(notNull) != 0;
                    // SQLite reports pk as the column's 1-based position in the primary key, or 0
                    // when the column is not part of it.
                    int primaryKeyPositionValue = (int) cursor.getLong(primaryKeyPosition);
                    String defaultValueString = cursor.isNull(defaultValue) ? null : cursor.getText(defaultValue);
                    ColumnSchema columnInfo = new ColumnSchema(primaryKeyPositionValue, 2, name, columnType, defaultValueString, notNullValue);
                    columns.put(name, columnInfo);
                } while (cursor.step());
                columnsMap = columns.build();
            } else {
                columnsMap = EmptyMaps.EMPTY;
            }
        } catch (Throwable e) {
            Checks.closeFinally(cursor, e);
            throw e;
        }
        Checks.closeFinally(cursor, null);

        cursor = database.prepare("PRAGMA foreign_key_list(`" + tableName + "`)");
        ItemSet foreignKeySet;
        try {
            int id = TextViewBindings.columnIndexOf(cursor, "id");
            int seq = TextViewBindings.columnIndexOf(cursor, "seq");
            int table = TextViewBindings.columnIndexOf(cursor, "table");
            int onDelete = TextViewBindings.columnIndexOf(cursor, "on_delete");
            int onUpdate = TextViewBindings.columnIndexOf(cursor, "on_update");
            // readForeignKeyFields walks the statement to its end, so reset rewinds it for the
            // second pass below.
            List rawForeignKeys = SchemaReader.readForeignKeyFields(cursor);
            cursor.reset();
            ItemSet foreignKeys = new ItemSet();
            while (cursor.step()) {
                // foreign_key_list returns one row per column of a key, all sharing the key's id.
                // Acting only on seq 0 builds each key once and collects all of its columns from
                // rawForeignKeys. Example: a two-column key with id 0 has rows at seq 0 and seq 1,
                // and yields one ForeignKeyInfo with two from/to pairs.
                if (cursor.getLong(seq) == 0) {
                    int fkId = (int) cursor.getLong(id);
                    ArrayList columnNames = new ArrayList<>();
                    ArrayList referenceColumnNames = new ArrayList<>();
                    ArrayList matchingFields = new ArrayList<>();
                    for (Object field : (Iterable) rawForeignKeys) {
                        if (((ForeignKeyField) field).id == fkId) {
                            matchingFields.add(field);
                        }
                    }
                    for (ForeignKeyField field : (ArrayList<ForeignKeyField>) matchingFields) {
                        columnNames.add(field.from);
                        referenceColumnNames.add(field.to);
                    }
                    foreignKeys.add(new ForeignKeyInfo(cursor.getText(table), cursor.getText(onDelete), cursor.getText(onUpdate), columnNames, referenceColumnNames));
                }
            }
            foreignKeySet = ItemSets.build(foreignKeys);
        } catch (Throwable e) {
            Checks.closeFinally(cursor, e);
            throw e;
        }
        Checks.closeFinally(cursor, null);

        cursor = database.prepare("PRAGMA index_list(`" + tableName + "`)");
        ItemSet indices = null;
        try {
            int nameColumnIndex = TextViewBindings.columnIndexOf(cursor, "name");
            int originColumnIndex = TextViewBindings.columnIndexOf(cursor, "origin");
            int uniqueColumnIndex = TextViewBindings.columnIndexOf(cursor, "unique");
            if (nameColumnIndex != -1 && originColumnIndex != -1 && uniqueColumnIndex != -1) {
                ItemSet indicesItems = new ItemSet();
                // Stays true only if every created index could be read
                boolean allIndicesRead = true;
                while (cursor.step()) {
                    // In SQLite, origin "c" marks indices made by CREATE INDEX, as opposed to
                    // those created implicitly for UNIQUE or PRIMARY KEY constraints.
                    if ("c".equals(cursor.getText(originColumnIndex))) {
                        String indexName = cursor.getText(nameColumnIndex);
                        boolean indexUnique = cursor.getLong(uniqueColumnIndex) == 1;
                        IndexInfo indexInfo = SchemaReader.readIndex(database, indexName, indexUnique);
                        if (indexInfo == null) {
                            allIndicesRead = false;
                            // One unreadable index discards the whole set, so indices stay null
                            // rather than partial.
                            break;
                        }
                        indicesItems.add(indexInfo);
                    }
                }
                if (allIndicesRead) {
                    indices = ItemSets.build(indicesItems);
                }
            }
        } catch (Throwable e) {
            Checks.closeFinally(cursor, e);
            throw e;
        }
        Checks.closeFinally(cursor, null);
        return new TableSchema(tableName, columnsMap, foreignKeySet, indices);
    }
    
    /**
     * onPermissionReady runs only in the already-granted branch. The rationale dialog hands the
     * retry to PermissionRetryListener with the same permission and request code, and the plain
     * request leaves the outcome to whatever receives the permission result.
     */
    public static final void requestPermissionWithRationale(androidx.fragment.app.k requestingActivity, String permission, int requestCode, String rationale, Callback onPermissionReady) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (PermissionUtils.checkSelfPermission(requestingActivity, permission) == 0) {
            onPermissionReady.invoke();
        } else if (PermissionUtils.shouldShowRationale(requestingActivity, permission)) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(requestingActivity);
            ((AlertParams) dialog.params).message = rationale;
            
            int buttonText = R.string.app_ok;
            PermissionRetryListener btnClickListener = new PermissionRetryListener(requestingActivity, permission, requestCode);
            dialog.setPositiveButton(buttonText, btnClickListener);
            dialog.show();
        } else {
            PermissionUtils.requestPermissions(requestingActivity, new String[] { permission }, requestCode);
        }
    }

    /**
     * A null is reported rather than thrown, so execution continues past this call.
     */
    public static void checkNotNull(Object o, String message) {
        if (o == null) {
            CrashReporter.reportNull(message);
        }
    }
    
    /**
     * For each operand, numberOfLeadingZeros(x) + numberOfLeadingZeros(~x) counts its redundant
     * sign bits plus one, so the sum estimates how many bits the product needs. Example: 2^31 ×
     * 2^31 sums to 64 and reaches the division check, returning 2^62. 2^32 × 2^32 sums to 62 and
     * returns Long.MAX_VALUE.
     */
    public static long multiplySaturated(long left, long right) {
        int leadingZeros =
            Long.numberOfLeadingZeros(left)
                + Long.numberOfLeadingZeros(~left)
                + Long.numberOfLeadingZeros(right)
                + Long.numberOfLeadingZeros(~right);
        // A sum above 65 leaves enough headroom that the product cannot overflow.
        if (leadingZeros > 65) {
            return left * right;
        }
        // Long.MAX_VALUE for a positive product, Long.MIN_VALUE for a negative one
        long limit = ((left ^ right) >>> 63) + Long.MAX_VALUE;
        // A sum below 64 always overflows. The pair (negative, Long.MIN_VALUE) is sent to the
        // limit because the division check would falsely pass for -1 × MIN_VALUE, since MIN_VALUE
        // / -1 wraps back to MIN_VALUE.
        if (!(leadingZeros < 64 | left < 0 & right == Long.MIN_VALUE)) {
            long result = left * right;
            // The left == 0 test keeps the division from throwing; a zero product is exact.
            if (left == 0 || result / left == right) {
                return result;
            }
        }
        return limit;
    }
  
    public static final void setupCircleIcon(ImageView imageView, int iconRes, int color, float paddingDp) {
        imageView.setImageResource(iconRes);
        imageView.setColorFilter(color);
        imageView.setBackgroundResource(R.drawable.bg_circle_white);
        imageView.setBackgroundTintList(ColorStateList.valueOf(ColorHelper.withAlpha(color, 34)));
        Context context = imageView.getContext();
        context.getClass();
        // The padding is given in dp and converted to pixels using the screen density.
        int padding = dpToPx(context, paddingDp);
        imageView.setPadding(padding, padding, padding, padding);
    }

    public static final int dpToPx(Context context, float dp) {
        // The cast truncates toward zero; for example, 10 dp at density 2.75 gives 27.5, which
        // becomes 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static final void startForegroundCompat(Service service, int id, Notification notification, int foregroundServiceType) {
        // The overload that takes a foreground service type is used only from SDK 34.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startForeground(id, notification, foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }

    /**
     * Returns true only when the call activity was started. It returns false both when calling is
     * disabled and when no activity handles the intent; in the second case a download dialog is
     * shown first.
     */
    public static final boolean startVideoCall(BaseActivity activity, String number) {
        number.getClass();
        if (!activity.getSettings().isCallingEnabled()) {
            activity.onCallingDisabled();
            return false;
        }
        try {
            activity.startActivity(new Intent("com.google.android.apps.tachyon.action.CALL",
                    Objects.requireNonNull(Uri.parse("tel:".concat(number)))).setPackage("com.google.android.apps.tachyon"));
            return true;
        } catch (ActivityNotFoundException e) {
            // The calling app is not installed, offer to download it
            MessageDialog dialog = new MessageDialog(activity, R.drawable.videocall, Objects.requireNonNull(activity.getString(R.string.chat_videocall)),
                    Objects.requireNonNull(activity.getString(R.string.chat_videocall_text)));
            String downloadText = activity.getString(R.string.download_download);
            downloadText.getClass();
            dialog.addButton(downloadText, 0, new ActivityAction(activity, (byte) 1));
            MessageDialog.showWithDefaults(dialog, null, null, 3);
            return false;
        }
    }

    /**
     * Precedence: the first track accepted by zzas.b returns video/mp4 at once. Otherwise any
     * track accepted by zzas.a gives audio/mp4. Otherwise the last heic or avif track seen decides
     * the result. Example: tracks [image/heic, image/avif] give image/avif, while [image/avif,
     * image/heic] give image/heif.
     */
    public static String getContainerMimeType(ArrayList tracks) {
        String imageMimeType = null;
        boolean hasAudio = false;
        for (zzanh track : (ArrayList<zzanh>) tracks) {
            String mimeType = track.a.g.o;
            if (zzas.b(mimeType)) {
                return "video/mp4";
            }
            if (zzas.a(mimeType)) {
                hasAudio = true;
                continue;
            }
            // Image types other than heic and avif leave imageMimeType as it is, so a list of only
            // such images ends at application/mp4.
            if (zzas.c(mimeType)) {
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMimeType = "image/heif";
                    continue;
                }
                if (Objects.equals(mimeType, "image/avif")) {
                    imageMimeType = "image/avif";
                }
            }
        }
        if (hasAudio) {
            return "audio/mp4";
        }
        if (imageMimeType != null) {
            return imageMimeType;
        }
        return "application/mp4";
    }

    /**
     * Overflow is possible only when both operands have the same sign and the result's sign
     * differs from them. Example: Long.MAX_VALUE + 1 wraps to MIN_VALUE; result ^ left is negative
     * and left ^ right is not, so the method throws.
     */
    public static long checkedAdd2(long left, long right) {
        long result = left + right;
        boolean resultSign = (result ^ left) >= 0x0000000000000000L;
        boolean operandSignsDiffer = (left ^ right) < 0x0000000000000000L;
        if (!(resultSign | operandSignsDiffer)) {
            throw new ArithmeticException(
                "overflow: checkedAdd(" + left + ", " + right + ")");
        }
        return result;
    }
  
    public static final void setBackgroundTint(int color, View view) {
        view.getClass();
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static final void setBackgroundColorRes(int colorRes, View view) {
        view.getClass();
        Resources resources = view.getResources();
        ThreadLocal typedValueCache = ResourceCache.TYPED_VALUE;
        // The color is resolved with a null theme, so theme-dependent color attributes are not
        // applied.
        setBackgroundTint(resources.getColor(colorRes, null), view);
    }
    
    public static final Intent createChatIntent(Context context, Message message) {
        Intent result;
        // A transport value of 3 opens AirMsgChatActivity; any other value opens ChatActivity.
        // Both receive an smsto: URI with the message address and the thread id as an extra.
        result = (new Intent(context, message.getTransport() == 3 ? AirMsgChatActivity.class : ChatActivity.class)).setData(Uri.parse("smsto:" + message.getAddress())).putExtra("com.soltetix.messenger.chat.EXTRA_THREAD_ID", message.getThreadId());
        result.getClass();
        return result;
    }

    public static final String getStringOrThrow(Cursor cursor, String name) {
        cursor.getClass();
        name.getClass();
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, unlike
        // the getters below, which fall back to a default.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    /**
     * getColumnIndex returns -1 for an absent column, and that case yields defaultValue instead of
     * an error.
     */
    public static final int getIntOrDefault(Cursor cursor, String columnName, int defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex != -1 ? cursor.getInt(columnIndex) : defaultValue;
    }
  
    public static final long getLongOrDefault(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        long result;
        if (columnIndex != -1) {
            result = cursor.getLong(columnIndex);
        } else {
            result = 0L;
        }
        return result;
    }
    
    public static final String getStringOrNull(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        String result;
        if (columnIndex != -1) {
            result = cursor.getString(columnIndex);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Example: checkPositive(0, "count") throws with the message "count > 0 required but it was
     * 0".
     */
    public static void checkPositive(int number, String message) {
        if (number <= 0) {
            throw new IllegalArgumentException(new StringBuilder(message).append(" > 0 required but it was ").append(number)
                    .toString());
        }
    }
    
    /**
     * Hashes the string "package/package" with MD5, formats the digest as 32 lowercase hex digits
     * and returns whether it appears in the fixed list. Checked exceptions from the digest lookup
     * are rethrown unchecked through sneakyThrow.
     */
    public static final boolean isValidSignature(Context context) {
        try {
            Object[] formatArgs = new Object[1];
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = (context.getPackageName() + "/" + context.getPackageName()).getBytes(CharsetConstants.DEFAULT);
            bytes.getClass();
            md.update(bytes, 0, bytes.length);
            formatArgs[0] = new BigInteger(1, md.digest()).toString(16);
            // BigInteger.toString(16) drops leading zero nibbles. %32s left-pads with spaces,
            // which are then turned into '0'; for example, a digest whose first byte is 0x0a
            // yields 31 characters and gains one leading zero.
            String hash = String.format("%32s", Arrays.copyOf(formatArgs, 1)).replace(' ', '0');
            hash.getClass();
            return ListUtil.listOf(new String[]{"b2cf38e9a8c910f64443526adee92841", "373ae90a543593dd9a91c0f75ca402a5",
                    "ce5e837a6ab103a0a364c46da95a40c4", "ed40faaa50a636b25b5d41fd0cf99fd8",
                    "403e9f97b92410c02ae8b451ed5fdd06", "f0cb72b8a26dcbb9684605471d471318",
                    "61caee508a0b9b7fbe9894a742646d09", "7979c85abec55f436ae5b2216ad0098b",
                    "298052a81dac39056618025d4da5818c", "4c0f14d1c2d1a598f80f01c3041d7056"}).contains(hash);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final String getFormattedString(Context context, int id, Object... args) {
        context.getClass();

        try {
            // If the arguments do not fit the format, the resulting exception is swallowed and the
            // unformatted resource string is returned.
            String formatted = context.getString(id, Arrays.copyOf(args, args.length));
            formatted.getClass();
            return formatted;
        } catch (Exception e) {
            String plain = context.getString(id);
            plain.getClass();
            return plain;
        }
    }

    /**
     * Binary GCD. It strips the factors of two from both inputs, repeatedly replaces the pair with
     * (|u - v|, min(u, v)) and shifts out new twos, then restores the common power of two.
     * Example: gcd(12, 18) starts from u=3 and v=9, gets u=6 and v=3, shifts u to 3, stops, and
     * returns 3 << 1 = 6.
     */
    public static long gcd(long a, long b) {
        ArgumentChecks.checkNonNegative(a, "a");
        ArgumentChecks.checkNonNegative(b, "b");
        if (a == 0L) {
            return b;
        } else if (b == 0L) {
            return a;
        } else {
            int aTwos = Long.numberOfTrailingZeros(a);
            long u = a >> aTwos;
            int bTwos = Long.numberOfTrailingZeros(b);
            long v = b >> bTwos;
            while (u != v) {
                long delta = u - v;
                // delta >> 63 is all ones only when delta is negative, so this value is delta when
                // u < v and 0 otherwise. The next two lines therefore set u to |delta| and v to
                // min(u, v) without branching.
                long minDeltaOrZero = delta >> 63 & delta;
                u = delta - minDeltaOrZero - minDeltaOrZero;
                v += minDeltaOrZero;
                u >>= Long.numberOfTrailingZeros(u);
            }
            return u << Math.min(aTwos, bTwos);
        }
    }

    /**
     * Truncating division, with the remainder then used to adjust the quotient by one step toward
     * the requested rounding. A zero divisor throws ArithmeticException from the first division.
     * Example: -7 / 2 with FLOOR gives div -3, rem -1 and sign -1, and returns -4.
     */
    public static long divideRounded(long dividend, long divisor, RoundingMode mode) {
        mode.getClass();
        long div = dividend / divisor;
        // The arithmetic shift gives -1 when the operand signs differ and 0 when they match;
        // OR-ing with 1 turns this into -1 or +1, the direction of rounding away from zero.
        int sign = (int) (((dividend ^ divisor) >> (Long.SIZE - 1)) | 1);
        long rem = dividend - (divisor * div);
        if (rem == 0) {
            return div;
        }
        switch (mode) {
            case UNNECESSARY:
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return div;
            case DOWN:
                return div;
            case UP:
                return div + sign;
            case CEILING:
                if (sign > 0) {
                    return div + sign;
                } else {
                    return div;
                }
            case FLOOR:
                if (sign < 0) {
                    return div + sign;
                } else {
                    return div;
                }
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long absRem = Math.abs(rem);
                // This is positive, zero or negative as 2·|rem| is above, equal to or below
                // |divisor|. Example: 5 / 2 is a tie that stays at 2 under HALF_EVEN because div
                // is even, while 7 / 2 rounds to 4 because div is odd.
                long cmpRemToHalfDivisor = absRem - (Math.abs(divisor) - absRem);

                if ((cmpRemToHalfDivisor == 0)
                    ? ((mode == RoundingMode.HALF_UP) || ((mode == RoundingMode.HALF_EVEN) && ((div & 1) != 0)))
                    : (cmpRemToHalfDivisor > 0)) {
                    return div + sign;
                } else {
                    return div;
                }
            default:
                CrashReporter.reportUnreachable();
                return 0;
        }
    }
    
    /**
     * Copies in 4 KB chunks until read returns -1. Only the input is closed, and only when
     * closeAfter is set; the output is left open and unflushed for the caller.
     */
    public static void copyStream(InputStream input, OutputStream writeTo, boolean closeAfter) throws IOException {
        try {
            input.getClass();
            writeTo.getClass();
            byte[] buffer = new byte[4096];

            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead == -1) {
                    return;
                }

                writeTo.write(buffer, 0, bytesRead);
            }
        } finally {
            if (closeAfter) {
                input.close();
            }
        }
    }
    
    public static Bitmap decodeRotatedBitmap(int sourceLength, byte[] sourceBytes) throws IOException {
        // Only the first sourceLength bytes are decoded. A null result means the bytes are not a
        // supported image.
        Bitmap oriBitmap = BitmapFactory.decodeByteArray(sourceBytes, 0, sourceLength, null);
        if (oriBitmap == null) {
            throw ErrorHelper.withMessage(new IllegalStateException(), "Could not decode image data");
        }

        ExifReader exif;
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(sourceBytes)) {
            exif = new ExifReader(inputStream);
        }
        
        // When the EXIF data has no orientation, the default of 1 is used, so the image is not
        // rotated.
        int orientation = exif.getOrientation(1);
        int degree = 0;
        
        // Orientations 4, 5 and 7 also describe a flip in EXIF; here only their rotation is
        // applied.
        switch (orientation) {
            case 3:
            case 4:
                degree = 180;
                break;
            case 5:
            case 8:
                degree = 270;
                break;
            case 6:
            case 7:
                degree = 90;
                break;
            default:
                break;
        }

        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(oriBitmap, 0, 0, oriBitmap.getWidth(), oriBitmap.getHeight(), matrix, false);
        }

        return oriBitmap;
    }
    
    /**
     * The stroke width and radius are given in dp and scaled by density. The ring gets a single
     * accent color, and the drawable is started before it is returned, so it animates as soon as
     * it is attached.
     */
    public static final SpinnerDrawable createProgressDrawable(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        SpinnerDrawable drawable = new SpinnerDrawable(context);
        float strokeWidthPx = 3.0F * scale;
        SpinnerRing ring = drawable.ring;
        ring.strokeWidth = strokeWidthPx;
        ring.paint.setStrokeWidth(strokeWidthPx);
        drawable.invalidateSelf();
        ring.centerRadius = 12.0F * scale;
        drawable.invalidateSelf();
        ring.colors = new int[]{context.getColor(R.color.accent)};
        ring.setColorIndex(0);
        ring.setColorIndex(0);
        drawable.invalidateSelf();
        drawable.start();
        return drawable;
    }

    /**
     * Returning the child's current top keeps its vertical position fixed during a drag unless a
     * subclass overrides this.
     */
    public int clampViewPositionVertical(int top, View child) {
        return child.getTop();
    }

    public abstract int clampViewPositionHorizontal(int left, View child);
  
    /**
     * A range of 0 and an edge size of 0 are the defaults that subclasses override to enable
     * horizontal dragging or edge detection.
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }
  
    public int getEdgeSize() {
        return 0;
    }
  
    public abstract void onViewDragStateChanged(int state);
  
    public abstract void onViewPositionChanged(View child, int left, int top);
  
    public void onViewCaptured(int activePointerId, View capturedChild) {
    }

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
  
    public abstract boolean tryCaptureView(int pointerId, View child);

    /**
     * Type erasure turns the cast into a no-op, so a checked exception propagates without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
