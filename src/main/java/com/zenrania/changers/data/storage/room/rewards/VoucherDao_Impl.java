/*
 * Stores Voucher rows in a Room SQLite database and reads them back joined with their Offer and
 * that offer's ClimatePartner list. Inserting a list, updating one voucher and deleting every
 * voucher are suspend calls run through CoroutinesRoom.execute, and each one runs in its own
 * transaction. The two reads return Flows that run their query again whenever Voucher, Offer,
 * ClimatePartner or OfferClimatePartnerCrossRef changes. A read gathers the offer_id keys from its
 * voucher cursor and hands them to the offer helper, which fetches those offers with an IN query
 * and then calls the partner helper to fill one list per offer through the cross-reference table.
 * Results are matched back to rows by key through LongSparseArray maps.
 */
package com.zenrania.changers.data.storage.room.rewards;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrania.changers.domain.model.rewards.BusinessType;
import com.zenrania.changers.domain.model.rewards.ClimatePartner;
import com.zenrania.changers.domain.model.rewards.Icons;
import com.zenrania.changers.domain.model.rewards.ImageFile;
import com.zenrania.changers.domain.model.rewards.Offer;
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners;
import com.zenrania.changers.domain.model.rewards.Voucher;
import com.zenrania.changers.domain.model.rewards.VoucherWithOfferAndClimatePartners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoucherDao_Impl implements VoucherDao {
  // Database that every statement, cursor and transaction in this class runs against; the adapters
  // are built on it as well, so they compile their statements on the same connection pool.
  private final RoomDatabase __db;

  // Writes whole Voucher rows with INSERT OR REPLACE, so a row that clashes with an existing row
  // on a unique key replaces it instead of making the insert fail.
  private final EntityInsertionAdapter<Voucher> __insertionAdapterOfVoucher;

  // Updates one stored row, matched by id, from a Voucher; OR ABORT means a constraint violation
  // aborts the statement with an exception rather than skipping or replacing rows.
  private final EntityDeletionOrUpdateAdapter<Voucher> __updateAdapterOfVoucher;

  // Shared compiled statement for the unconditional delete; each user must acquire it and release
  // it again so other callers can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVouchers;

  // Turns stored image and logo strings into ImageFile values while rows are read; one converter
  // instance serves both relation helpers.
  private final RewardsTypeConverters __rewardsTypeConverters = new RewardsTypeConverters();

  public VoucherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoucher = new EntityInsertionAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind below: code is 1, created_at
        // 2, and so on up to updated_at at 10. Reordering or adding a column means renumbering
        // every bind call to match.
        return "INSERT OR REPLACE INTO `Voucher` (`code`,`created_at`,`deleted_at`,`expires_at`,`redeem_by`,`id`,`offer_id`,`purchased_at`,`redeemed`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        // Nullable text columns go through bindNull when the getter returns null, because the
        // Android statement bindString rejects a null value; SQL NULL is then stored and read back
        // as null.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeleted_at());
        }
        if (value.getExpires_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpires_at());
        }
        if (value.getRedeem_by() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedeem_by());
        }
        // id and offer_id are bound as integers with no null branch, so these two columns always
        // receive a value.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getOffer_id());
        if (value.getPurchased_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPurchased_at());
        }
        // SQLite has no boolean type, so redeemed is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getRedeemed() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getUpdated_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdated_at());
        }
      }
    };
    this.__updateAdapterOfVoucher = new EntityDeletionOrUpdateAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        // Same ten SET columns as the insert plus the WHERE key, so the statement has eleven
        // placeholders; placeholder 11 decides which row changes.
        return "UPDATE OR ABORT `Voucher` SET `code` = ?,`created_at` = ?,`deleted_at` = ?,`expires_at` = ?,`redeem_by` = ?,`id` = ?,`offer_id` = ?,`purchased_at` = ?,`redeemed` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeleted_at());
        }
        if (value.getExpires_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpires_at());
        }
        if (value.getRedeem_by() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedeem_by());
        }
        // id is also written into SET; because it is the same value as the WHERE key, the row
        // keeps its key.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getOffer_id());
        if (value.getPurchased_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPurchased_at());
        }
        final int _tmp;
        _tmp = value.getRedeemed() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getUpdated_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdated_at());
        }
        // Binds the WHERE id; when no stored row has this id, the update changes zero rows and
        // raises no error.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteVouchers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in Voucher is removed. Offer, ClimatePartner and
        // cross-reference rows are not touched by this statement.
        final String _query = "DELETE FROM Voucher";
        return _query;
      }
    };
  }

  // The Continuation parameter and Object return are how a Kotlin suspend function looks from
  // Java. CoroutinesRoom.execute suspends the caller while the Callable runs, and the true
  // argument marks the work as a transaction.
  @Override
  public Object insertVouchers(final List<Voucher> vouchers,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call. An empty list writes nothing and commits.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVoucher.insert(vouchers);
          // Marks the transaction for commit; this must come after the last write so that a
          // failure before it leaves nothing stored.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the transaction is always closed. Whether it
          // commits or rolls back depends only on whether setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateVoucher(final Voucher voucher,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is discarded here, so callers cannot
          // tell whether the id existed.
          __updateAdapterOfVoucher.handle(voucher);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Closes the transaction even when handle throws; without setTransactionSuccessful the
          // update is rolled back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVouchers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released in the
        // finally block after endTransaction, so it goes back to its pool even when the delete
        // fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVouchers.acquire();
        __db.beginTransaction();
        try {
          // The returned row count is ignored; deleting from an empty table still succeeds.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release must follow every acquire; leaving it out would keep the shared statement held
          // and force later calls to compile a new one.
          __preparedStmtOfDeleteVouchers.release(_stmt);
        }
      }
    }, continuation);
  }

  // Emits the voucher with the given id together with its offer and partners, or null when no such
  // row exists, and emits again after any change to the four observed tables.
  @Override
  public Flow<VoucherWithOfferAndClimatePartners> getVoucherById(final int voucherId) {
    final String _sql = "SELECT * FROM Voucher WHERE id = ?";
    // The pooled query object must live as long as the Flow, because the Callable runs again on
    // every table change. It is therefore released in the Callable's finalize rather than after
    // the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voucherId);
    // All four tables are observed, not only Voucher, because the emitted value embeds offers and
    // partners. An edit to a partner or cross-reference row therefore also produces a fresh
    // emission.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"OfferClimatePartnerCrossRef",
        "ClimatePartner","Offer","Voucher"}, new Callable<VoucherWithOfferAndClimatePartners>() {
      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool once the Callable is garbage-collected, which
        // happens only after the Flow no longer holds it.
        _statement.release();
      }

      @Override
      public VoucherWithOfferAndClimatePartners call() throws Exception {
        VoucherWithOfferAndClimatePartners _result = null;
        // The voucher read and both relation queries run inside one transaction, so they all see
        // the same snapshot of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // The indexes are looked up by name because the query uses SELECT *. A missing column
            // throws at once instead of reading the wrong field.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfRedeemBy = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_by");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
            final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased_at");
            final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // First pass: each row's offer_id is stored as a key with a null value. Vouchers that
            // share an offer produce one key, so each offer is fetched once.
            final LongSparseArray<OfferWithClimatePartners> _collectionOffer = new LongSparseArray<OfferWithClimatePartners>();
            while(_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
              _collectionOffer.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second pass can start from the top after the
            // first pass consumed the cursor.
            _cursor.moveToPosition(-1);
            // Fills the map values in place. Keys whose offer_id has no matching Offer row keep
            // their null value.
            __fetchRelationshipOfferAscomZenraniaChangersDomainModelRewardsOfferWithClimatePartners(_collectionOffer);
            // Only the first row is mapped. With no row the result stays null, and that null is
            // what the Flow emits.
            if(_cursor.moveToFirst()) {
              final Voucher _tmpVoucher;
              // A row whose columns are all NULL becomes a null Voucher rather than a Voucher
              // filled with nulls.
              if (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfRedeemBy) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfPurchasedAt) && _cursor.isNull(_cursorIndexOfRedeemed) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpVoucher = null;
              } else {
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpCreated_at;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreated_at = null;
                } else {
                  _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmpDeleted_at = null;
                } else {
                  _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final String _tmpExpires_at;
                if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                  _tmpExpires_at = null;
                } else {
                  _tmpExpires_at = _cursor.getString(_cursorIndexOfExpiresAt);
                }
                final String _tmpRedeem_by;
                if (_cursor.isNull(_cursorIndexOfRedeemBy)) {
                  _tmpRedeem_by = null;
                } else {
                  _tmpRedeem_by = _cursor.getString(_cursorIndexOfRedeemBy);
                }
                final int _tmpId;
                // id and offer_id are read with getInt and no null check, unlike the text columns.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpOffer_id;
                _tmpOffer_id = _cursor.getInt(_cursorIndexOfOfferId);
                final String _tmpPurchased_at;
                if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                  _tmpPurchased_at = null;
                } else {
                  _tmpPurchased_at = _cursor.getString(_cursorIndexOfPurchasedAt);
                }
                final boolean _tmpRedeemed;
                final int _tmp;
                // For example, a stored 1 gives true and a stored 0 gives false; any other nonzero
                // value also reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfRedeemed);
                _tmpRedeemed = _tmp != 0;
                final String _tmpUpdated_at;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmpUpdated_at = null;
                } else {
                  _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpVoucher = new Voucher(_tmpCode,_tmpCreated_at,_tmpDeleted_at,_tmpExpires_at,_tmpRedeem_by,_tmpId,_tmpOffer_id,_tmpPurchased_at,_tmpRedeemed,_tmpUpdated_at);
              }
              // Looks up this row's offer by its offer_id. The value is null when no Offer row had
              // that id, so the pair can carry a null offer.
              final OfferWithClimatePartners _tmpOffer = _collectionOffer.get(_cursor.getLong(_cursorIndexOfOfferId));
              _result = new VoucherWithOfferAndClimatePartners(_tmpVoucher,_tmpOffer);
            }
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
        } finally {
          // The transaction is ended after the cursor has already been closed in the inner finally
          // block, so both are released even when mapping throws.
          __db.endTransaction();
        }
        return _result;
      }
    });
  }

  // redeemed is compared with the stored 0 or 1. Passing 1 returns vouchers saved with redeemed
  // true, 0 returns the rest, and any other number matches no rows.
  @Override
  public Flow<List<VoucherWithOfferAndClimatePartners>> getVouchersByRedeemStatus(
      final int redeemed) {
    final String _sql = "SELECT * FROM Voucher WHERE redeemed = ?";
    // Same pooled-query lifetime as in getVoucherById: the object is bound once here and released
    // only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, redeemed);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"OfferClimatePartnerCrossRef",
        "ClimatePartner","Offer","Voucher"}, new Callable<List<VoucherWithOfferAndClimatePartners>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<VoucherWithOfferAndClimatePartners> call() throws Exception {
        List<VoucherWithOfferAndClimatePartners> _result = null;
        __db.beginTransaction();
        try {
          // Runs inside the transaction opened just above, so the voucher rows and the relation
          // queries made for them are read consistently.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfRedeemBy = CursorUtil.getColumnIndexOrThrow(_cursor, "redeem_by");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
            final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased_at");
            final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // Distinct offer ids across every matching voucher are gathered first, so all their
            // offers are loaded with one IN query, or a few batched ones, instead of one query per
            // voucher.
            final LongSparseArray<OfferWithClimatePartners> _collectionOffer = new LongSparseArray<OfferWithClimatePartners>();
            while(_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
              _collectionOffer.put(_tmpKey, null);
            }
            // Rewind before the second pass, which builds the output list.
            _cursor.moveToPosition(-1);
            __fetchRelationshipOfferAscomZenraniaChangersDomainModelRewardsOfferWithClimatePartners(_collectionOffer);
            // Sized to the row count. When no voucher matches, the Flow emits an empty list, not
            // null.
            _result = new ArrayList<VoucherWithOfferAndClimatePartners>(_cursor.getCount());
            // One result item per cursor row, kept in the order SQLite returned the rows; the
            // query has no ORDER BY.
            while(_cursor.moveToNext()) {
              final Voucher _tmpVoucher;
              if (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfRedeemBy) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfPurchasedAt) && _cursor.isNull(_cursorIndexOfRedeemed) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpVoucher = null;
              } else {
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpCreated_at;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreated_at = null;
                } else {
                  _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmpDeleted_at = null;
                } else {
                  _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final String _tmpExpires_at;
                if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                  _tmpExpires_at = null;
                } else {
                  _tmpExpires_at = _cursor.getString(_cursorIndexOfExpiresAt);
                }
                final String _tmpRedeem_by;
                if (_cursor.isNull(_cursorIndexOfRedeemBy)) {
                  _tmpRedeem_by = null;
                } else {
                  _tmpRedeem_by = _cursor.getString(_cursorIndexOfRedeemBy);
                }
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpOffer_id;
                _tmpOffer_id = _cursor.getInt(_cursorIndexOfOfferId);
                final String _tmpPurchased_at;
                if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                  _tmpPurchased_at = null;
                } else {
                  _tmpPurchased_at = _cursor.getString(_cursorIndexOfPurchasedAt);
                }
                final boolean _tmpRedeemed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRedeemed);
                _tmpRedeemed = _tmp != 0;
                final String _tmpUpdated_at;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmpUpdated_at = null;
                } else {
                  _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpVoucher = new Voucher(_tmpCode,_tmpCreated_at,_tmpDeleted_at,_tmpExpires_at,_tmpRedeem_by,_tmpId,_tmpOffer_id,_tmpPurchased_at,_tmpRedeemed,_tmpUpdated_at);
              }
              // Vouchers with the same offer_id receive the same OfferWithClimatePartners instance
              // from the map.
              final OfferWithClimatePartners _tmpOffer = _collectionOffer.get(_cursor.getLong(_cursorIndexOfOfferId));
              final VoucherWithOfferAndClimatePartners _item = new VoucherWithOfferAndClimatePartners(_tmpVoucher,_tmpOffer);
              _result.add(_item);
            }
            // The read-only transaction is marked successful so endTransaction commits instead of
            // rolling back; nothing was written either way.
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
        return _result;
      }
    });
  }

  // Returns an empty list because this class creates its own RewardsTypeConverters instance
  // instead of having one supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in the map, keyed by offer id, every ClimatePartner that the cross-reference
  // table links to that offer. The caller must supply a non-null list for each key; nothing is
  // returned.
  private void __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(
      final LongSparseArray<ArrayList<ClimatePartner>> _map) {
    // An empty map returns at once; otherwise the query would end in an empty IN () list.
    if (_map.isEmpty()) {
      return;
    }
    // if the map is too big, query it in batches of 999 keys
    if (_map.size() > 999) {
      // Each batch stays within SQLite's usual limit of 999 bound parameters. For example, 2500
      // keys go out as three recursive calls with 999, 999 and 502 keys. The batches share the
      // caller's list objects, so results need no copying back.
      LongSparseArray<ArrayList<ClimatePartner>> _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch; with exactly 1998 keys this is skipped because both batches
      // were full.
      if (_tmpIndex > 0) {
        __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the cross-reference table to ClimatePartner and appends the junction offerId as the
    // last column. A partner linked to two requested offers comes back in two rows and is added to
    // both lists.
    _stringBuilder.append("SELECT `ClimatePartner`.`address` AS `address`,`ClimatePartner`.`business_type_id` AS `business_type_id`,`ClimatePartner`.`city` AS `city`,`ClimatePartner`.`country` AS `country`,`ClimatePartner`.`created_at` AS `created_at`,`ClimatePartner`.`deleted_at` AS `deleted_at`,`ClimatePartner`.`distance` AS `distance`,`ClimatePartner`.`district_court` AS `district_court`,`ClimatePartner`.`email` AS `email`,`ClimatePartner`.`climatePartnerId` AS `climatePartnerId`,`ClimatePartner`.`latitude` AS `latitude`,`ClimatePartner`.`longitude` AS `longitude`,`ClimatePartner`.`name` AS `name`,`ClimatePartner`.`parent` AS `parent`,`ClimatePartner`.`parent_id` AS `parent_id`,`ClimatePartner`.`phone_number` AS `phone_number`,`ClimatePartner`.`postal_code` AS `postal_code`,`ClimatePartner`.`registration_number` AS `registration_number`,`ClimatePartner`.`updated_at` AS `updated_at`,`ClimatePartner`.`website` AS `website`,`ClimatePartner`.`logo_file` AS `logo_file`,`ClimatePartner`.`slug` AS `slug`,`ClimatePartner`.`svg` AS `svg`,_junction.`offerId` FROM `OfferClimatePartnerCrossRef` AS _junction INNER JOIN `ClimatePartner` ON (_junction.`climatePartnerId` = `ClimatePartner`.`climatePartnerId`) WHERE _junction.`offerId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; for example, 3 keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound to placeholders 1 through n in the map's key order, matching the placeholders
    // just appended.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here; the query runs inside the one begun by the public read method
    // that led to this call.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.offerId;
      final int _itemKeyIndex = 23;
      // Fixed indexes are valid only because the SELECT above lists its columns in this exact
      // order; any change to that list must be mirrored here.
      final int _cursorIndexOfAddress = 0;
      final int _cursorIndexOfBusinessTypeId = 1;
      final int _cursorIndexOfCity = 2;
      final int _cursorIndexOfCountry = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      final int _cursorIndexOfDistance = 6;
      final int _cursorIndexOfDistrictCourt = 7;
      final int _cursorIndexOfEmail = 8;
      final int _cursorIndexOfClimatePartnerId = 9;
      final int _cursorIndexOfLatitude = 10;
      final int _cursorIndexOfLongitude = 11;
      final int _cursorIndexOfName = 12;
      final int _cursorIndexOfParent = 13;
      final int _cursorIndexOfParentId = 14;
      final int _cursorIndexOfPhoneNumber = 15;
      final int _cursorIndexOfPostalCode = 16;
      final int _cursorIndexOfRegistrationNumber = 17;
      final int _cursorIndexOfUpdatedAt = 18;
      final int _cursorIndexOfWebsite = 19;
      final int _cursorIndexOfLogoFile = 20;
      final int _cursorIndexOfSlug = 21;
      final int _cursorIndexOfSvg = 22;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row is mapped only when its offerId has a list in this map. In a batch, the map holds
        // only the batch's keys.
        final ArrayList<ClimatePartner> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final int _tmpBusiness_type_id;
          // business_type_id, climatePartnerId, latitude and longitude are read with no null
          // check, unlike the nullable text columns and distance.
          _tmpBusiness_type_id = _cursor.getInt(_cursorIndexOfBusinessTypeId);
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          final String _tmpCreated_at;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreated_at = null;
          } else {
            _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
          }
          final String _tmpDeleted_at;
          if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
            _tmpDeleted_at = null;
          } else {
            _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
          }
          // distance is boxed, so a NULL column stays null instead of becoming 0.0.
          final Double _tmpDistance;
          if (_cursor.isNull(_cursorIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          }
          final String _tmpDistrict_court;
          if (_cursor.isNull(_cursorIndexOfDistrictCourt)) {
            _tmpDistrict_court = null;
          } else {
            _tmpDistrict_court = _cursor.getString(_cursorIndexOfDistrictCourt);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final int _tmpClimatePartnerId;
          _tmpClimatePartnerId = _cursor.getInt(_cursorIndexOfClimatePartnerId);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpParent;
          if (_cursor.isNull(_cursorIndexOfParent)) {
            _tmpParent = null;
          } else {
            _tmpParent = _cursor.getString(_cursorIndexOfParent);
          }
          final String _tmpParent_id;
          if (_cursor.isNull(_cursorIndexOfParentId)) {
            _tmpParent_id = null;
          } else {
            _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
          }
          final String _tmpPhone_number;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhone_number = null;
          } else {
            _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpPostal_code;
          if (_cursor.isNull(_cursorIndexOfPostalCode)) {
            _tmpPostal_code = null;
          } else {
            _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
          }
          final String _tmpRegistration_number;
          if (_cursor.isNull(_cursorIndexOfRegistrationNumber)) {
            _tmpRegistration_number = null;
          } else {
            _tmpRegistration_number = _cursor.getString(_cursorIndexOfRegistrationNumber);
          }
          final String _tmpUpdated_at;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
          }
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          final String _tmpLogo_file;
          if (_cursor.isNull(_cursorIndexOfLogoFile)) {
            _tmpLogo_file = null;
          } else {
            _tmpLogo_file = _cursor.getString(_cursorIndexOfLogoFile);
          }
          final ImageFile _tmpImageFile;
          // The raw logo_file string is not kept on the partner; only the ImageFile that the
          // converter builds from it is passed on.
          _tmpImageFile = __rewardsTypeConverters.urlToImageFile(_tmpLogo_file);
          final BusinessType _tmpBusinessType;
          // slug and svg together form an optional BusinessType. It is null only when both columns
          // are NULL. With a slug but NULL svg, BusinessType gets null Icons and the slug.
          if (_cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfSvg)) {
            _tmpBusinessType = null;
          } else {
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final Icons _tmpIcons;
            if (!(_cursor.isNull(_cursorIndexOfSvg))) {
              final String _tmpSvg;
              if (_cursor.isNull(_cursorIndexOfSvg)) {
                _tmpSvg = null;
              } else {
                _tmpSvg = _cursor.getString(_cursorIndexOfSvg);
              }
              _tmpIcons = new Icons(_tmpSvg);
            } else {
              _tmpIcons = null;
            }
            _tmpBusinessType = new BusinessType(_tmpIcons,_tmpSlug);
          }
          final ClimatePartner _item = new ClimatePartner(_tmpAddress,_tmpBusiness_type_id,_tmpCity,_tmpCountry,_tmpCreated_at,_tmpDeleted_at,_tmpDistance,_tmpDistrict_court,_tmpEmail,_tmpClimatePartnerId,_tmpLatitude,_tmpLongitude,_tmpName,_tmpParent,_tmpParent_id,_tmpPhone_number,_tmpPostal_code,_tmpRegistration_number,_tmpUpdated_at,_tmpWebsite,_tmpImageFile,_tmpBusinessType);
          // Adds the partner to the caller's list for this offer. The list belongs to the caller,
          // so no write-back is needed.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each key's value in the map, where keys are offer ids, with that Offer and its
  // partner list. Keys with no matching Offer row keep whatever value they had, which is null when
  // the public read methods call it.
  private void __fetchRelationshipOfferAscomZenraniaChangersDomainModelRewardsOfferWithClimatePartners(
      final LongSparseArray<OfferWithClimatePartners> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // if the map is too big, query it in batches of 999 keys
    if (_map.size() > 999) {
      // A batch copies only the keys, with null values, into a separate map. That is why putAll
      // must copy the results back into _map after each recursive call. For example, 1200 keys run
      // as 999 and then 201.
      LongSparseArray<OfferWithClimatePartners> _tmpInnerMap = new LongSparseArray<OfferWithClimatePartners>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipOfferAscomZenraniaChangersDomainModelRewardsOfferWithClimatePartners(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<OfferWithClimatePartners>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipOfferAscomZenraniaChangersDomainModelRewardsOfferWithClimatePartners(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is explicit, and its order must match the fixed indexes below; offerId is at
    // index 8.
    _stringBuilder.append("SELECT `co2_avoided`,`cost`,`created_at`,`deleted_at`,`description`,`enabled`,`expires_at`,`how_to`,`offerId`,`cachedId`,`image_file`,`limit_per_user`,`limit_timeframe`,`offer_codes`,`offer_display_format_id`,`offer_stats`,`offer_type_id`,`remaining`,`terms`,`title`,`updated_at`,`website_name`,`website_url`,`wishlisted` FROM `Offer` WHERE `offerId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Reads inside the caller's transaction; the cursor is closed in the finally block below on
    // every path, including the early return.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is found by name. If it is absent the method returns without filling
      // anything, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "offerId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCo2Avoided = 0;
      final int _cursorIndexOfCost = 1;
      final int _cursorIndexOfCreatedAt = 2;
      final int _cursorIndexOfDeletedAt = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfEnabled = 5;
      final int _cursorIndexOfExpiresAt = 6;
      final int _cursorIndexOfHowTo = 7;
      final int _cursorIndexOfOfferId = 8;
      final int _cursorIndexOfCachedId = 9;
      final int _cursorIndexOfImageFile = 10;
      final int _cursorIndexOfLimitPerUser = 11;
      final int _cursorIndexOfLimitTimeframe = 12;
      final int _cursorIndexOfOfferCodes = 13;
      final int _cursorIndexOfOfferDisplayFormatId = 14;
      final int _cursorIndexOfOfferStats = 15;
      final int _cursorIndexOfOfferTypeId = 16;
      final int _cursorIndexOfRemaining = 17;
      final int _cursorIndexOfTerms = 18;
      final int _cursorIndexOfTitle = 19;
      final int _cursorIndexOfUpdatedAt = 20;
      final int _cursorIndexOfWebsiteName = 21;
      final int _cursorIndexOfWebsiteUrl = 22;
      final int _cursorIndexOfWishlisted = 23;
      // First pass: one empty partner list per distinct offerId, created before the partner helper
      // runs, because that helper only adds to lists that already exist.
      final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartners = new LongSparseArray<ArrayList<ClimatePartner>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
        ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartners.get(_tmpKey);
        if (_tmpClimatePartnersCollection == null) {
          _tmpClimatePartnersCollection = new ArrayList<ClimatePartner>();
          _collectionClimatePartners.put(_tmpKey, _tmpClimatePartnersCollection);
        }
      }
      // Rewinds so the second pass sees every offer row again.
      _cursor.moveToPosition(-1);
      // Fills the lists created above in place, through the cross-reference join.
      __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartners);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // Rows whose offerId was not requested are skipped, so the map gains no new keys.
        if (_map.containsKey(_tmpKey_1)) {
          final Offer _tmpOffer;
          // An Offer row whose columns are all NULL becomes a null Offer inside the pair rather
          // than an Offer of defaults.
          if (_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted)) {
            _tmpOffer = null;
          } else {
            final int _tmpCo2_avoided;
            // co2_avoided, cost, enabled, limit and id columns are read without null checks; only
            // text columns keep SQL NULL as null.
            _tmpCo2_avoided = _cursor.getInt(_cursorIndexOfCo2Avoided);
            final double _tmpCost;
            _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpDeleted_at;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeleted_at = null;
            } else {
              _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            final String _tmpExpires_at;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpires_at = null;
            } else {
              _tmpExpires_at = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final String _tmpHow_to;
            if (_cursor.isNull(_cursorIndexOfHowTo)) {
              _tmpHow_to = null;
            } else {
              _tmpHow_to = _cursor.getString(_cursorIndexOfHowTo);
            }
            final int _tmpOfferId;
            _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
            final long _tmpCachedId;
            _tmpCachedId = _cursor.getLong(_cursorIndexOfCachedId);
            final String _tmpImage_file;
            if (_cursor.isNull(_cursorIndexOfImageFile)) {
              _tmpImage_file = null;
            } else {
              _tmpImage_file = _cursor.getString(_cursorIndexOfImageFile);
            }
            final ImageFile _tmpImageFile;
            // Only the ImageFile built from image_file reaches the Offer; the raw string is not
            // stored on it.
            _tmpImageFile = __rewardsTypeConverters.urlToImageFile(_tmpImage_file);
            final int _tmpLimit_per_user;
            _tmpLimit_per_user = _cursor.getInt(_cursorIndexOfLimitPerUser);
            final int _tmpLimit_timeframe;
            _tmpLimit_timeframe = _cursor.getInt(_cursorIndexOfLimitTimeframe);
            final String _tmpOffer_codes;
            if (_cursor.isNull(_cursorIndexOfOfferCodes)) {
              _tmpOffer_codes = null;
            } else {
              _tmpOffer_codes = _cursor.getString(_cursorIndexOfOfferCodes);
            }
            final int _tmpOffer_display_format_id;
            _tmpOffer_display_format_id = _cursor.getInt(_cursorIndexOfOfferDisplayFormatId);
            final String _tmpOffer_stats;
            if (_cursor.isNull(_cursorIndexOfOfferStats)) {
              _tmpOffer_stats = null;
            } else {
              _tmpOffer_stats = _cursor.getString(_cursorIndexOfOfferStats);
            }
            final int _tmpOffer_type_id;
            _tmpOffer_type_id = _cursor.getInt(_cursorIndexOfOfferTypeId);
            final int _tmpRemaining;
            _tmpRemaining = _cursor.getInt(_cursorIndexOfRemaining);
            final String _tmpTerms;
            if (_cursor.isNull(_cursorIndexOfTerms)) {
              _tmpTerms = null;
            } else {
              _tmpTerms = _cursor.getString(_cursorIndexOfTerms);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUpdated_at;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final String _tmpWebsite_name;
            if (_cursor.isNull(_cursorIndexOfWebsiteName)) {
              _tmpWebsite_name = null;
            } else {
              _tmpWebsite_name = _cursor.getString(_cursorIndexOfWebsiteName);
            }
            final String _tmpWebsite_url;
            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
              _tmpWebsite_url = null;
            } else {
              _tmpWebsite_url = _cursor.getString(_cursorIndexOfWebsiteUrl);
            }
            final boolean _tmpWishlisted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWishlisted);
            // wishlisted uses the same 0 or 1 encoding as the voucher's redeemed flag.
            _tmpWishlisted = _tmp_1 != 0;
            _tmpOffer = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImageFile,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
          }
          // Falls back to a new empty list, so OfferWithClimatePartners never receives a null
          // partner list.
          ArrayList<ClimatePartner> _tmpClimatePartnersCollection_1 = _collectionClimatePartners.get(_cursor.getLong(_cursorIndexOfOfferId));
          if (_tmpClimatePartnersCollection_1 == null) {
            _tmpClimatePartnersCollection_1 = new ArrayList<ClimatePartner>();
          }
          // Replaces the null placeholder for this key. Offer ids are read as long here while
          // Offer holds an int offerId.
          _map.put(_tmpKey_1, new OfferWithClimatePartners(_tmpOffer,_tmpClimatePartnersCollection_1));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
