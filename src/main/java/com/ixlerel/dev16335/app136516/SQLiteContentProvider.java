/*
 * Single insert, update and delete calls each open their own transaction unless the calling thread
 * is inside applyBatch, where a thread-local flag makes them run in the batch's transaction
 * instead. applyBatch and bulkInsert let other database users in by yielding the transaction
 * between operations. onCreate must run before any write, because it builds the helper and the
 * pending-URI set that every write path uses.
 */
package com.ixlerel.dev16335.app136516;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ContentProvider} base class that simplifies the implementation of providers that use
 * SQLite as the backing datastore. To use this class, you need only implement the
 * {@link #insertRow(Uri, ContentValues)}, {@link #createDbHelper(Context)},
 * {@link #deleteRows(Uri, String, String[])} and {@link #updateRows(Uri, ContentValues, String, String[])}
 * methods.
 * <p>
 * Writes run inside a transaction; URIs registered with {@link #markChanged(Uri)} are notified
 * once the transaction has ended.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    /**
     * Per thread, so a batch on one thread does not keep a single insert on another thread from
     * opening its own transaction; null counts as false.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

    /**
     * Guarded by synchronizing on the set itself; a URI marked twice is notified once.
     */
    private Set<Uri> pendingUris;
    SQLiteOpenHelper dbHelper;
    /**
     * Reassigned from getWritableDatabase by each write entry point.
     */
    protected SQLiteDatabase database;

    private boolean isBatchMode() {
        return inBatch.get() != null && inBatch.get();
    }

    private void notifyPendingChanges() {
        final Set<Uri> urisToNotify;

        synchronized (this.pendingUris) {
            // Copied and cleared under the lock, then notified outside it, so markChanged from
            // another thread waits only for the copy.
            urisToNotify = new HashSet<Uri>(this.pendingUris);
            this.pendingUris.clear();
        }

        ContentResolver cr = this.getContext().getContentResolver();

        for (Uri uri : urisToNotify) {
            // A null observer means every registered observer is told.
            cr.notifyChange(uri, null /* observer */, false /* syncToNetwork */);
        }
    }

    protected final void markChanged(Uri uri) {
        synchronized (this.pendingUris) {
            this.pendingUris.add(uri);
        }
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = createDbHelper(this.getContext());
        this.pendingUris = new HashSet<Uri>();
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        try {
            this.inBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];

            int operationIdx = 0;
            int numYields = 0;

            for (int i = 0; i < numOperations; i++) {
                // The count runs before the yield reset: with no yield points the 500th operation
                // throws, and an operation that follows 499 others throws even if it allows a
                // yield.
                if (++operationIdx >= 500) {
                    throw new OperationApplicationException("Too many content provider operations between yield points. "
                            + "The maximum number of operations per yield point is 500", numYields);
                }
                final ContentProviderOperation operation = operations.get(i);

                // The operation count restarts at every allowed yield point
                if (i > 0 && operation.isYieldAllowed()) {
                    // If another thread waits for the database, the transaction is yielded and
                    // then this thread sleeps 4000 ms; yields are counted for the exception
                    // message.
                    if (this.database.yieldIfContendedSafely(4000L)) {
                        numYields++;
                    }
                    operationIdx = 0;
                }
                // apply calls back into insert, update or delete here, which see the batch flag
                // and skip their own transaction; earlier results are passed so later operations
                // can refer to them.
                results[i] = operation.apply(this, results, i);
            }
            // Any exception skips this, so endTransaction rolls the whole batch back.
            this.database.setTransactionSuccessful();
            return results;
        } finally {
            // Notifications go out even after a rollback, since this runs in finally.
            this.inBatch.set(false);
            this.database.endTransaction();
            notifyPendingChanges();
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int vlen = values.length;

        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        try {
            for (int i = 0; i < vlen; i++) {
                this.insertRow(uri, values[i]);
                // Yields after every row so a long insert does not hold the database.
                this.database.yieldIfContendedSafely();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        notifyPendingChanges();
        // Returns the number of values given, not a count reported by insertRow.
        return vlen;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Outside a batch each call is its own transaction, and notification follows its end.
        if (!isBatchMode()) {

            this.database = this.dbHelper.getWritableDatabase();
            this.database.beginTransaction();

            int deleted;
            try {
                deleted = deleteRows(uri, selection, selectionArgs);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            notifyPendingChanges();
            return deleted;

        } else {
            return deleteRows(uri, selection, selectionArgs);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isBatchMode()) {

            this.database = this.dbHelper.getWritableDatabase();
            this.database.beginTransaction();

            final Uri result;
            try {
                result = insertRow(uri, values);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            notifyPendingChanges();
            return result;

        } else {
            return insertRow(uri, values);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!isBatchMode()) {

            this.database = this.dbHelper.getWritableDatabase();
            this.database.beginTransaction();

            int updated;
            try {
                updated = updateRows(uri, values, selection, selectionArgs);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            notifyPendingChanges();
            return updated;

        } else {
            return updateRows(uri, values, selection, selectionArgs);
        }
    }

    /**
     * Called once from onCreate; the helper it returns supplies every writable database.
     */
    public abstract SQLiteOpenHelper createDbHelper(Context context);

    /**
     * Called when a client calls {@link ContentResolver#insert(Uri, ContentValues)}.
     */
    public abstract Uri insertRow(Uri uri, ContentValues values);

    /**
     * Called when a client calls {@link ContentResolver#delete(Uri, String, String[])}.
     */
    public abstract int deleteRows(Uri url, String where, String[] selectionArgs);

    /**
     * Called when a client calls
     * {@link ContentResolver#update(Uri, ContentValues, String, String[])}.
     */
    public abstract int updateRows(Uri url, ContentValues values, String where,
                                   String[] selectionArgs);

}
