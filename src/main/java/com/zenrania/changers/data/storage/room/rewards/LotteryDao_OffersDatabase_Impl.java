/*
 * Stores Lottery rows in Room and reads them back joined with their results, prizes and purchases,
 * exposing the reads as suspend calls or as Flows that re-query on change. Writes bind each
 * Lottery's sixteen fields, in a fixed column order, to one INSERT OR REPLACE statement, and run
 * the whole list inside a single transaction. Each joined read runs in three phases over one
 * cursor: gather lottery ids into three sparse maps, fill those maps with one IN query per child
 * table, then rewind and build a LotteryWithFullData per row from the maps. The database handle
 * and the insertion adapter are set once in the constructor and shared by every method. The three
 * helper fetches must run after the id pass and before the build pass, because the build only
 * reads lists the helpers have already filled.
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

/**
 * Implements LotteryDao against a RoomDatabase passed in by the caller; beyond the database handle
 * and the adapter, no state lives in fields, so each query builds its own statement, cursor and
 * maps.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LotteryDao_OffersDatabase_Impl implements LotteryDao {
  // Database handle used for every statement, transaction, cursor and flow in this class; it is
  // assigned once and never replaced.
  private final RoomDatabase __db;

  // Holds the insert SQL and the mapping from Lottery getters to the sixteen statement parameters;
  // insertLotteries reuses it for every row of a batch.
  private final EntityInsertionAdapter<Lottery> __insertionAdapterOfLottery;

  // Only stores the database and builds the adapter; no query runs and no table is touched until a
  // DAO method is called.
  public LotteryDao_OffersDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter is bound to the same database, so statements it prepares run on the
    // connection and transaction opened in insertLotteries.
    this.__insertionAdapterOfLottery = new EntityInsertionAdapter<Lottery>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing unique key replaces the stored
        // row instead of raising an error, so inserting the same lottery again overwrites every
        // column. The column order here fixes the parameter numbers used by bind: activated_at is
        // 1, id is 8, website_url is 16.
        return "INSERT OR REPLACE INTO `Lottery` (`activated_at`,`default`,`description`,`editable`,`enabled`,`end_date`,`how_to`,`id`,`image`,`lots_purchased`,`order`,`recoins`,`terms`,`title`,`website_name`,`website_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lottery value) {
        // Android's statement bind methods do not take a null String, so each nullable text field
        // must go through bindNull explicitly rather than be passed through.
        if (value.getActivated_at() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivated_at());
        }
        // Booleans are stored as integers so three states survive the trip: true becomes 1, false
        // becomes 0 and null stays NULL, which the read path turns back into the same three
        // values.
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
        // Same three-state encoding as default, written to parameter 4.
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
        // Same encoding again for enabled at parameter 5; reading it back treats any non-zero
        // integer as true.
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
        // The Integer id is widened to long for bindLong; a null id is stored as NULL rather than
        // 0.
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
        // lots_purchased is stored as an integer; the purchased-lottery queries below compare it
        // against 1, so writing 0 or NULL here keeps a row out of those results.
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
        // recoins is bound as a double, so fractional amounts are kept; the read path uses
        // getDouble to match.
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

  @Override
  public Object insertLotteries(final List<Lottery> lotteries,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable on its transaction executor, matching the
    // explicit transaction opened inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list, so either every row is written or, if any bind or
        // insert throws, none are; an empty list commits without writing anything.
        __db.beginTransaction();
        try {
          // The adapter prepares its statement once and rebinds it for each element in list order,
          // so a later duplicate in the same list replaces an earlier one.
          __insertionAdapterOfLottery.insert(lotteries);
          // Must run before endTransaction; if insert throws, this line is skipped and the finally
          // block rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always closed and the
          // connection is returned even when the insert throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLotteries(final Continuation<? super List<LotteryWithFullData>> continuation) {
    final String _sql = "SELECT * FROM Lottery";
    // Acquires a pooled statement with no bind arguments; it is released in the finally block
    // below once this one-shot read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the work Room has started.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<LotteryWithFullData>>() {
      @Override
      public List<LotteryWithFullData> call() throws Exception {
        // The parent query and the three child queries run inside one transaction so they see the
        // same data; without it, a write between them could attach children of rows not in the
        // result or miss new children.
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to collect ids and once to build results, so it must
          // stay open until the finally block below.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are resolved by name once per query; a missing column throws
            // IllegalArgumentException instead of silently reading the wrong data.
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
            // Each map goes from lottery id to the list that will end up inside that lottery's
            // result; the fetch helpers add to these same list objects in place, so nothing needs
            // copying back.
            final LongSparseArray<ArrayList<LotteryResult>> _collectionIdResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionIdPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionIdPurchases = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // First pass: collect lottery ids so related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // Rows whose id is NULL get no map entry, so no child rows are requested for them
              // and they later receive empty lists.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // A repeated id reuses the list created the first time, so each id appears once in
                // the map and once in the IN clause.
                ArrayList<LotteryResult> _tmpResultsCollection = _collectionIdResults.get(_tmpKey);
                if (_tmpResultsCollection == null) {
                  _tmpResultsCollection = new ArrayList<LotteryResult>();
                  _collectionIdResults.put(_tmpKey, _tmpResultsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpPrizesCollection = _collectionIdPrizes.get(_tmpKey_1);
                if (_tmpPrizesCollection == null) {
                  _tmpPrizesCollection = new ArrayList<LotteryPrize>();
                  _collectionIdPrizes.put(_tmpKey_1, _tmpPrizesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpPurchasesCollection = _collectionIdPurchases.get(_tmpKey_2);
                if (_tmpPurchasesCollection == null) {
                  _tmpPurchasesCollection = new ArrayList<PurchasedLottery>();
                  _collectionIdPurchases.put(_tmpKey_2, _tmpPurchasesCollection);
                }
              }
            }
            // Moves back before the first row so the next moveToNext lands on row 0; without this
            // the build loop would start past the end and return an empty list.
            _cursor.moveToPosition(-1);
            // All three fetches must finish before the build loop reads the maps; their order
            // among themselves does not matter because each touches only its own map.
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionIdResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionIdPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionIdPurchases);
            // Capacity is the number of parent rows, since exactly one wrapper is added per row.
            final List<LotteryWithFullData> _result = new ArrayList<LotteryWithFullData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Lottery _tmpLottery;
              // A Lottery is built only when at least one of its sixteen columns is non-NULL; a
              // row with every column NULL yields a null lottery inside an otherwise normal
              // wrapper.
              if (!(_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl))) {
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
                  // Any non-zero stored value reads as true: 1 or 2 give true, 0 gives false, NULL
                  // gives null.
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
                  // The id is read with getInt to fit the Integer field, while the relation map
                  // lookups below read the same column with getLong.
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
                  // Read as a double to match the REAL value written by the adapter.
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
              }  else  {
                _tmpLottery = null;
              }
              // The lists are looked up by this row's id; a NULL id, or an id the maps somehow
              // lack, falls back to a fresh empty list, so a wrapper never holds a null list.
              ArrayList<LotteryResult> _tmpResultsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpResultsCollection_1 = _collectionIdResults.get(_tmpKey_3);
              }
              if (_tmpResultsCollection_1 == null) {
                _tmpResultsCollection_1 = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpPrizesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrizesCollection_1 = _collectionIdPrizes.get(_tmpKey_4);
              }
              if (_tmpPrizesCollection_1 == null) {
                _tmpPrizesCollection_1 = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasesCollection_1 = _collectionIdPurchases.get(_tmpKey_5);
              }
              if (_tmpPurchasesCollection_1 == null) {
                _tmpPurchasesCollection_1 = new ArrayList<PurchasedLottery>();
              }
              // Wrappers share list objects with the maps, so two rows with the same id would
              // point at the very same three lists.
              _result.add(new LotteryWithFullData(_tmpLottery,_tmpResultsCollection_1,_tmpPrizesCollection_1,_tmpPurchasesCollection_1));
            }
            // The transaction only reads, but marking it successful makes endTransaction commit
            // instead of roll back, so the read finishes normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the statement happen even when mapping throws,
            // returning the pooled statement for reuse.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<LotteryWithFullData>> getPurchasedLotteries() {
    // Only lotteries with at least one lot bought: lots_purchased of 1 or 3 passes, while 0 or
    // NULL does not, because NULL >= 1 is not true in SQL.
    final String _sql = "SELECT * FROM Lottery WHERE lots_purchased >= 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow listens to all four tables because each emission depends on the parent rows and on
    // all three child tables; a write to any of them triggers a fresh call().
    return CoroutinesRoom.createFlow(__db, true, new String[] {"LotteryResult","LotteryPrize","PurchasedLottery","Lottery"}, new Callable<List<LotteryWithFullData>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<LotteryWithFullData> call() throws Exception {
        // Each emission reads parent and child tables inside one transaction, so a single emitted
        // list is internally consistent.
        __db.beginTransaction();
        try {
          // Runs the reused statement again on every emission; the cursor it returns belongs to
          // this run only.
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
            // Fresh maps are made per emission, so lists from an earlier emission are never
            // mutated by a later one.
            final LongSparseArray<ArrayList<LotteryResult>> _collectionIdResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionIdPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionIdPurchases = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // First pass: collect lottery ids so related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // Only non-NULL ids are collected; with the lots_purchased filter, only ids of
              // purchased lotteries reach the child queries.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryResult> _tmpResultsCollection = _collectionIdResults.get(_tmpKey);
                if (_tmpResultsCollection == null) {
                  _tmpResultsCollection = new ArrayList<LotteryResult>();
                  _collectionIdResults.put(_tmpKey, _tmpResultsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpPrizesCollection = _collectionIdPrizes.get(_tmpKey_1);
                if (_tmpPrizesCollection == null) {
                  _tmpPrizesCollection = new ArrayList<LotteryPrize>();
                  _collectionIdPrizes.put(_tmpKey_1, _tmpPrizesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpPurchasesCollection = _collectionIdPurchases.get(_tmpKey_2);
                if (_tmpPurchasesCollection == null) {
                  _tmpPurchasesCollection = new ArrayList<PurchasedLottery>();
                  _collectionIdPurchases.put(_tmpKey_2, _tmpPurchasesCollection);
                }
              }
            }
            // Rewinds so the build pass below sees every row gathered in the first pass.
            _cursor.moveToPosition(-1);
            // Child rows are fetched only for the filtered lotteries, keeping each IN list as
            // small as the parent result.
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionIdResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionIdPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionIdPurchases);
            // One wrapper per filtered row, so the capacity matches the final size.
            final List<LotteryWithFullData> _result = new ArrayList<LotteryWithFullData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Lottery _tmpLottery;
              // A row where every column is NULL gives a null lottery; any single non-NULL column
              // is enough to build one.
              if (!(_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl))) {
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
                  // Non-zero reads as true; NULL stays null rather than becoming false.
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
                  // Read as an int for the Integer field; the map keys for the same row use the
                  // long value.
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
              }  else  {
                _tmpLottery = null;
              }
              // Missing or NULL ids fall back to empty lists, so consumers can iterate without
              // null checks.
              ArrayList<LotteryResult> _tmpResultsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpResultsCollection_1 = _collectionIdResults.get(_tmpKey_3);
              }
              if (_tmpResultsCollection_1 == null) {
                _tmpResultsCollection_1 = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpPrizesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrizesCollection_1 = _collectionIdPrizes.get(_tmpKey_4);
              }
              if (_tmpPrizesCollection_1 == null) {
                _tmpPrizesCollection_1 = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasesCollection_1 = _collectionIdPurchases.get(_tmpKey_5);
              }
              if (_tmpPurchasesCollection_1 == null) {
                _tmpPurchasesCollection_1 = new ArrayList<PurchasedLottery>();
              }
              // Each emitted wrapper holds the lists the fetch helpers filled for this emission.
              _result.add(new LotteryWithFullData(_tmpLottery,_tmpResultsCollection_1,_tmpPrizesCollection_1,_tmpPurchasesCollection_1));
            }
            // Marking success lets the read-only transaction end with a commit rather than a
            // rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays acquired for the next emission
            // and is released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Object getPurchasedLotteriesSize(final Continuation<? super Integer> continuation) {
    // Example: ids 1, 2, 3 with lots_purchased 2, 1, 0 give a count of 2; rows with NULL
    // lots_purchased never match.
    final String _sql = "SELECT COUNT(id) FROM Lottery WHERE lots_purchased >= 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means no transaction: a single aggregate statement needs no consistency across
    // queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is read once from the first row only.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns one row, so the first row holds the count, which
          // is 0 when nothing matches.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after each call because this one-shot read never reuses it.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<LotteryWithFullData> getLotteryById(final int lotteryId) {
    final String _sql = "SELECT * FROM Lottery WHERE id = ?";
    // One placeholder is declared, so exactly one argument is bound before the flow starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1; the int id is widened to long for the comparison.
    _statement.bindLong(_argIndex, lotteryId);
    // Watching the child tables too means adding a prize, result or purchase for this lottery
    // pushes a new value even if the Lottery row itself is unchanged.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"LotteryResult","LotteryPrize","PurchasedLottery","Lottery"}, new Callable<LotteryWithFullData>() {
      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because the bound statement is
        // needed again on each re-run.
        _statement.release();
      }

      @Override
      public LotteryWithFullData call() throws Exception {
        // One transaction keeps the single lottery and its three child lists in step.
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
            final LongSparseArray<ArrayList<LotteryResult>> _collectionIdResults = new LongSparseArray<ArrayList<LotteryResult>>();
            final LongSparseArray<ArrayList<LotteryPrize>> _collectionIdPrizes = new LongSparseArray<ArrayList<LotteryPrize>>();
            final LongSparseArray<ArrayList<PurchasedLottery>> _collectionIdPurchases = new LongSparseArray<ArrayList<PurchasedLottery>>();
            // First pass: collect lottery ids so related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // With a filter on id, this pass normally records at most one key; more rows appear
              // only if several rows share the id.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryResult> _tmpResultsCollection = _collectionIdResults.get(_tmpKey);
                if (_tmpResultsCollection == null) {
                  _tmpResultsCollection = new ArrayList<LotteryResult>();
                  _collectionIdResults.put(_tmpKey, _tmpResultsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<LotteryPrize> _tmpPrizesCollection = _collectionIdPrizes.get(_tmpKey_1);
                if (_tmpPrizesCollection == null) {
                  _tmpPrizesCollection = new ArrayList<LotteryPrize>();
                  _collectionIdPrizes.put(_tmpKey_1, _tmpPrizesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PurchasedLottery> _tmpPurchasesCollection = _collectionIdPurchases.get(_tmpKey_2);
                if (_tmpPurchasesCollection == null) {
                  _tmpPurchasesCollection = new ArrayList<PurchasedLottery>();
                  _collectionIdPurchases.put(_tmpKey_2, _tmpPurchasesCollection);
                }
              }
            }
            // Rewinds the cursor so moveToFirst below reads the same row the first pass saw.
            _cursor.moveToPosition(-1);
            __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_collectionIdResults);
            __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_collectionIdPrizes);
            __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_collectionIdPurchases);
            final LotteryWithFullData _result;
            // Only the first row is mapped; if several rows matched, the others are ignored here
            // even though their ids' children were fetched.
            if(_cursor.moveToFirst()) {
              final Lottery _tmpLottery;
              // Same all-NULL rule as the list queries: any one non-NULL column creates the
              // Lottery object.
              if (!(_cursor.isNull(_cursorIndexOfActivatedAt) && _cursor.isNull(_cursorIndexOfDefault) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfLotsPurchased) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfRecoins) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl))) {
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
                  // Non-zero becomes true, zero false and NULL null.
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
                  // Read as an int here; the lookups below use the long value of the same column.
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
              }  else  {
                _tmpLottery = null;
              }
              // Empty lists replace missing entries, so the single result never holds a null list.
              ArrayList<LotteryResult> _tmpResultsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpResultsCollection_1 = _collectionIdResults.get(_tmpKey_3);
              }
              if (_tmpResultsCollection_1 == null) {
                _tmpResultsCollection_1 = new ArrayList<LotteryResult>();
              }
              ArrayList<LotteryPrize> _tmpPrizesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrizesCollection_1 = _collectionIdPrizes.get(_tmpKey_4);
              }
              if (_tmpPrizesCollection_1 == null) {
                _tmpPrizesCollection_1 = new ArrayList<LotteryPrize>();
              }
              ArrayList<PurchasedLottery> _tmpPurchasesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpPurchasesCollection_1 = _collectionIdPurchases.get(_tmpKey_5);
              }
              if (_tmpPurchasesCollection_1 == null) {
                _tmpPurchasesCollection_1 = new ArrayList<PurchasedLottery>();
              }
              // The wrapper takes the lists filled by the helpers, already complete at this point.
              _result = new LotteryWithFullData(_tmpLottery,_tmpResultsCollection_1,_tmpPrizesCollection_1,_tmpPurchasesCollection_1);
            } else {
              // No matching row: the flow emits null rather than throwing.
              _result = null;
            }
            // Ends the read-only transaction with a commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed; the statement lives on for the next emission.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // No type converters are needed: every field read or written here is a string, integer, double
  // or boolean stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(
      final LongSparseArray<ArrayList<LotteryResult>> _map) {
    // An empty map means no parent row had an id, so no query is built; this also stops IN () from
    // being produced.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys are split into chunks of at most MAX_BIND_PARAMETER_CNT, each passed back to this
      // method; the chunk maps hold the same list objects, so filling a chunk fills the caller's
      // lists. For a limit of 999 and 2,100 keys, chunks of 999, 999 and 102 are queried.
      LongSparseArray<ArrayList<LotteryResult>> _tmpInnerMap = new LongSparseArray<ArrayList<LotteryResult>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is flushed and a new map started, so no query ever binds more parameters
        // than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LotteryResult>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 and nothing more is queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipLotteryResultAscomZenraniaChangersDomainModelRewardsLotteryResult(_tmpInnerMap);
      }
      // Returns so the oversized map is not also queried in one statement below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes the cursor positions 0 to 3 used when reading the rows.
    _stringBuilder.append("SELECT `id`,`lottery_id`,`user_id`,`lottery_prize_id` FROM `LotteryResult` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key, separated by commas: three keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders, so each key gets exactly one slot.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order starting at 1, matching the placeholders one for
    // one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A single forward pass is enough here, so the cursor is read as it streams.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If lottery_id is not in the result, nothing can be matched and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT column order: id, lottery_id, user_id, lottery_prize_id.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLotteryId = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfLotteryPrizeId = 3;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose key is not in this map is skipped, so a chunked call only adds rows to its
          // own lists.
          final ArrayList<LotteryResult> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LotteryResult _item_1;
            final int _tmpId;
            // All four values are read without null checks because the LotteryResult constructor
            // takes plain ints.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpLotteryPrizeId;
            _tmpLotteryPrizeId = _cursor.getInt(_cursorIndexOfLotteryPrizeId);
            // One LotteryResult per matching child row; several results for the same lottery all
            // go into its one list.
            _item_1 = new LotteryResult(_tmpId,_tmpLotteryId,_tmpUserId,_tmpLotteryPrizeId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when reading a row throws, so the connection is not left with an
      // open cursor.
      _cursor.close();
    }
  }

  private void __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(
      final LongSparseArray<ArrayList<LotteryPrize>> _map) {
    // No keys means no query; the caller's lists, if any, stay empty.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunk maps share list objects with _map, so each recursive call writes straight into the
      // caller's lists.
      LongSparseArray<ArrayList<LotteryPrize>> _tmpInnerMap = new LongSparseArray<ArrayList<LotteryPrize>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches the limit it is queried and replaced with an empty map.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LotteryPrize>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The remainder smaller than one chunk is queried here.
      if (_tmpIndex > 0) {
        __fetchRelationshipLotteryPrizeAscomZenraniaChangersDomainModelRewardsLotteryPrize(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order here sets positions 0 to 4 below; amount comes first and prize_name last.
    _stringBuilder.append("SELECT `amount`,`id`,`lottery_id`,`organisation_id`,`prize_name` FROM `LotteryPrize` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per lottery id in the map.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind index starts at 1 and rises by one per key, matching the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing lottery_id column leaves every prize list empty instead of failing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT: amount, id, lottery_id, organisation_id, prize_name.
      final int _cursorIndexOfAmount = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfLotteryId = 2;
      final int _cursorIndexOfOrganisationId = 3;
      final int _cursorIndexOfPrizeName = 4;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only rows whose lottery_id was requested in this call are kept.
          final ArrayList<LotteryPrize> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LotteryPrize _item_1;
            final int _tmpAmount;
            // The four numeric fields go into primitive int parameters, so they are read without
            // null checks.
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final int _tmpOrganisationId;
            _tmpOrganisationId = _cursor.getInt(_cursorIndexOfOrganisationId);
            final String _tmpPrizeName;
            // prize_name is the only nullable field of a prize, so NULL is passed on as null.
            if (_cursor.isNull(_cursorIndexOfPrizeName)) {
              _tmpPrizeName = null;
            } else {
              _tmpPrizeName = _cursor.getString(_cursorIndexOfPrizeName);
            }
            // The prize is added to its lottery's shared list, which the caller's wrapper already
            // refers to.
            _item_1 = new LotteryPrize(_tmpAmount,_tmpId,_tmpLotteryId,_tmpOrganisationId,_tmpPrizeName);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed on every path, including when a row fails to map.
      _cursor.close();
    }
  }

  private void __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(
      final LongSparseArray<ArrayList<PurchasedLottery>> _map) {
    // Skips the query entirely when there are no keys.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk holds at most MAX_BIND_PARAMETER_CNT keys and the same list objects as _map.
      LongSparseArray<ArrayList<PurchasedLottery>> _tmpInnerMap = new LongSparseArray<ArrayList<PurchasedLottery>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once and a new one started.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PurchasedLottery>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the leftover keys that did not fill a whole chunk.
      if (_tmpIndex > 0) {
        __fetchRelationshipPurchasedLotteryAscomZenraniaChangersDomainModelRewardsPurchasedLottery(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 3 below follow this column order: code, id, lottery_id, purchased_at.
    _stringBuilder.append("SELECT `code`,`id`,`lottery_id`,`purchased_at` FROM `PurchasedLottery` WHERE `lottery_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per lottery id, so two keys give ?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each key is bound once, in map index order, starting at index 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a lottery_id column no purchase can be matched, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "lottery_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions match the SELECT order used to build the statement.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfLotteryId = 2;
      final int _cursorIndexOfPurchasedAt = 3;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows for lottery ids outside this call's map are ignored.
          final ArrayList<PurchasedLottery> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PurchasedLottery _item_1;
            final String _tmpCode;
            // code and purchased_at are nullable text; NULL is passed through as null rather than
            // read as a string.
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpId;
            // id and lottery_id go into primitive ints, so they are read without null checks.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLotteryId;
            _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
            final String _tmpPurchasedAt;
            if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
              _tmpPurchasedAt = null;
            } else {
              _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            }
            // Each purchase joins the list that the caller's wrapper for that lottery already
            // holds.
            _item_1 = new PurchasedLottery(_tmpCode,_tmpId,_tmpLotteryId,_tmpPurchasedAt);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including when building a purchase throws.
      _cursor.close();
    }
  }
}
