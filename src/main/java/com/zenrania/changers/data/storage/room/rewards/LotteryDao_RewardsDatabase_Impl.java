/*
 * Stores lottery rows in an SQLite table through Room and reads them back as LotteryWithFullData
 * objects, each pairing one Lottery with its LotteryResult, LotteryPrize and PurchasedLottery
 * rows. Writes go through one insertion adapter that binds all sixteen Lottery columns and
 * replaces clashing rows inside a transaction. Each full-data read runs inside a transaction and
 * makes two passes over a single cursor. The first pass registers every distinct lottery id as a
 * key, with an empty list, in three sparse maps; three helper methods then fill those lists with
 * one IN query per child table, and the second pass builds the Lottery objects and attaches the
 * filled lists. Two reads return Flows that Room re-runs whenever any of the four tables changes,
 * while the insert, the full list and the count are suspend calls that complete once through their
 * Continuation.
 */
package com.zenrania.changers.data.storage.room.rewards;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrania.changers.domain.model.rewards.Lottery;
import com.zenrania.changers.domain.model.rewards.LotteryPrize;
import com.zenrania.changers.domain.model.rewards.LotteryResult;
import com.zenrania.changers.domain.model.rewards.PurchasedLottery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LotteryDao_RewardsDatabase_Impl implements LotteryDao {
  // Database that every query, transaction and insert in this class runs against; it is also
  // handed to the insertion adapter so the adapter draws its statement from the same database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertLotteries call; its statement text and
  // its bind positions must stay in step, column for column.
  private final EntityInsertionAdapter<Lottery> __insertionAdapterOfLottery;

  // Only wires up the adapter; no query runs until one of the DAO methods is called.
  public LotteryDao_RewardsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLottery = new EntityInsertionAdapter<Lottery>(__db) {
      @Override
      public String createQuery() {
        // The sixteen columns are listed in alphabetical order, and bind() fills placeholders 1 to
        // 16 in that same order, so adding a column means changing both places together. `default`
        // and `order` are SQL keywords, which is why every name is backquoted. With OR REPLACE, a
        // new row that clashes with an existing row on a key or unique constraint deletes that row
        // first. Re-inserting a lottery therefore overwrites every column, and a field that is
        // null on the new object becomes NULL in the table.
        return "INSERT OR REPLACE INTO `Lottery` (`activated_at`,`default`,`description`,`editable`,`enabled`,`end_date`,`how_to`,`id`,`image`,`lots_purchased`,`order`,`recoins`,`terms`,`title`,`website_name`,`website_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lottery value) {
        if (value.getActivated_at() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivated_at());
        }
        // A Boolean is stored as an INTEGER: true becomes 1, false becomes 0 and null becomes
        // NULL. The read paths below turn any nonzero value back into true, so a stored 2 would
        // also read back as true.
        final Integer _tmp;
        if (value.getDefault() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDefault() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final Integer _tmp_1;
        if (value.getEditable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getEditable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnd_date());
        }
        if (value.getHow_to() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHow_to());
        }
        // The Integer id is widened to a long for bindLong, so an id of 42 is stored as the
        // integer 42.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        // A lots_purchased of NULL or 0 keeps a lottery out of getPurchasedLotteries and its
        // count, because both filter on lots_purchased >= 1.
        if (value.getLots_purchased() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLots_purchased());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getOrder());
        }
        // The recoins value is bound as a REAL with bindDouble, so a fractional amount such as
        // 12.5 survives the round trip and is read back with getDouble.
        if (value.getRecoins() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRecoins());
        }
        if (value.getTerms() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTerms());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getWebsite_name() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWebsite_name());
        }
        if (value.getWebsite_url() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWebsite_url());
        }
      }
    };
  }

  // Seen from Java, this is a Kotlin suspend function. The Object it returns is either Unit or the
  // coroutine suspension marker, and the real completion is delivered through the continuation.
  @Override
  public Object insertLotteries(final List<Lottery> lotteries,
      final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom that the callable runs a transaction, so Room can
    // schedule it accordingly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the whole list all-or-nothing. If the third of five rows
        // fails to bind or insert, setTransactionSuccessful is never reached, and endTransaction
        // rolls back the first two as well.
        __db.beginTransaction();
        try {
          // The adapter walks the list and binds each Lottery through bind() above, reusing one
          // prepared statement. An empty list commits a transaction that changed nothing.
          __insertionAdapterOfLottery.insert(lotteries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so the transaction is closed on every path, including
          // when the insert throws; the exception then still reaches the caller through the
          // continuation.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every Lottery row together with its child rows. The query has no ORDER BY, so the
  // order of the list is whatever SQLite yields and should not be relied on.
  @Override
  public Object getLotteries(final Continuation<? super List<LotteryWithFullData>> continuation) {
    final String _sql = "SELECT * FROM Lottery";
    // The statement is taken from Room's pool with zero arguments and goes back to the pool in the
    // finally block after this single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute together with the callable, which links the
    // suspended call to this query's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<LotteryWithFullData>>() {
      @Override
      public List<LotteryWithFullData> call() throws Exception {
        // One transaction spans the parent query and the three child queries, so all four read the
        // same database state. Without it, a write landing in between could add children for a
        // lottery that is missing from the parent cursor, or the reverse.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the table lacks one of these columns, for example
            // when the schema and the entity have drifted apart.
            final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_at");
            final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLotsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "lots_purchased");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            // Each map goes from lottery id to the very list object that will end up in the
            // result. The fetch helpers add rows to these lists in place, and the second pass only
            // looks them up.
            final LongSparseArray<ArrayList<LotteryResult>> _collectionLotteryResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionLotteryPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionPurchasedLotteries = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // The first pass only registers keys. Looking up each key before putting it means a
            // repeated id shares one list, and a row whose id is NULL gets no entry at all.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryResult> _tmpRelation = _collectionLotteryResults.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<LotteryResult>();
                  _collectionLotteryResults.put(_tmpKey, _tmpRelation);
                }
              }
              // The same id is read once for each of the three maps, so all three end up with the
              // same key set.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpRelation_1 = _collectionLotteryPrizes.get(_tmpKey_1);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList<LotteryPrize>();
                  _collectionLotteryPrizes.put(_tmpKey_1, _tmpRelation_1);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpRelation_2 = _collectionPurchasedLotteries.get(_tmpKey_2);
                if (_tmpRelation_2 == null) {
                  _tmpRelation_2 = new ArrayList<PurchasedLottery>();
                  _collectionPurchasedLotteries.put(_tmpKey_2, _tmpRelation_2);
                }
              }
            }
            // Both loops advance with moveToNext, which goes from position -1 to the first row.
            // Without this rewind, the second loop would start past the last row and the method
            // would return an empty list.
            _cursor.moveToPosition(-1);
            // The three child queries must all finish before the second pass, because the second
            // pass reads the lists they fill. Each helper runs its own SELECT ... IN (...) over
            // the collected ids.
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionLotteryResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionLotteryPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionPurchasedLotteries);
            // The cursor's row count is known at this point, so it is used to presize the list.
            final List<LotteryWithFullData> _result = new ArrayList<LotteryWithFullData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Lottery _tmpLottery;
              // Lottery is left null only when all sixteen columns are NULL. A row with just its
              // id set still produces a Lottery whose other fields are null.
              if (_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                _tmpLottery = null;
              } else {
                _tmpLottery = new Lottery();
                final String _tmpActivated_at;
                if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
                  _tmpActivated_at = null;
                } else {
                  _tmpActivated_at = _cursor.getString(_cursorIndexOfActivatedAt);
                }
                _tmpLottery.setActivated_at(_tmpActivated_at);
                final Boolean _tmpDefault;
                final Integer _tmp;
                // The stored INTEGER goes back to a Boolean in two steps: NULL gives null, 0 gives
                // false, and any other value, such as 1, gives true.
                if (_cursor.isNull(_cursorIndexOfDefault)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfDefault);
                }
                if (_tmp == null) {
                  _tmpDefault = null;
                } else {
                  _tmpDefault = _tmp != 0;
                }
                _tmpLottery.setDefault(_tmpDefault);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpLottery.setDescription(_tmpDescription);
                final Boolean _tmpEditable;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEditable)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                }
                if (_tmp_1 == null) {
                  _tmpEditable = null;
                } else {
                  _tmpEditable = _tmp_1 != 0;
                }
                _tmpLottery.setEditable(_tmpEditable);
                final Boolean _tmpEnabled;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
                }
                if (_tmp_2 == null) {
                  _tmpEnabled = null;
                } else {
                  _tmpEnabled = _tmp_2 != 0;
                }
                _tmpLottery.setEnabled(_tmpEnabled);
                final String _tmpEnd_date;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmpEnd_date = null;
                } else {
                  _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
                }
                _tmpLottery.setEnd_date(_tmpEnd_date);
                final String _tmpHow_to;
                if (_cursor.isNull(_cursorIndexOfHowTo)) {
                  _tmpHow_to = null;
                } else {
                  _tmpHow_to = _cursor.getString(_cursorIndexOfHowTo);
                }
                _tmpLottery.setHow_to(_tmpHow_to);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  // setId takes an Integer, so the id is read here with getInt, while the map keys
                  // are read with getLong.
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpLottery.setId(_tmpId);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _tmpLottery.setImage(_tmpImage);
                final Integer _tmpLots_purchased;
                if (_cursor.isNull(_cursorIndexOfLotsPurchased)) {
                  _tmpLots_purchased = null;
                } else {
                  _tmpLots_purchased = _cursor.getInt(_cursorIndexOfLotsPurchased);
                }
                _tmpLottery.setLots_purchased(_tmpLots_purchased);
                final Integer _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                  _tmpOrder = null;
                } else {
                  _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _tmpLottery.setOrder(_tmpOrder);
                final Double _tmpRecoins;
                if (_cursor.isNull(_cursorIndexOfRecoins)) {
                  _tmpRecoins = null;
                } else {
                  // REAL column read back as a Double; NULL stays null rather than becoming 0.0.
                  _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
                }
                _tmpLottery.setRecoins(_tmpRecoins);
                final String _tmpTerms;
                if (_cursor.isNull(_cursorIndexOfTerms)) {
                  _tmpTerms = null;
                } else {
                  _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
                }
                _tmpLottery.setTerms(_tmpTerms);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpLottery.setTitle(_tmpTitle);
                final String _tmpWebsite_name;
                if (_cursor.isNull(_cursorIndexOfWebsiteName)) {
                  _tmpWebsite_name = null;
                } else {
                  _tmpWebsite_name = _cursor.getString(_cursorIndexOfWebsiteName);
                }
                _tmpLottery.setWebsite_name(_tmpWebsite_name);
                final String _tmpWebsite_url;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsite_url = null;
                } else {
                  _tmpWebsite_url = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                _tmpLottery.setWebsite_url(_tmpWebsite_url);
              }
              // The child lists are looked up by the row's id. A NULL id, or an id with no entry,
              // gets a fresh empty list, so none of the three lists passed to LotteryWithFullData
              // is ever null.
              ArrayList<LotteryResult> _tmpLotteryResultsCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryResultsCollection = _collectionLotteryResults.get(_tmpKey_3);
              } else {
                _tmpLotteryResultsCollection = null;
              }
              if (_tmpLotteryResultsCollection == null) {
                _tmpLotteryResultsCollection = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpLotteryPrizesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryPrizesCollection = _collectionLotteryPrizes.get(_tmpKey_4);
              } else {
                _tmpLotteryPrizesCollection = null;
              }
              if (_tmpLotteryPrizesCollection == null) {
                _tmpLotteryPrizesCollection = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasedLotteriesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasedLotteriesCollection = _collectionPurchasedLotteries.get(_tmpKey_5);
              } else {
                _tmpPurchasedLotteriesCollection = null;
              }
              if (_tmpPurchasedLotteriesCollection == null) {
                _tmpPurchasedLotteriesCollection = new ArrayList<PurchasedLottery>();
              }
              // The Lottery may be null in the all-NULL case above, but its three lists never are.
              final LotteryWithFullData _item = new LotteryWithFullData(_tmpLottery, _tmpLotteryResultsCollection, _tmpLotteryPrizesCollection, _tmpPurchasedLotteriesCollection);
              _result.add(_item);
            }
            // The transaction only read data, so marking it successful just lets endTransaction
            // close it normally before the list is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement goes back to the pool even when mapping a row
            // throws; after this the statement must not be used again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // A Flow that emits the purchased lotteries with their children each time it runs, and again
  // whenever Room sees a write to any of the four listed tables.
  @Override
  public Flow<List<LotteryWithFullData>> getPurchasedLotteries() {
    // A NULL lots_purchased makes the comparison NULL rather than true, so such rows are left out
    // along with zeros. Stored values 0, 1, 3 and NULL yield two rows.
    final String _sql = "SELECT * FROM Lottery WHERE lots_purchased >= 1";
    // The statement is acquired once per getPurchasedLotteries call and reused for every re-run of
    // the flow, which is why it is released in finalize rather than after a query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list drives re-emission. A new PurchasedLottery or LotteryPrize row re-runs the
    // query even though the Lottery table did not change, because the children are part of each
    // emitted item. The true flag marks the callable as transactional.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"LotteryResult","LotteryPrize","PurchasedLottery","Lottery"}, new Callable<List<LotteryWithFullData>>() {
      @Override
      public List<LotteryWithFullData> call() throws Exception {
        // As in getLotteries, the parent query and the three child queries share one transaction
        // so that each emission reads one consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_at");
            final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLotsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "lots_purchased");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final LongSparseArray<ArrayList<LotteryResult>> _collectionLotteryResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionLotteryPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionPurchasedLotteries = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // Only ids of rows that pass the lots_purchased filter become keys, so the child
            // queries fetch children of purchased lotteries only.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryResult> _tmpRelation = _collectionLotteryResults.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<LotteryResult>();
                  _collectionLotteryResults.put(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpRelation_1 = _collectionLotteryPrizes.get(_tmpKey_1);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList<LotteryPrize>();
                  _collectionLotteryPrizes.put(_tmpKey_1, _tmpRelation_1);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpRelation_2 = _collectionPurchasedLotteries.get(_tmpKey_2);
                if (_tmpRelation_2 == null) {
                  _tmpRelation_2 = new ArrayList<PurchasedLottery>();
                  _collectionPurchasedLotteries.put(_tmpKey_2, _tmpRelation_2);
                }
              }
            }
            // Rewinds to before the first row so the building pass sees every row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionLotteryResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionLotteryPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionPurchasedLotteries);
            final List<LotteryWithFullData> _result = new ArrayList<LotteryWithFullData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Lottery _tmpLottery;
              // Every row here has a non-NULL lots_purchased because of the WHERE clause, so this
              // all-NULL test cannot succeed and each item carries a Lottery.
              if (_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                _tmpLottery = null;
              } else {
                _tmpLottery = new Lottery();
                final String _tmpActivated_at;
                if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
                  _tmpActivated_at = null;
                } else {
                  _tmpActivated_at = _cursor.getString(_cursorIndexOfActivatedAt);
                }
                _tmpLottery.setActivated_at(_tmpActivated_at);
                final Boolean _tmpDefault;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDefault)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfDefault);
                }
                if (_tmp == null) {
                  _tmpDefault = null;
                } else {
                  _tmpDefault = _tmp != 0;
                }
                _tmpLottery.setDefault(_tmpDefault);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpLottery.setDescription(_tmpDescription);
                final Boolean _tmpEditable;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEditable)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                }
                if (_tmp_1 == null) {
                  _tmpEditable = null;
                } else {
                  _tmpEditable = _tmp_1 != 0;
                }
                _tmpLottery.setEditable(_tmpEditable);
                final Boolean _tmpEnabled;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
                }
                if (_tmp_2 == null) {
                  _tmpEnabled = null;
                } else {
                  _tmpEnabled = _tmp_2 != 0;
                }
                _tmpLottery.setEnabled(_tmpEnabled);
                final String _tmpEnd_date;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmpEnd_date = null;
                } else {
                  _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
                }
                _tmpLottery.setEnd_date(_tmpEnd_date);
                final String _tmpHow_to;
                if (_cursor.isNull(_cursorIndexOfHowTo)) {
                  _tmpHow_to = null;
                } else {
                  _tmpHow_to = _cursor.getString(_cursorIndexOfHowTo);
                }
                _tmpLottery.setHow_to(_tmpHow_to);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpLottery.setId(_tmpId);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _tmpLottery.setImage(_tmpImage);
                final Integer _tmpLots_purchased;
                if (_cursor.isNull(_cursorIndexOfLotsPurchased)) {
                  _tmpLots_purchased = null;
                } else {
                  _tmpLots_purchased = _cursor.getInt(_cursorIndexOfLotsPurchased);
                }
                _tmpLottery.setLots_purchased(_tmpLots_purchased);
                final Integer _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                  _tmpOrder = null;
                } else {
                  _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _tmpLottery.setOrder(_tmpOrder);
                final Double _tmpRecoins;
                if (_cursor.isNull(_cursorIndexOfRecoins)) {
                  _tmpRecoins = null;
                } else {
                  _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
                }
                _tmpLottery.setRecoins(_tmpRecoins);
                final String _tmpTerms;
                if (_cursor.isNull(_cursorIndexOfTerms)) {
                  _tmpTerms = null;
                } else {
                  _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
                }
                _tmpLottery.setTerms(_tmpTerms);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpLottery.setTitle(_tmpTitle);
                final String _tmpWebsite_name;
                if (_cursor.isNull(_cursorIndexOfWebsiteName)) {
                  _tmpWebsite_name = null;
                } else {
                  _tmpWebsite_name = _cursor.getString(_cursorIndexOfWebsiteName);
                }
                _tmpLottery.setWebsite_name(_tmpWebsite_name);
                final String _tmpWebsite_url;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsite_url = null;
                } else {
                  _tmpWebsite_url = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                _tmpLottery.setWebsite_url(_tmpWebsite_url);
              }
              ArrayList<LotteryResult> _tmpLotteryResultsCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryResultsCollection = _collectionLotteryResults.get(_tmpKey_3);
              } else {
                _tmpLotteryResultsCollection = null;
              }
              if (_tmpLotteryResultsCollection == null) {
                _tmpLotteryResultsCollection = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpLotteryPrizesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryPrizesCollection = _collectionLotteryPrizes.get(_tmpKey_4);
              } else {
                _tmpLotteryPrizesCollection = null;
              }
              if (_tmpLotteryPrizesCollection == null) {
                _tmpLotteryPrizesCollection = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasedLotteriesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasedLotteriesCollection = _collectionPurchasedLotteries.get(_tmpKey_5);
              } else {
                _tmpPurchasedLotteriesCollection = null;
              }
              if (_tmpPurchasedLotteriesCollection == null) {
                _tmpPurchasedLotteriesCollection = new ArrayList<PurchasedLottery>();
              }
              // The key is read again per row, and since duplicate ids share one list, two rows
              // with the same id carry the same list objects.
              final LotteryWithFullData _item = new LotteryWithFullData(_tmpLottery, _tmpLotteryResultsCollection, _tmpLotteryPrizesCollection, _tmpPurchasedLotteriesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays bound and open for the flow's
            // next run.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is returned only when this callable is garbage-collected, which
      // happens once the flow that holds it is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspend call returning how many lotteries have at least one purchased lot; the Object return
  // follows the same suspend convention as insertLotteries.
  @Override
  public Object getPurchasedLotteriesSize(final Continuation<? super Integer> continuation) {
    // COUNT(id) counts rows whose id is not NULL and that pass the same filter as
    // getPurchasedLotteries. Rows with lots_purchased 0, 2 and NULL and non-null ids give 1.
    final String _sql = "SELECT COUNT(id) FROM Lottery WHERE lots_purchased >= 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is used: a single aggregate statement has no child
    // queries that need to match it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY always returns one row, so with no matching lotteries
          // the count is 0 rather than null. The null result only comes about if the cursor has no
          // row at all.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // COUNT never yields NULL, so in practice this always takes the getInt branch.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The single run is over, so the statement goes straight back to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  // A Flow of the one lottery with the given id, together with its children; it emits null when no
  // row matches and runs again after writes to any of the four tables.
  @Override
  public Flow<LotteryWithFullData> getLotteryById(final int lotteryId) {
    final String _sql = "SELECT * FROM Lottery WHERE id = ?";
    // The statement holds one argument. lotteryId is bound once, at index 1, and every re-run of
    // the flow reuses that binding, so changing the id means calling this method again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for the binding; this matches how the insert path stores
    // ids.
    _statement.bindLong(_argIndex, lotteryId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"LotteryResult","LotteryPrize","PurchasedLottery","Lottery"}, new Callable<LotteryWithFullData>() {
      @Override
      public LotteryWithFullData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_at");
            final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfLotsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "lots_purchased");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfRecoins = CursorUtil.getColumnIndexOrThrow(_cursor, "recoins");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final LongSparseArray<ArrayList<LotteryResult>> _collectionLotteryResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionLotteryPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionPurchasedLotteries = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // The first pass still walks every matching row, so the ids of all of them take part
            // in the child queries, even though only one row becomes the result.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryResult> _tmpRelation = _collectionLotteryResults.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<LotteryResult>();
                  _collectionLotteryResults.put(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpRelation_1 = _collectionLotteryPrizes.get(_tmpKey_1);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList<LotteryPrize>();
                  _collectionLotteryPrizes.put(_tmpKey_1, _tmpRelation_1);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpRelation_2 = _collectionPurchasedLotteries.get(_tmpKey_2);
                if (_tmpRelation_2 == null) {
                  _tmpRelation_2 = new ArrayList<PurchasedLottery>();
                  _collectionPurchasedLotteries.put(_tmpKey_2, _tmpRelation_2);
                }
              }
            }
            // The rewind is required so that moveToFirst below lands on the first matching row
            // after the first pass has run to the end.
            _cursor.moveToPosition(-1);
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionLotteryResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionLotteryPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionPurchasedLotteries);
            final LotteryWithFullData _result;
            // Only the first matching row is turned into the result. If nothing matches, the flow
            // emits null instead of throwing.
            if (_cursor.moveToFirst()) {
              final Lottery _tmpLottery;
              if (_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                _tmpLottery = null;
              } else {
                _tmpLottery = new Lottery();
                final String _tmpActivated_at;
                if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
                  _tmpActivated_at = null;
                } else {
                  _tmpActivated_at = _cursor.getString(_cursorIndexOfActivatedAt);
                }
                _tmpLottery.setActivated_at(_tmpActivated_at);
                final Boolean _tmpDefault;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDefault)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfDefault);
                }
                if (_tmp == null) {
                  _tmpDefault = null;
                } else {
                  _tmpDefault = _tmp != 0;
                }
                _tmpLottery.setDefault(_tmpDefault);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpLottery.setDescription(_tmpDescription);
                final Boolean _tmpEditable;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEditable)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                }
                if (_tmp_1 == null) {
                  _tmpEditable = null;
                } else {
                  _tmpEditable = _tmp_1 != 0;
                }
                _tmpLottery.setEditable(_tmpEditable);
                final Boolean _tmpEnabled;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
                }
                if (_tmp_2 == null) {
                  _tmpEnabled = null;
                } else {
                  _tmpEnabled = _tmp_2 != 0;
                }
                _tmpLottery.setEnabled(_tmpEnabled);
                final String _tmpEnd_date;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmpEnd_date = null;
                } else {
                  _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
                }
                _tmpLottery.setEnd_date(_tmpEnd_date);
                final String _tmpHow_to;
                if (_cursor.isNull(_cursorIndexOfHowTo)) {
                  _tmpHow_to = null;
                } else {
                  _tmpHow_to = _cursor.getString(_cursorIndexOfHowTo);
                }
                _tmpLottery.setHow_to(_tmpHow_to);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpLottery.setId(_tmpId);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                  _tmpImage = null;
                } else {
                  _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _tmpLottery.setImage(_tmpImage);
                final Integer _tmpLots_purchased;
                if (_cursor.isNull(_cursorIndexOfLotsPurchased)) {
                  _tmpLots_purchased = null;
                } else {
                  _tmpLots_purchased = _cursor.getInt(_cursorIndexOfLotsPurchased);
                }
                _tmpLottery.setLots_purchased(_tmpLots_purchased);
                final Integer _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                  _tmpOrder = null;
                } else {
                  _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                _tmpLottery.setOrder(_tmpOrder);
                final Double _tmpRecoins;
                if (_cursor.isNull(_cursorIndexOfRecoins)) {
                  _tmpRecoins = null;
                } else {
                  _tmpRecoins = _cursor.getDouble(_cursorIndexOfRecoins);
                }
                _tmpLottery.setRecoins(_tmpRecoins);
                final String _tmpTerms;
                if (_cursor.isNull(_cursorIndexOfTerms)) {
                  _tmpTerms = null;
                } else {
                  _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
                }
                _tmpLottery.setTerms(_tmpTerms);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpLottery.setTitle(_tmpTitle);
                final String _tmpWebsite_name;
                if (_cursor.isNull(_cursorIndexOfWebsiteName)) {
                  _tmpWebsite_name = null;
                } else {
                  _tmpWebsite_name = _cursor.getString(_cursorIndexOfWebsiteName);
                }
                _tmpLottery.setWebsite_name(_tmpWebsite_name);
                final String _tmpWebsite_url;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsite_url = null;
                } else {
                  _tmpWebsite_url = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                _tmpLottery.setWebsite_url(_tmpWebsite_url);
              }
              // The id-based lookup and the empty-list fallback work as in getLotteries, so a
              // lottery without results still gets an empty list here.
              ArrayList<LotteryResult> _tmpLotteryResultsCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryResultsCollection = _collectionLotteryResults.get(_tmpKey_3);
              } else {
                _tmpLotteryResultsCollection = null;
              }
              if (_tmpLotteryResultsCollection == null) {
                _tmpLotteryResultsCollection = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpLotteryPrizesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpLotteryPrizesCollection = _collectionLotteryPrizes.get(_tmpKey_4);
              } else {
                _tmpLotteryPrizesCollection = null;
              }
              if (_tmpLotteryPrizesCollection == null) {
                _tmpLotteryPrizesCollection = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasedLotteriesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasedLotteriesCollection = _collectionPurchasedLotteries.get(_tmpKey_5);
              } else {
                _tmpPurchasedLotteriesCollection = null;
              }
              if (_tmpPurchasedLotteriesCollection == null) {
                _tmpPurchasedLotteriesCollection = new ArrayList<PurchasedLottery>();
              }
              _result = new LotteryWithFullData(_tmpLottery, _tmpLotteryResultsCollection, _tmpLotteryPrizesCollection, _tmpPurchasedLotteriesCollection);
            } else {
              _result = null;
            }
            // Marking success before the return lets endTransaction close the read-only
            // transaction normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed; the bound statement has to outlive this run for the
            // flow's later runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // As in getPurchasedLotteries, the pooled statement is freed only when this callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // None of these columns needs a type converter; booleans are turned into 1 and 0 inline in
  // bind() and in the read paths, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the LotteryResult rows whose lottery_id equals that list's key.
  // It returns nothing: callers see the results only through the list objects they put into the
  // map.
  private void __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(
      final LongSparseArray<ArrayList<LotteryResult>> _map) {
    // The map is empty when the parent cursor had no rows, or only NULL ids. Returning here avoids
    // building and running a query with an empty IN () list.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many ? parameters one statement may hold, so a larger key set is split
    // into chunks of at most MAX_BIND_PARAMETER_CNT keys, and each chunk is handled by a recursive
    // call.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The inner map holds the same list objects as _map; no list is copied. Rows that the
      // recursive calls add therefore land in the lists the caller will read.
      LongSparseArray<ArrayList<LotteryResult>> _tmpInnerMap = new LongSparseArray<ArrayList<LotteryResult>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full it is fetched and replaced with a fresh map. With a cap of 999,
        // 2100 keys run as chunks of 999, 999 and 102.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LotteryResult>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This catches the final partial chunk. When the size is an exact multiple of the cap,
      // _tmpIndex is 0 here and no empty call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_tmpInnerMap);
      }
      // This return keeps the oversized map from falling through to the single-query path below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`lottery_id`,`user_id`,`lottery_prize_id` FROM `LotteryResult` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes one ? per key, separated by commas, so three keys produce IN
    // (?,?,?), which matches _argCount below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement has no parameters other than the keys, so the argument count is exactly the
    // number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from position 1 in the map's index order. The order does not matter for IN,
    // as long as each key is bound once.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This query opens no transaction of its own; it reads inside the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no lottery_id column, the method gives up quietly: the lists stay empty
      // rather than an exception being thrown, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the column order in the SELECT above: id 0, lottery_id 1,
      // user_id 2, lottery_prize_id 3. Reordering the SELECT means updating them as well.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLotteryId = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfLotteryPrizeId = 3;
      while (_cursor.moveToNext()) {
        // Rows with a NULL lottery_id are skipped. The null check on the looked-up list also
        // guards against a key that was never asked for, so no row is attached to the wrong
        // lottery.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<LotteryResult> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LotteryResult _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpLotteryPrizeId;
            _tmpLotteryPrizeId = _cursor.getInt(_cursorIndexOfLotteryPrizeId);
            // The constructor takes its arguments in the order id, lottery id, user id, prize id,
            // and all four are read as plain ints.
            _item_1 = new LotteryResult(_tmpId,_tmpLotteryId,_tmpUserId,_tmpLotteryPrizeId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  // Fills each LotteryPrize list in _map by lottery_id, using the same empty-map guard, the same
  // chunking under the bind-parameter cap and the same shared-list behaviour as the LotteryResult
  // helper.
  private void __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(
      final LongSparseArray<ArrayList<LotteryPrize>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<LotteryPrize>> _tmpInnerMap = new LongSparseArray<ArrayList<LotteryPrize>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The entry is copied by reference, so the nested call writes into the list the caller
        // already holds.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LotteryPrize>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns are read here, with amount first. The indices set just below follow this order,
    // so the SELECT list and those indices must change together.
    _stringBuilder.append("SELECT `amount`,`id`,`lottery_id`,`organisation_id`,`prize_name` FROM `LotteryPrize` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing lottery_id column leaves every prize list empty instead of failing the parent
      // query.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT: amount 0, id 1, lottery_id 2, organisation_id 3, prize_name
      // 4.
      final int _cursorIndexOfAmount = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfLotteryId = 2;
      final int _cursorIndexOfOrganisationId = 3;
      final int _cursorIndexOfPrizeName = 4;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<LotteryPrize> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LotteryPrize _item_1;
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final int _tmpOrganisationId;
            _tmpOrganisationId = _cursor.getInt(_cursorIndexOfOrganisationId);
            final String _tmpPrizeName;
            // prize_name is the only nullable field of a prize; a NULL stays null, while the four
            // numeric fields are read as plain ints.
            if (_cursor.isNull(_cursorIndexOfPrizeName)) {
              _tmpPrizeName = null;
            } else {
              _tmpPrizeName = _cursor.getString(_cursorIndexOfPrizeName);
            }
            // The arguments are passed in the same order as the SELECT: amount, id, lottery id,
            // organisation id, name.
            _item_1 = new LotteryPrize(_tmpAmount,_tmpId,_tmpLotteryId,_tmpOrganisationId,_tmpPrizeName);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed whether or not any row matched.
      _cursor.close();
    }
  }

  // Fills each PurchasedLottery list in _map with purchase rows keyed by lottery_id. It follows
  // the same guard, chunking and in-place filling as the other two helpers.
  private void __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(
      final LongSparseArray<ArrayList<PurchasedLottery>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PurchasedLottery>> _tmpInnerMap = new LongSparseArray<ArrayList<PurchasedLottery>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // As in the other helpers, the chunk map shares list objects with _map, so nothing needs
        // merging after the recursive calls.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PurchasedLottery>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four columns are read, code first. Their positions are fixed just below, so this list and
    // those indices must stay aligned.
    _stringBuilder.append("SELECT `code`,`id`,`lottery_id`,`purchased_at` FROM `PurchasedLottery` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the lottery_id column is absent, every purchase list is left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT: code 0, id 1, lottery_id 2, purchased_at 3.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfLotteryId = 2;
      final int _cursorIndexOfPurchasedAt = 3;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PurchasedLottery> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PurchasedLottery _item_1;
            final String _tmpCode;
            // code and purchased_at are nullable strings that keep NULL as null, whereas id and
            // lottery_id are read as plain ints.
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final String _tmpPurchasedAt;
            if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
              _tmpPurchasedAt = null;
            } else {
              _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            }
            // Arguments go in SELECT order: code, id, lottery id, purchase time.
            _item_1 = new PurchasedLottery(_tmpCode,_tmpId,_tmpLotteryId,_tmpPurchasedAt);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
