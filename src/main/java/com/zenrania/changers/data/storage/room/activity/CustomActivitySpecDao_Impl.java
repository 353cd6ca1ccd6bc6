/*
 * Stores CustomActivitySpec objects in the SQLite table customActivitySpec through Room and reads
 * them back. Writes go through one insertion adapter. Its bind step turns each of the 23 fields
 * into a numbered parameter: Boolean fields become 1 or 0, and category data, timeframe, the two
 * CO2 weights and tags become strings through four converter instances held as fields. Reads run a
 * SELECT, find each column's index by name and rebuild objects field by field, undoing those
 * conversions with the same converters. save, saveAll and clear run inside a transaction that
 * commits only if their statement returns without throwing.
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

import com.zenrania.changers.domain.model.activity.CustomActivitySpec;
import com.zenrania.changers.domain.model.activity.typeConverters.CustomActivityCategoryTypeConverter;
import com.zenrania.changers.domain.model.activity.typeConverters.CustomActivityTimeframeConverter;
import com.zenrania.changers.domain.model.activity.typeConverters.StringListConverter;
import com.zenrania.changers.domain.model.activity.typeConverters.WeightConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomActivitySpecDao_Impl implements CustomActivitySpecDao {
  // Database handle shared by every method. It opens and ends transactions, compiles the insert
  // and delete statements, and runs the SELECT queries.
  private final RoomDatabase __db;

  // One converter instance serves both directions for the categoryData column. bind uses
  // typeToString and the three readers use stringToType, so the two methods must stay inverses or
  // saved specs read back differently.
  private final CustomActivityCategoryTypeConverter __customActivityCategoryTypeConverter =
      new CustomActivityCategoryTypeConverter();

  // Converts the timeframe field to and from the text stored in the timeframe column. It is used
  // by bind on the way in and by all three readers on the way out.
  private final CustomActivityTimeframeConverter __customActivityTimeframeConverter =
      new CustomActivityTimeframeConverter();

  // A single weight converter serves two columns, co2Avoided and co2Emissions. Changing its string
  // format changes how both are stored and parsed.
  private final WeightConverter __weightConverter = new WeightConverter();

  // Turns the tags list into one string for the tags column and parses it back when rows are read.
  // Its exact format is defined by the converter class, not here.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Insertion adapter behind save and saveAll. It supplies the INSERT OR REPLACE text and binds
  // one entity per execution, so a list insert reuses the compiled statement for each item.
  private final EntityInsertionAdapter<CustomActivitySpec> __insertionAdapterOfCustomActivitySpec;

  // Reusable DELETE statement for clear. clear borrows it with acquire and must hand it back with
  // release, so repeated calls do not compile the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // The constructor only builds the two statement holders around the given database. No SQL runs
  // here; the query strings are compiled later, when the statements are first used.
  public CustomActivitySpecDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomActivitySpec = new EntityInsertionAdapter<CustomActivitySpec>(__db) {
      @Override
      public String createQuery() {
        // On a clash with an existing row on a primary key or unique constraint, SQLite deletes
        // the old row and inserts this one. Saving an existing spec therefore overwrites all 23
        // columns instead of merging. The backticks let `default` and `order`, which are SQL
        // keywords, serve as column names. The 23 placeholders are matched by position to the
        // column list, so bind must use the same order.
        return "INSERT OR REPLACE INTO `customActivitySpec` (`id`,`name`,`categoryId`,`categoryData`,`default`,`restricted`,`enabled`,`featured`,`duration`,`maxQuantity`,`timeframe`,`recoins`,`editorial`,`co2Avoided`,`co2Emissions`,`order`,`usesQrCode`,`qrCode`,`editable`,`tags`,`completed`,`allowDuration`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomActivitySpec value) {
        // A null id is bound as SQL NULL at position 1, not as zero. Any other id is unboxed to a
        // long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategoryId());
        }
        // The category object is first turned into text by the converter. Whatever comes back is
        // stored as is, and a null result is bound as NULL.
        final String _categoryDataString = __customActivityCategoryTypeConverter.typeToString(value.getCategoryData());
        if (_categoryDataString == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _categoryDataString);
        }
        // Booleans are stored as integers with three states kept apart: true becomes 1, false
        // becomes 0 and null becomes NULL. The readers reverse this, so a round trip keeps null
        // distinct from false.
        final Integer _defaultInt;
        if (value.getDefault() == null) {
          _defaultInt = null;
        } else {
          _defaultInt = value.getDefault() ? 1 : 0;
        }
        if (_defaultInt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _defaultInt);
        }
        // Same three-way Boolean encoding for restricted, bound at position 6.
        final Integer _restrictedInt;
        if (value.getRestricted() == null) {
          _restrictedInt = null;
        } else {
          _restrictedInt = value.getRestricted() ? 1 : 0;
        }
        if (_restrictedInt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _restrictedInt);
        }
        // enabled follows the same rule. For example, Boolean.FALSE binds 0, not NULL.
        final Integer _enabledInt;
        if (value.getEnabled() == null) {
          _enabledInt = null;
        } else {
          _enabledInt = value.getEnabled() ? 1 : 0;
        }
        if (_enabledInt == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _enabledInt);
        }
        // featured uses the same three-way rule at position 8.
        final Integer _featuredInt;
        if (value.getFeatured() == null) {
          _featuredInt = null;
        } else {
          _featuredInt = value.getFeatured() ? 1 : 0;
        }
        if (_featuredInt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _featuredInt);
        }
        // duration is unboxed and widened to long for bindLong. The readers read it back with
        // getInt.
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDuration());
        }
        // maxQuantity is bound like duration: NULL when absent, otherwise widened to a long.
        if (value.getMaxQuantity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxQuantity());
        }
        // The timeframe is stored in its converted string form. The readers parse it with
        // stringToType on the same converter instance.
        final String _timeframeString = __customActivityTimeframeConverter.typeToString(value.getTimeframe());
        if (_timeframeString == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _timeframeString);
        }
        // recoins is the only floating-point column and is bound with bindDouble. It is read back
        // with getDouble.
        if (value.getRecoins() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRecoins());
        }
        if (value.getEditorial() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEditorial());
        }
        // The weight converter's string output goes into co2Avoided. The next block uses the same
        // converter for co2Emissions.
        final String _co2AvoidedString = __weightConverter.weightToString(value.getCo2Avoided());
        if (_co2AvoidedString == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _co2AvoidedString);
        }
        final String _co2EmissionsString = __weightConverter.weightToString(value.getCo2Emissions());
        if (_co2EmissionsString == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _co2EmissionsString);
        }
        // order is a plain integer column here. Nothing in this DAO sorts by it.
        if (value.getOrder() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOrder());
        }
        // usesQrCode is stored as 1, 0 or NULL, independently of whether qrCode below is set.
        final Integer _usesQrCodeInt;
        if (value.getUsesQrCode() == null) {
          _usesQrCodeInt = null;
        } else {
          _usesQrCodeInt = value.getUsesQrCode() ? 1 : 0;
        }
        if (_usesQrCodeInt == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _usesQrCodeInt);
        }
        if (value.getQrCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getQrCode());
        }
        // editable uses the same 1/0/NULL encoding at position 19.
        final Integer _editableInt;
        if (value.getEditable() == null) {
          _editableInt = null;
        } else {
          _editableInt = value.getEditable() ? 1 : 0;
        }
        if (_editableInt == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _editableInt);
        }
        // The whole tags list is collapsed into a single string in one column rather than stored
        // as separate rows.
        final String _tagsString = __stringListConverter.typeToString(value.getTags());
        if (_tagsString == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tagsString);
        }
        // completed uses the three-way Boolean encoding at position 21.
        final Integer _completedInt;
        if (value.getCompleted() == null) {
          _completedInt = null;
        } else {
          _completedInt = value.getCompleted() ? 1 : 0;
        }
        if (_completedInt == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _completedInt);
        }
        // allowDuration uses the three-way Boolean encoding at position 22.
        final Integer _allowDurationInt;
        if (value.getAllowDuration() == null) {
          _allowDurationInt = null;
        } else {
          _allowDurationInt = value.getAllowDuration() ? 1 : 0;
        }
        if (_allowDurationInt == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _allowDurationInt);
        }
        // icon is the last parameter, 23, matching the last name in the column list.
        if (value.getIcon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIcon());
        }
      }
    };
    // The DELETE has no WHERE clause, so running it empties the whole table.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customActivitySpec";
        return _query;
      }
    };
  }

  @Override
  public void save(final CustomActivitySpec item) {
    // Rejects being called from inside a suspending Room transaction; this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the single insert atomic and lets a failure inside the adapter roll
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomActivitySpec.insert(item);
      // Marks the transaction for commit. If insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both success and failure. It commits only if the transaction was
      // marked successful, and it releases the database lock either way.
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<CustomActivitySpec> items) {
    // Same blocking-call check as save; the whole list is written in one go.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted inside one transaction. If any insert throws, none of the list's
      // rows stay saved. An empty list commits a transaction that changes nothing. Items with
      // duplicate keys replace each other in list order, so the last one wins.
      __insertionAdapterOfCustomActivitySpec.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Blocking-call check, done before a statement is borrowed so nothing needs releasing if it
    // throws.
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is taken before the transaction starts, and the finally block
    // gives it back afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row. The returned row count is ignored, so callers cannot tell whether the
      // table was already empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, inside finally, returns the statement even when the delete
      // throws, so later clear calls can reuse it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<CustomActivitySpec> getCustomActivitySpecsForCategory(final long id) {
    // Selects every column of the rows whose categoryId matches. With no ORDER BY, the list order
    // is whatever SQLite returns.
    final String _sql = "SELECT * FROM customActivitySpec where categoryId = ?";
    // A pooled query object with room for one argument. It must be returned with release, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category id is bound as the first and only argument. A parameter keeps the value out of
    // the SQL text.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. false asks for the cursor to be used directly rather
    // than copied, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop, instead of once per row. A
      // column missing from the table throws here rather than yielding silent nulls.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryData = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryData");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
      final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "timeframe");
      final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
      final int _cursorIndexOfEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "editorial");
      final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Avoided");
      final int _cursorIndexOfCo2Emissions = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Emissions");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfUsesQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "usesQrCode");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfAllowDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allowDuration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // The list is sized to the row count up front. No matching rows gives an empty list, never
      // null.
      final List<CustomActivitySpec> _result = new ArrayList<CustomActivitySpec>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row exists.
      while(_cursor.moveToNext()) {
        final CustomActivitySpec _item;
        _item = new CustomActivitySpec();
        final Long _tmpId;
        // isNull is checked first so that a NULL id becomes null instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final String _categoryDataString;
        if (_cursor.isNull(_cursorIndexOfCategoryData)) {
          _categoryDataString = null;
        } else {
          _categoryDataString = _cursor.getString(_cursorIndexOfCategoryData);
        }
        // The stored text is turned back into the category object. A NULL column reaches
        // stringToType as null, and whatever it returns for null becomes the field value.
        _item.setCategoryData(__customActivityCategoryTypeConverter.stringToType(_categoryDataString));
        final Integer _defaultInt;
        if (_cursor.isNull(_cursorIndexOfDefault)) {
          _defaultInt = null;
        } else {
          _defaultInt = _cursor.getInt(_cursorIndexOfDefault);
        }
        final Boolean _tmpDefault;
        if (_defaultInt == null) {
          _tmpDefault = null;
        } else {
          // Any nonzero integer counts as true, so a stored 2 reads as true, not only 1. NULL
          // becomes a null Boolean.
          _tmpDefault = _defaultInt != 0;
        }
        _item.setDefault(_tmpDefault);
        final Integer _restrictedInt;
        if (_cursor.isNull(_cursorIndexOfRestricted)) {
          _restrictedInt = null;
        } else {
          _restrictedInt = _cursor.getInt(_cursorIndexOfRestricted);
        }
        final Boolean _tmpRestricted;
        if (_restrictedInt == null) {
          _tmpRestricted = null;
        } else {
          // restricted is decoded the same way: NULL gives null, 0 gives false, anything else
          // gives true.
          _tmpRestricted = _restrictedInt != 0;
        }
        _item.setRestricted(_tmpRestricted);
        final Integer _enabledInt;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _enabledInt = null;
        } else {
          _enabledInt = _cursor.getInt(_cursorIndexOfEnabled);
        }
        final Boolean _tmpEnabled;
        if (_enabledInt == null) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _enabledInt != 0;
        }
        _item.setEnabled(_tmpEnabled);
        final Integer _featuredInt;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _featuredInt = null;
        } else {
          _featuredInt = _cursor.getInt(_cursorIndexOfFeatured);
        }
        final Boolean _tmpFeatured;
        if (_featuredInt == null) {
          _tmpFeatured = null;
        } else {
          _tmpFeatured = _featuredInt != 0;
        }
        _item.setFeatured(_tmpFeatured);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          // duration, maxQuantity and order are read with getInt, matching their Integer fields,
          // although bind writes them with bindLong.
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpMaxQuantity;
        if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
          _tmpMaxQuantity = null;
        } else {
          _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        }
        _item.setMaxQuantity(_tmpMaxQuantity);
        final String _timeframeString;
        if (_cursor.isNull(_cursorIndexOfTimeframe)) {
          _timeframeString = null;
        } else {
          _timeframeString = _cursor.getString(_cursorIndexOfTimeframe);
        }
        // The inverse of the timeframe conversion done in bind.
        _item.setTimeframe(__customActivityTimeframeConverter.stringToType(_timeframeString));
        final Double _tmpRecoins;
        if (_cursor.isNull(_cursorIndexOfRecoins)) {
          _tmpRecoins = null;
        } else {
          // recoins is read as a double, keeping the value written by bindDouble.
          _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
        }
        _item.setRecoins(_tmpRecoins);
        final String _tmpEditorial;
        if (_cursor.isNull(_cursorIndexOfEditorial)) {
          _tmpEditorial = null;
        } else {
          _tmpEditorial = _cursor.getString(_cursorIndexOfEditorial);
        }
        _item.setEditorial(_tmpEditorial);
        final String _co2AvoidedString;
        if (_cursor.isNull(_cursorIndexOfCo2Avoided)) {
          _co2AvoidedString = null;
        } else {
          _co2AvoidedString = _cursor.getString(_cursorIndexOfCo2Avoided);
        }
        // Both CO2 columns are parsed by the same weight converter that wrote them.
        _item.setCo2Avoided(__weightConverter.stringToWeight(_co2AvoidedString));
        final String _co2EmissionsString;
        if (_cursor.isNull(_cursorIndexOfCo2Emissions)) {
          _co2EmissionsString = null;
        } else {
          _co2EmissionsString = _cursor.getString(_cursorIndexOfCo2Emissions);
        }
        _item.setCo2Emissions(__weightConverter.stringToWeight(_co2EmissionsString));
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final Integer _usesQrCodeInt;
        if (_cursor.isNull(_cursorIndexOfUsesQrCode)) {
          _usesQrCodeInt = null;
        } else {
          _usesQrCodeInt = _cursor.getInt(_cursorIndexOfUsesQrCode);
        }
        final Boolean _tmpUsesQrCode;
        if (_usesQrCodeInt == null) {
          _tmpUsesQrCode = null;
        } else {
          // usesQrCode follows the nonzero-is-true rule. The qrCode text is read separately just
          // below.
          _tmpUsesQrCode = _usesQrCodeInt != 0;
        }
        _item.setUsesQrCode(_tmpUsesQrCode);
        final String _tmpQrCode;
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _tmpQrCode = null;
        } else {
          _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        _item.setQrCode(_tmpQrCode);
        final Integer _editableInt;
        if (_cursor.isNull(_cursorIndexOfEditable)) {
          _editableInt = null;
        } else {
          _editableInt = _cursor.getInt(_cursorIndexOfEditable);
        }
        final Boolean _tmpEditable;
        if (_editableInt == null) {
          _tmpEditable = null;
        } else {
          _tmpEditable = _editableInt != 0;
        }
        _item.setEditable(_tmpEditable);
        final String _tagsString;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tagsString = null;
        } else {
          _tagsString = _cursor.getString(_cursorIndexOfTags);
        }
        // The single tags string is split back into a list by the converter. A NULL column passes
        // null to it.
        _item.setTags(__stringListConverter.stringToType(_tagsString));
        final Integer _completedInt;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _completedInt = null;
        } else {
          _completedInt = _cursor.getInt(_cursorIndexOfCompleted);
        }
        final Boolean _tmpCompleted;
        if (_completedInt == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _completedInt != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Integer _allowDurationInt;
        if (_cursor.isNull(_cursorIndexOfAllowDuration)) {
          _allowDurationInt = null;
        } else {
          _allowDurationInt = _cursor.getInt(_cursorIndexOfAllowDuration);
        }
        final Boolean _tmpAllowDuration;
        if (_allowDurationInt == null) {
          _tmpAllowDuration = null;
        } else {
          // allowDuration decodes like the other seven Boolean columns.
          _tmpAllowDuration = _allowDurationInt != 0;
        }
        _item.setAllowDuration(_tmpAllowDuration);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        // Each finished object is added in cursor order. An object is built fully before it joins
        // the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when a column lookup or
      // converter throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CustomActivitySpec getCustomActivitySpec(final long id) {
    // Looks up a spec by its id column. The query can return several rows, but only the first is
    // used.
    final String _sql = "SELECT * FROM customActivitySpec where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as the query's single argument.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs directly on the calling thread, like the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name, just as in the category query. The mapping below must
      // keep these names in step with the INSERT column list.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryData = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryData");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
      final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "timeframe");
      final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
      final int _cursorIndexOfEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "editorial");
      final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Avoided");
      final int _cursorIndexOfCo2Emissions = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Emissions");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfUsesQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "usesQrCode");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfAllowDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allowDuration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final CustomActivitySpec _result;
      // moveToFirst returns false on an empty result, which takes the else branch. If several rows
      // match, rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CustomActivitySpec();
        final Long _tmpId;
        // A NULL id stays null in the object instead of being read as zero.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _categoryDataString;
        if (_cursor.isNull(_cursorIndexOfCategoryData)) {
          _categoryDataString = null;
        } else {
          _categoryDataString = _cursor.getString(_cursorIndexOfCategoryData);
        }
        // Category data is rebuilt from its stored string by the same converter instance used in
        // bind.
        _result.setCategoryData(__customActivityCategoryTypeConverter.stringToType(_categoryDataString));
        final Integer _defaultInt;
        if (_cursor.isNull(_cursorIndexOfDefault)) {
          _defaultInt = null;
        } else {
          _defaultInt = _cursor.getInt(_cursorIndexOfDefault);
        }
        final Boolean _tmpDefault;
        if (_defaultInt == null) {
          _tmpDefault = null;
        } else {
          // Stored 0 reads as false and any other integer as true, and NULL stays null.
          _tmpDefault = _defaultInt != 0;
        }
        _result.setDefault(_tmpDefault);
        final Integer _restrictedInt;
        if (_cursor.isNull(_cursorIndexOfRestricted)) {
          _restrictedInt = null;
        } else {
          _restrictedInt = _cursor.getInt(_cursorIndexOfRestricted);
        }
        final Boolean _tmpRestricted;
        if (_restrictedInt == null) {
          _tmpRestricted = null;
        } else {
          _tmpRestricted = _restrictedInt != 0;
        }
        _result.setRestricted(_tmpRestricted);
        final Integer _enabledInt;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _enabledInt = null;
        } else {
          _enabledInt = _cursor.getInt(_cursorIndexOfEnabled);
        }
        final Boolean _tmpEnabled;
        if (_enabledInt == null) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _enabledInt != 0;
        }
        _result.setEnabled(_tmpEnabled);
        final Integer _featuredInt;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _featuredInt = null;
        } else {
          _featuredInt = _cursor.getInt(_cursorIndexOfFeatured);
        }
        final Boolean _tmpFeatured;
        if (_featuredInt == null) {
          _tmpFeatured = null;
        } else {
          _tmpFeatured = _featuredInt != 0;
        }
        _result.setFeatured(_tmpFeatured);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Integer _tmpMaxQuantity;
        if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
          _tmpMaxQuantity = null;
        } else {
          _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        }
        _result.setMaxQuantity(_tmpMaxQuantity);
        final String _timeframeString;
        if (_cursor.isNull(_cursorIndexOfTimeframe)) {
          _timeframeString = null;
        } else {
          _timeframeString = _cursor.getString(_cursorIndexOfTimeframe);
        }
        // The timeframe string is parsed back with the same converter used for writing.
        _result.setTimeframe(__customActivityTimeframeConverter.stringToType(_timeframeString));
        final Double _tmpRecoins;
        if (_cursor.isNull(_cursorIndexOfRecoins)) {
          _tmpRecoins = null;
        } else {
          _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
        }
        _result.setRecoins(_tmpRecoins);
        final String _tmpEditorial;
        if (_cursor.isNull(_cursorIndexOfEditorial)) {
          _tmpEditorial = null;
        } else {
          _tmpEditorial = _cursor.getString(_cursorIndexOfEditorial);
        }
        _result.setEditorial(_tmpEditorial);
        final String _co2AvoidedString;
        if (_cursor.isNull(_cursorIndexOfCo2Avoided)) {
          _co2AvoidedString = null;
        } else {
          _co2AvoidedString = _cursor.getString(_cursorIndexOfCo2Avoided);
        }
        // co2Avoided is parsed by the weight converter, and co2Emissions is handled the same way
        // below.
        _result.setCo2Avoided(__weightConverter.stringToWeight(_co2AvoidedString));
        final String _co2EmissionsString;
        if (_cursor.isNull(_cursorIndexOfCo2Emissions)) {
          _co2EmissionsString = null;
        } else {
          _co2EmissionsString = _cursor.getString(_cursorIndexOfCo2Emissions);
        }
        _result.setCo2Emissions(__weightConverter.stringToWeight(_co2EmissionsString));
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
        final Integer _usesQrCodeInt;
        if (_cursor.isNull(_cursorIndexOfUsesQrCode)) {
          _usesQrCodeInt = null;
        } else {
          _usesQrCodeInt = _cursor.getInt(_cursorIndexOfUsesQrCode);
        }
        final Boolean _tmpUsesQrCode;
        if (_usesQrCodeInt == null) {
          _tmpUsesQrCode = null;
        } else {
          _tmpUsesQrCode = _usesQrCodeInt != 0;
        }
        _result.setUsesQrCode(_tmpUsesQrCode);
        final String _tmpQrCode;
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _tmpQrCode = null;
        } else {
          _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        _result.setQrCode(_tmpQrCode);
        final Integer _editableInt;
        if (_cursor.isNull(_cursorIndexOfEditable)) {
          _editableInt = null;
        } else {
          _editableInt = _cursor.getInt(_cursorIndexOfEditable);
        }
        final Boolean _tmpEditable;
        if (_editableInt == null) {
          _tmpEditable = null;
        } else {
          _tmpEditable = _editableInt != 0;
        }
        _result.setEditable(_tmpEditable);
        final String _tagsString;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tagsString = null;
        } else {
          _tagsString = _cursor.getString(_cursorIndexOfTags);
        }
        // The tags string is turned back into a list, matching what bind stored.
        _result.setTags(__stringListConverter.stringToType(_tagsString));
        final Integer _completedInt;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _completedInt = null;
        } else {
          _completedInt = _cursor.getInt(_cursorIndexOfCompleted);
        }
        final Boolean _tmpCompleted;
        if (_completedInt == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _completedInt != 0;
        }
        _result.setCompleted(_tmpCompleted);
        final Integer _allowDurationInt;
        if (_cursor.isNull(_cursorIndexOfAllowDuration)) {
          _allowDurationInt = null;
        } else {
          _allowDurationInt = _cursor.getInt(_cursorIndexOfAllowDuration);
        }
        final Boolean _tmpAllowDuration;
        if (_allowDurationInt == null) {
          _tmpAllowDuration = null;
        } else {
          _tmpAllowDuration = _allowDurationInt != 0;
        }
        _result.setAllowDuration(_tmpAllowDuration);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        // The last column filled; the object is complete at this point.
        _result.setIcon(_tmpIcon);
      } else {
        // No row with this id gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to its pool, whether a spec was found
      // or not.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomActivitySpec> getAllCustomActivitySpecs() {
    // Reads the whole table with no filter and no ORDER BY. The `order` column is read into each
    // object but does not sort the list.
    final String _sql = "SELECT * FROM customActivitySpec";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and returns every row at once, so a large table means a
    // large list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the other readers. A schema change that drops a column
      // makes this method throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryData = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryData");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
      final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "timeframe");
      final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
      final int _cursorIndexOfEditorial = CursorUtil.getColumnIndexOrThrow(_cursor, "editorial");
      final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Avoided");
      final int _cursorIndexOfCo2Emissions = CursorUtil.getColumnIndexOrThrow(_cursor, "co2Emissions");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfUsesQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "usesQrCode");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfAllowDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allowDuration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // Capacity comes from the total row count, and an empty table gives an empty list.
      final List<CustomActivitySpec> _result = new ArrayList<CustomActivitySpec>(_cursor.getCount());
      // One object is built per row, in the order the cursor returns the rows.
      while(_cursor.moveToNext()) {
        final CustomActivitySpec _item;
        _item = new CustomActivitySpec();
        final Long _tmpId;
        // Each nullable column is checked with isNull before being read, so NULL stays null in the
        // object.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final String _categoryDataString;
        if (_cursor.isNull(_cursorIndexOfCategoryData)) {
          _categoryDataString = null;
        } else {
          _categoryDataString = _cursor.getString(_cursorIndexOfCategoryData);
        }
        _item.setCategoryData(__customActivityCategoryTypeConverter.stringToType(_categoryDataString));
        final Integer _defaultInt;
        if (_cursor.isNull(_cursorIndexOfDefault)) {
          _defaultInt = null;
        } else {
          _defaultInt = _cursor.getInt(_cursorIndexOfDefault);
        }
        final Boolean _tmpDefault;
        if (_defaultInt == null) {
          _tmpDefault = null;
        } else {
          // The stored default flag decodes under the nonzero-is-true rule.
          _tmpDefault = _defaultInt != 0;
        }
        _item.setDefault(_tmpDefault);
        final Integer _restrictedInt;
        if (_cursor.isNull(_cursorIndexOfRestricted)) {
          _restrictedInt = null;
        } else {
          _restrictedInt = _cursor.getInt(_cursorIndexOfRestricted);
        }
        final Boolean _tmpRestricted;
        if (_restrictedInt == null) {
          _tmpRestricted = null;
        } else {
          _tmpRestricted = _restrictedInt != 0;
        }
        _item.setRestricted(_tmpRestricted);
        final Integer _enabledInt;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _enabledInt = null;
        } else {
          _enabledInt = _cursor.getInt(_cursorIndexOfEnabled);
        }
        final Boolean _tmpEnabled;
        if (_enabledInt == null) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _enabledInt != 0;
        }
        _item.setEnabled(_tmpEnabled);
        final Integer _featuredInt;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _featuredInt = null;
        } else {
          _featuredInt = _cursor.getInt(_cursorIndexOfFeatured);
        }
        final Boolean _tmpFeatured;
        if (_featuredInt == null) {
          _tmpFeatured = null;
        } else {
          _tmpFeatured = _featuredInt != 0;
        }
        _item.setFeatured(_tmpFeatured);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpMaxQuantity;
        if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
          _tmpMaxQuantity = null;
        } else {
          _tmpMaxQuantity = _cursor.getInt(_cursorIndexOfMaxQuantity);
        }
        _item.setMaxQuantity(_tmpMaxQuantity);
        final String _timeframeString;
        if (_cursor.isNull(_cursorIndexOfTimeframe)) {
          _timeframeString = null;
        } else {
          _timeframeString = _cursor.getString(_cursorIndexOfTimeframe);
        }
        // The timeframe, category and weight fields all pass through their converters on this path
        // too. Every reader must use the same set of conversions as bind.
        _item.setTimeframe(__customActivityTimeframeConverter.stringToType(_timeframeString));
        final Double _tmpRecoins;
        if (_cursor.isNull(_cursorIndexOfRecoins)) {
          _tmpRecoins = null;
        } else {
          _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
        }
        _item.setRecoins(_tmpRecoins);
        final String _tmpEditorial;
        if (_cursor.isNull(_cursorIndexOfEditorial)) {
          _tmpEditorial = null;
        } else {
          _tmpEditorial = _cursor.getString(_cursorIndexOfEditorial);
        }
        _item.setEditorial(_tmpEditorial);
        final String _co2AvoidedString;
        if (_cursor.isNull(_cursorIndexOfCo2Avoided)) {
          _co2AvoidedString = null;
        } else {
          _co2AvoidedString = _cursor.getString(_cursorIndexOfCo2Avoided);
        }
        _item.setCo2Avoided(__weightConverter.stringToWeight(_co2AvoidedString));
        final String _co2EmissionsString;
        if (_cursor.isNull(_cursorIndexOfCo2Emissions)) {
          _co2EmissionsString = null;
        } else {
          _co2EmissionsString = _cursor.getString(_cursorIndexOfCo2Emissions);
        }
        _item.setCo2Emissions(__weightConverter.stringToWeight(_co2EmissionsString));
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final Integer _usesQrCodeInt;
        if (_cursor.isNull(_cursorIndexOfUsesQrCode)) {
          _usesQrCodeInt = null;
        } else {
          _usesQrCodeInt = _cursor.getInt(_cursorIndexOfUsesQrCode);
        }
        final Boolean _tmpUsesQrCode;
        if (_usesQrCodeInt == null) {
          _tmpUsesQrCode = null;
        } else {
          _tmpUsesQrCode = _usesQrCodeInt != 0;
        }
        _item.setUsesQrCode(_tmpUsesQrCode);
        final String _tmpQrCode;
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _tmpQrCode = null;
        } else {
          _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        _item.setQrCode(_tmpQrCode);
        final Integer _editableInt;
        if (_cursor.isNull(_cursorIndexOfEditable)) {
          _editableInt = null;
        } else {
          _editableInt = _cursor.getInt(_cursorIndexOfEditable);
        }
        final Boolean _tmpEditable;
        if (_editableInt == null) {
          _tmpEditable = null;
        } else {
          _tmpEditable = _editableInt != 0;
        }
        _item.setEditable(_tmpEditable);
        final String _tagsString;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tagsString = null;
        } else {
          _tagsString = _cursor.getString(_cursorIndexOfTags);
        }
        // The tags are restored from their single stored string.
        _item.setTags(__stringListConverter.stringToType(_tagsString));
        final Integer _completedInt;
        if (_cursor.isNull(_cursorIndexOfCompleted)) {
          _completedInt = null;
        } else {
          _completedInt = _cursor.getInt(_cursorIndexOfCompleted);
        }
        final Boolean _tmpCompleted;
        if (_completedInt == null) {
          _tmpCompleted = null;
        } else {
          _tmpCompleted = _completedInt != 0;
        }
        _item.setCompleted(_tmpCompleted);
        final Integer _allowDurationInt;
        if (_cursor.isNull(_cursorIndexOfAllowDuration)) {
          _allowDurationInt = null;
        } else {
          _allowDurationInt = _cursor.getInt(_cursorIndexOfAllowDuration);
        }
        final Boolean _tmpAllowDuration;
        if (_allowDurationInt == null) {
          _tmpAllowDuration = null;
        } else {
          _tmpAllowDuration = _allowDurationInt != 0;
        }
        _item.setAllowDuration(_tmpAllowDuration);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        // The object is added only after all 23 fields have been set.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block frees the cursor and pooled statement even if building a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the converters that would have to be supplied from outside. The list is empty because
  // the four converters used here are created directly as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
