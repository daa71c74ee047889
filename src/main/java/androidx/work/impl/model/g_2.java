/*
 * Runs a prepared Room query inside a transaction and turns each result row into a
 * WorkSpec.WorkInfoPojo carrying two per-id relation lists. A first pass over the cursor creates
 * one empty list per distinct id in each of two maps. The maps then go to the DAO's b and a
 * methods, and a second pass over the same cursor builds one pojo per row. The query object is
 * released only when this callable is finalized.
 */
package androidx.work.impl.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Constraints;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class g_2 implements Callable {
    public final WorkSpecDao_Impl b;
    public final RoomSQLiteQuery a;

    public g_2(WorkSpecDao_Impl workSpecDao, RoomSQLiteQuery query) {
        this.b = workSpecDao;
        this.a = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkSpecDao_Impl workSpecDao = this.b;
        RoomDatabase roomDatabase = workSpecDao.a;
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.a, true, null);
            try {
                // Relation lists keyed by work spec id; the DAO fills them before the rows are built.
                HashMap firstRelations = new HashMap<>();
                HashMap secondRelations = new HashMap<>();
                while (cursor.moveToNext()) {
                    String firstKey = cursor.getString(0);
                    // A duplicate id gets only one list, so every row with that id later shares
                    // the same list instance.
                    if (firstRelations.get(firstKey) == null) {
                        firstRelations.put(firstKey, new ArrayList<>());
                    }
                    String secondKey = cursor.getString(0);
                    if (secondRelations.get(secondKey) == null) {
                        secondRelations.put(secondKey, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row; without this the second loop would start past
                // the end and return an empty result.
                cursor.moveToPosition(-1);
                workSpecDao.b(firstRelations);
                workSpecDao.a(secondRelations);
                // Pre-sized to the row count, since every row yields exactly one pojo.
                ArrayList workInfos = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ArrayList firstList = (ArrayList) firstRelations.get(cursor.getString(0));
                    // Falls back to a fresh empty list so the pojo never receives a null relation
                    // list.
                    if (firstList == null) {
                        firstList = new ArrayList<>();
                    }
                    ArrayList secondList = (ArrayList) secondRelations.get(cursor.getString(0));
                    if (secondList == null) {
                        secondList = new ArrayList<>();
                    }
                    // Column 0 is the id and is read as null when null; the blob columns 2 and 12
                    // also become null when empty. Integer flags 6–9 map to true for any nonzero
                    // value, and columns 1, 5 and 16 go through the enum converters.
                    workInfos.add(new WorkSpec.WorkInfoPojo(cursor.isNull(0) ? null : cursor.getString(0), WorkTypeConverters.intToState(cursor.getInt(1)), Data.fromByteArray(cursor.isNull(2) ? null : cursor.getBlob(2)), cursor.getLong(13), cursor.getLong(14), cursor.getLong(15), new Constraints(WorkTypeConverters.intToNetworkType(cursor.getInt(5)), cursor.getInt(6) != 0, cursor.getInt(7) != 0, cursor.getInt(8) != 0, cursor.getInt(9) != 0, cursor.getLong(10), cursor.getLong(11), WorkTypeConverters.byteArrayToSetOfTriggers(cursor.isNull(12) ? null : cursor.getBlob(12))), cursor.getInt(3), WorkTypeConverters.intToBackoffPolicy(cursor.getInt(16)), cursor.getLong(17), cursor.getLong(18), cursor.getInt(19), cursor.getInt(4), cursor.getLong(20), cursor.getInt(21), firstList, secondList));
                }
                // Reached only after every row is built, so an exception during mapping leaves the
                // transaction unmarked when endTransaction runs.
                roomDatabase.setTransactionSuccessful();
                return workInfos;
            }
            finally {
                // Nested inside the transaction's try, so the cursor is closed before
                // endTransaction runs.
                cursor.close();
            }
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Releases the query only when this object is garbage collected, not after call returns.
        this.a.release();
    }
}
