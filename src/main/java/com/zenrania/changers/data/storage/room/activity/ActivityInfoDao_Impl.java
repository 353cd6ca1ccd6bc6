/*
 * Stores and reads ActivityInfo rows in the activityInfo table of a Room database. Writes go
 * through one insertion adapter that binds nine columns in a fixed order, turning the activity
 * type and the two distances into column values with the converter fields. Reads select rows and
 * rebuild ActivityInfo objects with the same converters run in reverse. Every write is wrapped in
 * a transaction. Every method first checks that it is not running inside a suspending transaction,
 * and cursors and pooled statements are released in finally blocks.
 */
package com.zenrania.changers.data.storage.room.activity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrania.changers.domain.model.activity.ActivityInfo;
import com.zenrania.changers.domain.model.activity.typeConverters.TransactionTypeConverter;
import com.zenrania.changers.domain.model.shared.Distance;
import com.zenrania.changers.domain.model.tracking.TransactionType;
import com.zenrania.changers.domain.model.tracking.typeConverters.DistanceConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityInfoDao_Impl implements ActivityInfoDao {
  /**
   * Every write and query in this class runs against this database, and its transaction calls
   * bracket each write.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for both single and batch inserts.
   */
  private final EntityInsertionAdapter<ActivityInfo> insertionAdapterOfActivityInfo;

  /**
   * Maps TransactionType to and from the number kept in the activityId column, and the same
   * instance serves both writes and reads.
   */
  private final TransactionTypeConverter transactionTypeConverter = new TransactionTypeConverter();

  /**
   * Turns Distance values into the strings kept in maximumDistance and minimumDistance, and turns
   * them back when rows are read.
   */
  private final DistanceConverter distanceConverter = new DistanceConverter();

  /**
   * Pooled DELETE statement, so each acquire must be paired with a release before clear can reuse
   * it.
   */
  private final SharedSQLiteStatement clearStatement;

  public ActivityInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfActivityInfo = new EntityInsertionAdapter<ActivityInfo>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a row that conflicts on a key replaces the old row instead of
        // failing, so saving the same activity twice keeps only the newer values. The column order
        // here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `activityInfo` (`activityId`,`recoinsMultiplier`,`co2Avoided`,`co2Emissions`,`speedLowerThreshold`,`speedUpperThreshold`,`maximumDistance`,`minimumDistance`,`organisationId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityInfo value) {
        // Index 1 is activityId, stored as the number the converter gives for the type.
        stmt.bindLong(1, transactionTypeConverter.typeToString(value.getActivityId()));
        stmt.bindDouble(2, value.getRecoinsMultiplier());
        stmt.bindDouble(3, value.getCo2Avoided());
        stmt.bindDouble(4, value.getCo2Emissions());
        stmt.bindDouble(5, value.getSpeedLowerThreshold());
        stmt.bindDouble(6, value.getSpeedUpperThreshold());
        final String _tmp;
        _tmp = distanceConverter.typeToString(value.getMaximumDistance());
        // A null from the converter is bound as SQL NULL rather than passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = distanceConverter.typeToString(value.getMinimumDistance());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // Index 9 closes the list, so the nine placeholders map one to one onto the columns named
        // in the query.
        stmt.bindLong(9, value.getOrganisationId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row but keeps the table itself.
        final String _query = "DELETE FROM activityInfo";
        return _query;
      }
    };
  }

  @Override
  public void save(final ActivityInfo item) {
    // Rejects the call when it runs inside a suspending Room transaction, where this blocking
    // access is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfActivityInfo.insert(item);
      // Marking success before endTransaction lets the insert commit. If insert throws, this line
      // is skipped and endTransaction rolls the insert back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<ActivityInfo> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All items are inserted in one transaction, so if any insert throws, none of them are kept.
      // An empty list commits an empty transaction.
      insertionAdapterOfActivityInfo.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // The statement is taken from the pool before the transaction and handed back only after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release runs after endTransaction in the finally block, so the statement returns to the
      // pool even when the delete throws.
      clearStatement.release(_stmt);
    }
  }

  @Override
  public ActivityInfo getActivityInfo(final long id) {
    final String _sql = "SELECT * FROM activityInfo where activityId = ?";
    // Borrows a query object with room for one argument, and the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds id to the single placeholder. For example, id 3 selects the row whose stored
    // activityId number is 3.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column index is looked up by name once, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfRecoinsMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "recoinsMultiplier");
      final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Avoided");
      final int _cursorIndexOfCo2Emissions = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Emissions");
      final int _cursorIndexOfSpeedLowerThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "speedLowerThreshold");
      final int _cursorIndexOfSpeedUpperThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUpperThreshold");
      final int _cursorIndexOfMaximumDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumDistance");
      final int _cursorIndexOfMinimumDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumDistance");
      final int _cursorIndexOfOrganisationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationId");
      final ActivityInfo _result;
      // Only the first matching row is read, and with no match the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final TransactionType _tmpActivityId;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityId);
        _tmpActivityId = transactionTypeConverter.stringToType(_tmp);
        final double _tmpRecoinsMultiplier;
        _tmpRecoinsMultiplier = _cursor.getDouble(_cursorIndexOfRecoinsMultiplier);
        final double _tmpCo2Avoided;
        _tmpCo2Avoided = _cursor.getDouble(_cursorIndexOfCo2Avoided);
        final double _tmpCo2Emissions;
        _tmpCo2Emissions = _cursor.getDouble(_cursorIndexOfCo2Emissions);
        final double _tmpSpeedLowerThreshold;
        _tmpSpeedLowerThreshold = _cursor.getDouble(_cursorIndexOfSpeedLowerThreshold);
        final double _tmpSpeedUpperThreshold;
        _tmpSpeedUpperThreshold = _cursor.getDouble(_cursorIndexOfSpeedUpperThreshold);
        final Distance _tmpMaximumDistance;
        final String _tmp_1;
        // A NULL column reaches the converter as null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfMaximumDistance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMaximumDistance);
        }
        _tmpMaximumDistance = distanceConverter.stringToType(_tmp_1);
        final Distance _tmpMinimumDistance;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMinimumDistance)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMinimumDistance);
        }
        _tmpMinimumDistance = distanceConverter.stringToType(_tmp_2);
        final long _tmpOrganisationId;
        _tmpOrganisationId = _cursor.getLong(_cursorIndexOfOrganisationId);
        // The arguments must follow the order of the ActivityInfo constructor's parameters.
        _result = new ActivityInfo(_tmpActivityId,_tmpRecoinsMultiplier,_tmpCo2Avoided,_tmpCo2Emissions,_tmpSpeedLowerThreshold,_tmpSpeedUpperThreshold,_tmpMaximumDistance,_tmpMinimumDistance,_tmpOrganisationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityInfo> getAllActivityInfo() {
    final String _sql = "SELECT * FROM activityInfo";
    // The query has no arguments, so the borrowed query object gets zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfRecoinsMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "recoinsMultiplier");
      final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Avoided");
      final int _cursorIndexOfCo2Emissions = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Emissions");
      final int _cursorIndexOfSpeedLowerThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "speedLowerThreshold");
      final int _cursorIndexOfSpeedUpperThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "speedUpperThreshold");
      final int _cursorIndexOfMaximumDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumDistance");
      final int _cursorIndexOfMinimumDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumDistance");
      final int _cursorIndexOfOrganisationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationId");
      // The list is sized in advance to the row count, so an empty table yields an empty list and
      // never null.
      final List<ActivityInfo> _result = new ArrayList<ActivityInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final ActivityInfo _item;
        final TransactionType _tmpActivityId;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActivityId);
        _tmpActivityId = transactionTypeConverter.stringToType(_tmp);
        final double _tmpRecoinsMultiplier;
        _tmpRecoinsMultiplier = _cursor.getDouble(_cursorIndexOfRecoinsMultiplier);
        final double _tmpCo2Avoided;
        _tmpCo2Avoided = _cursor.getDouble(_cursorIndexOfCo2Avoided);
        final double _tmpCo2Emissions;
        _tmpCo2Emissions = _cursor.getDouble(_cursorIndexOfCo2Emissions);
        final double _tmpSpeedLowerThreshold;
        _tmpSpeedLowerThreshold = _cursor.getDouble(_cursorIndexOfSpeedLowerThreshold);
        final double _tmpSpeedUpperThreshold;
        _tmpSpeedUpperThreshold = _cursor.getDouble(_cursorIndexOfSpeedUpperThreshold);
        final Distance _tmpMaximumDistance;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMaximumDistance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMaximumDistance);
        }
        _tmpMaximumDistance = distanceConverter.stringToType(_tmp_1);
        final Distance _tmpMinimumDistance;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMinimumDistance)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMinimumDistance);
        }
        _tmpMinimumDistance = distanceConverter.stringToType(_tmp_2);
        final long _tmpOrganisationId;
        _tmpOrganisationId = _cursor.getLong(_cursorIndexOfOrganisationId);
        _item = new ActivityInfo(_tmpActivityId,_tmpRecoinsMultiplier,_tmpCo2Avoided,_tmpCo2Emissions,_tmpSpeedLowerThreshold,_tmpSpeedUpperThreshold,_tmpMaximumDistance,_tmpMinimumDistance,_tmpOrganisationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because both converters are created here as fields instead of being supplied from
    // outside.
    return Collections.emptyList();
  }
}
