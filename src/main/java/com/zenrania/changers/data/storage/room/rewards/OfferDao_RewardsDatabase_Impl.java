/*
 * Stores reward offers in a Room database and reads them back, each paired with the climate
 * partners linked to it through the OfferClimatePartnerCrossRef table. Writes go through one
 * insertion adapter and two reusable prepared statements set up in the constructor, and each write
 * runs inside a transaction on Room's coroutine executor. Reads select Offer rows and collect
 * their offerId values into a sparse map. They then call the private relationship fetcher, which
 * fills that map with ClimatePartner lists using one joined query per batch of keys. A second pass
 * over the same cursor builds OfferWithClimatePartners values, and the two Flow reads rerun
 * whenever the Offer, ClimatePartner or cross-reference tables change.
 */
package com.zenrania.changers.data.storage.room.rewards;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements OfferDao against the RoomDatabase given to the constructor. The suspend methods take
 * a Kotlin Continuation and return what CoroutinesRoom.execute returns, so Kotlin callers see them
 * as suspend functions. The Flow methods return cold flows that query only while collected.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferDao_RewardsDatabase_Impl implements OfferDao {
  // Every statement, cursor and transaction in this class goes through this database, and the
  // adapter and shared statements below are bound to it as well.
  private final RoomDatabase __db;

  // Writes Offer entities with INSERT OR REPLACE; insertOffers is its only user.
  private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;

  // Converts ImageFile values to and from the text kept in the image_file and logo_file columns.
  // It is created here rather than supplied by the database builder, which matches
  // getRequiredConverters returning an empty list.
  private final RewardsTypeConverters __rewardsTypeConverters = new RewardsTypeConverters();

  // Holds the statement that empties the Offer table; each acquire must be paired with a release
  // so the compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOffers;

  // Holds the statement that sets the wishlisted flag for one offerId; its two placeholders are
  // rebound on every call before it runs.
  private final SharedSQLiteStatement __preparedStmtOfSetIsOfferWishlisted;

  // No query runs here; the constructor only wires the insertion adapter and the two statement
  // holders to __db.
  public OfferDao_RewardsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used in bind below: position 1 is
        // co2_avoided and 24 is wishlisted. nullif(?, 0) stores NULL in cachedId whenever the
        // bound value is 0, so an Offer whose cachedId is 0 never writes a literal 0 there. OR
        // REPLACE makes a row that clashes with an existing one on a unique or primary key replace
        // it instead of aborting the whole insert.
        return "INSERT OR REPLACE INTO `Offer` (`co2_avoided`,`cost`,`created_at`,`deleted_at`,`description`,`enabled`,`expires_at`,`how_to`,`offerId`,`cachedId`,`image_file`,`limit_per_user`,`limit_timeframe`,`offer_codes`,`offer_display_format_id`,`offer_stats`,`offer_type_id`,`remaining`,`terms`,`title`,`updated_at`,`website_name`,`website_url`,`wishlisted`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        // Positions must follow the column list in createQuery; if one field moved, it would be
        // written into a neighbouring column, and SQLite's loose typing might accept it without an
        // error.
        stmt.bindLong(1, value.getCo2_avoided());
        stmt.bindDouble(2, value.getCost());
        if (value.getCreated_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeleted_at());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the read paths turn any nonzero integer back into true.
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getExpires_at() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpires_at());
        }
        if (value.getHow_to() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHow_to());
        }
        stmt.bindLong(9, value.getOfferId());
        // Bound unchanged; the nullif in the SQL, not this code, maps 0 to NULL.
        stmt.bindLong(10, value.getCachedId());
        final String _tmp_1;
        // The converter decides the text stored for the image; when it returns null the column
        // gets NULL instead of passing null to bindString.
        _tmp_1 = __rewardsTypeConverters.imageFileToUrl(value.getImage_file());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindLong(12, value.getLimit_per_user());
        stmt.bindLong(13, value.getLimit_timeframe());
        if (value.getOffer_codes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOffer_codes());
        }
        stmt.bindLong(15, value.getOffer_display_format_id());
        if (value.getOffer_stats() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOffer_stats());
        }
        stmt.bindLong(17, value.getOffer_type_id());
        stmt.bindLong(18, value.getRemaining());
        if (value.getTerms() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTerms());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdated_at());
        }
        if (value.getWebsite_name() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWebsite_name());
        }
        if (value.getWebsite_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getWebsite_url());
        }
        final int _tmp_2;
        // A true flag is always written as 1, which is exactly what the wishlisted = 1 filter in
        // getOffersWishlist matches.
        _tmp_2 = value.getWishlisted() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteOffers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every Offer row because there is no WHERE clause; the statement itself names no
        // other table.
        final String _query = "DELETE FROM Offer";
        return _query;
      }
    };
    this.__preparedStmtOfSetIsOfferWishlisted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag as 1 or 0 and placeholder 2 is the offerId. If no row has that
        // offerId, the update changes nothing and raises no error.
        final String _query = "UPDATE Offer SET wishlisted = ? WHERE offerId = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row already written in this call. An empty list
  // commits a transaction that changes nothing. The true argument makes Room run the callable on
  // its transaction executor, and observers of Offer are told of the change after the commit.
  @Override
  public Object insertOffers(final List<Offer> offers,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOffer.insert(offers);
          // Reached only after every insert returned; without it, the endTransaction in the
          // finally block would roll the batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the Offer table inside a transaction. The statement is acquired before the transaction
  // begins and released in the finally block after it ends, so it is handed back even when the
  // delete throws.
  @Override
  public Object deleteOffers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOffers.acquire();
        __db.beginTransaction();
        try {
          // The affected row count is discarded; deleting from an already empty table succeeds
          // with a count of zero.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOffers.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets or clears the wishlisted flag of the offer with the given offerId. For example, offerId
  // 42 with wishlisted true binds 1 and 42, which gives UPDATE Offer SET wishlisted = 1 WHERE
  // offerId = 42. Once that commits, the wishlist flow reruns and includes that row.
  @Override
  public Object setIsOfferWishlisted(final int offerId, final boolean wishlisted,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsOfferWishlisted.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Uses the same 1/0 encoding as the insert path, so the wishlist query's = 1 filter sees
        // this change.
        _tmp = wishlisted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, offerId);
        // Arguments are bound before the transaction starts, so the transaction wraps only the
        // single UPDATE.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, inside finally, so the statement is handed back even if
          // the update throws.
          __preparedStmtOfSetIsOfferWishlisted.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns one page of offers ordered by cachedId, each with its climate partners. For example,
  // limit 20 and offset 40 skip the first 40 rows in cachedId order and return at most the next
  // 20, so a page past the end comes back as an empty list. In SQLite a negative LIMIT means no
  // upper bound. The offer query and the partner lookup share one transaction, so both read the
  // same state of the tables.
  @Override
  public Object getOffers(final int limit, final int offset,
      final Continuation<? super List<OfferWithClimatePartners>> continuation) {
    final String _sql = "SELECT * FROM Offer ORDER BY cachedId LIMIT ? OFFSET ?";
    // The statement and its two values are prepared on the caller's thread; the callable only runs
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // Lets cancellation of the calling coroutine interrupt the running query instead of waiting
    // for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<OfferWithClimatePartners>>() {
      @Override
      public List<OfferWithClimatePartners> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is walked twice: first to collect offerIds, then, after a rewind, to build
          // the results.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indices are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException here, before any row is read.
            final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2_avoided");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfCachedId = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedId");
            final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
            final int _cursorIndexOfLimitPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_per_user");
            final int _cursorIndexOfLimitTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_timeframe");
            final int _cursorIndexOfOfferCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_codes");
            final int _cursorIndexOfOfferDisplayFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_display_format_id");
            final int _cursorIndexOfOfferStats = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_stats");
            final int _cursorIndexOfOfferTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_type_id");
            final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final int _cursorIndexOfWishlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlisted");
            // Keyed by offerId and filled with empty lists now, so the fetcher knows which keys to
            // query and already has a list to add to for each one.
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartners = new LongSparseArray<ArrayList<ClimatePartner>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
              // Rows that share an offerId share one list; this check stops a later row from
              // replacing the list created for an earlier one.
              if (_collectionClimatePartners.get(_tmpKey) == null) {
                _collectionClimatePartners.put(_tmpKey, new ArrayList<ClimatePartner>());
              }
            }
            // Rewinds to before the first row so the building loop's moveToNext starts at row 0;
            // without it the second loop would find no rows.
            _cursor.moveToPosition(-1);
            // Fills each list in the map in place; it must run after the keys are collected and
            // before the loop below reads the lists.
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartners);
            // Sized to the row count, since each row adds exactly one item whether its Offer is
            // null or not.
            final List<OfferWithClimatePartners> _result = new ArrayList<OfferWithClimatePartners>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final OfferWithClimatePartners _item;
              final Offer _tmpOffer;
              // A null Offer comes only from a row in which every one of the 24 columns is NULL;
              // any other row is mapped field by field, even when some of its columns are NULL.
              if (!(_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
                final int _tmpCo2_avoided;
                // Primitive columns are read without a NULL check, so a NULL here yields whatever
                // the cursor returns for NULL instead of failing.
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
                // Any nonzero value counts as true, so the 1 written by the insert reads back as
                // true.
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
                // Read as an int for the Offer, while the map key uses a long read of the same
                // column.
                _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
                final long _tmpCachedId;
                _tmpCachedId = _cursor.getLong(_cursorIndexOfCachedId);
                final ImageFile _tmpImage_file;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfImageFile)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfImageFile);
                }
                // The converter receives null when image_file is NULL and decides what ImageFile,
                // if any, that becomes.
                _tmpImage_file = __rewardsTypeConverters.urlToImageFile(_tmp_1);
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWishlisted);
                _tmpWishlisted = _tmp_2 != 0;
                // Arguments follow the same field order as the INSERT column list and must match
                // the order of Offer's constructor parameters.
                _tmpOffer = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImage_file,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
              } else  {
                _tmpOffer = null;
              }
              // Finds the partner list by this row's offerId; falling back to a new empty list
              // means an item's partner list is never null.
              final ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartners.get(_cursor.getLong(_cursorIndexOfOfferId));
              final ArrayList<ClimatePartner> _tmpClimatePartners = _tmpClimatePartnersCollection != null ? _tmpClimatePartnersCollection : new ArrayList<ClimatePartner>();
              _item = new OfferWithClimatePartners(_tmpOffer,_tmpClimatePartners);
              _result.add(_item);
            }
            // The finally blocks below close the cursor and release the statement before
            // endTransaction runs.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here because this query runs only once; the Flow methods instead release
            // theirs in finalize, since they rerun the same statement.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits the wishlisted offers ordered by cachedId, each with its partners. The flow reruns
  // call() whenever OfferClimatePartnerCrossRef, ClimatePartner or Offer changes, so toggling a
  // flag through setIsOfferWishlisted produces a new list. An empty wishlist emits an empty list.
  @Override
  public Flow<List<OfferWithClimatePartners>> getOffersWishlist() {
    final String _sql = "SELECT * FROM Offer WHERE wishlisted = 1 ORDER BY cachedId";
    // There are no arguments to bind, and the same statement object serves every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // These are the tables whose changes trigger a new query; they match the three tables the
    // callable reads.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"OfferClimatePartnerCrossRef",
        "ClimatePartner", "Offer"}, new Callable<List<OfferWithClimatePartners>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<OfferWithClimatePartners> call() throws Exception {
        // Uses the same two-pass read as getOffers, inside a transaction so the offer rows and
        // their partner rows come from one state of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2_avoided");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfCachedId = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedId");
            final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
            final int _cursorIndexOfLimitPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_per_user");
            final int _cursorIndexOfLimitTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_timeframe");
            final int _cursorIndexOfOfferCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_codes");
            final int _cursorIndexOfOfferDisplayFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_display_format_id");
            final int _cursorIndexOfOfferStats = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_stats");
            final int _cursorIndexOfOfferTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_type_id");
            final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final int _cursorIndexOfWishlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlisted");
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartners = new LongSparseArray<ArrayList<ClimatePartner>>();
            // Records each wishlisted offerId once, before the partner query runs.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
              if (_collectionClimatePartners.get(_tmpKey) == null) {
                _collectionClimatePartners.put(_tmpKey, new ArrayList<ClimatePartner>());
              }
            }
            _cursor.moveToPosition(-1);
            // Fetches partners only for the offerIds present in this result.
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartners);
            final List<OfferWithClimatePartners> _result = new ArrayList<OfferWithClimatePartners>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final OfferWithClimatePartners _item;
              final Offer _tmpOffer;
              if (!(_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
                final int _tmpCo2_avoided;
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
                final ImageFile _tmpImage_file;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfImageFile)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfImageFile);
                }
                _tmpImage_file = __rewardsTypeConverters.urlToImageFile(_tmp_1);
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWishlisted);
                _tmpWishlisted = _tmp_2 != 0;
                _tmpOffer = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImage_file,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
              } else  {
                _tmpOffer = null;
              }
              final ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartners.get(_cursor.getLong(_cursorIndexOfOfferId));
              final ArrayList<ClimatePartner> _tmpClimatePartners = _tmpClimatePartnersCollection != null ? _tmpClimatePartnersCollection : new ArrayList<ClimatePartner>();
              _item = new OfferWithClimatePartners(_tmpOffer,_tmpClimatePartners);
              _result.add(_item);
            }
            // Unlike getOffers, only the cursor is closed afterwards; the statement stays acquired
            // for the next emission.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Emits the offer with the given offerId together with its partners, and emits again whenever
  // any of the three listed tables changes. If no row matches, the emitted value is null.
  @Override
  public Flow<OfferWithClimatePartners> getOfferById(final int offerId) {
    final String _sql = "SELECT * FROM Offer WHERE offerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, so every rerun of the flow queries this same offerId.
    _statement.bindLong(_argIndex, offerId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"OfferClimatePartnerCrossRef",
        "ClimatePartner", "Offer"}, new Callable<OfferWithClimatePartners>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public OfferWithClimatePartners call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCo2Avoided = CursorUtil.getColumnIndexOrThrow(_cursor, "co2_avoided");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfHowTo = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfCachedId = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedId");
            final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
            final int _cursorIndexOfLimitPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_per_user");
            final int _cursorIndexOfLimitTimeframe = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_timeframe");
            final int _cursorIndexOfOfferCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_codes");
            final int _cursorIndexOfOfferDisplayFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_display_format_id");
            final int _cursorIndexOfOfferStats = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_stats");
            final int _cursorIndexOfOfferTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_type_id");
            final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "terms");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfWebsiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "website_name");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final int _cursorIndexOfWishlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlisted");
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartners = new LongSparseArray<ArrayList<ClimatePartner>>();
            // Every row here has the one offerId bound above, so the map ends up with at most one
            // key.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfOfferId);
              if (_collectionClimatePartners.get(_tmpKey) == null) {
                _collectionClimatePartners.put(_tmpKey, new ArrayList<ClimatePartner>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartners);
            final OfferWithClimatePartners _result;
            // Only the first row is mapped; moveToFirst returns false on an empty result, which
            // leads to the null result below.
            if (_cursor.moveToFirst()) {
              final Offer _tmpOffer;
              if (!(_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
                final int _tmpCo2_avoided;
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
                final ImageFile _tmpImage_file;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfImageFile)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfImageFile);
                }
                _tmpImage_file = __rewardsTypeConverters.urlToImageFile(_tmp_1);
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWishlisted);
                _tmpWishlisted = _tmp_2 != 0;
                _tmpOffer = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImage_file,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
              } else  {
                _tmpOffer = null;
              }
              final ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartners.get(_cursor.getLong(_cursorIndexOfOfferId));
              final ArrayList<ClimatePartner> _tmpClimatePartners = _tmpClimatePartnersCollection != null ? _tmpClimatePartnersCollection : new ArrayList<ClimatePartner>();
              _result = new OfferWithClimatePartners(_tmpOffer,_tmpClimatePartners);
            } else {
              // No matching offer, so the flow emits null; this happens, for example, after
              // deleteOffers empties the table.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Lists the type converters that must be supplied from outside for this DAO; the list is empty
  // because RewardsTypeConverters is created directly in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in _map the ClimatePartner rows joined to that key through
  // OfferClimatePartnerCrossRef, and keys with no links keep their empty list. The lists are
  // changed in place, so callers read the results from the same map they passed in.
  private void __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(
      final LongSparseArray<ArrayList<ClimatePartner>> _map) {
    // No keys means nothing to fetch, so no query is built.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, so a larger map is split into
    // chunks of at most MAX_BIND_PARAMETER_CNT keys, and each chunk is handled by a recursive
    // call. For example, with a cap of 999, 2500 keys give chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ClimatePartner>> _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk holds the same list objects as _map, so partners added for a chunk appear in
        // the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent at once and a new map started; the recursive call takes the
        // non-splitting path, since its size equals the cap.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; this is skipped when the key count is an exact multiple of
      // the cap, because the loop already sent the last full chunk.
      if (_tmpIndex > 0) {
        __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
      }
      // Returns here so the whole map is not queried again after its chunks.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 23 partner columns plus the junction's offerId, so each row can be filed under
    // the offer it links to. A partner linked to several requested offers comes back once per
    // link.
    _stringBuilder.append("SELECT `ClimatePartner`.`address` AS `address`,`ClimatePartner`.`business_type_id` AS `business_type_id`,`ClimatePartner`.`city` AS `city`,`ClimatePartner`.`country` AS `country`,`ClimatePartner`.`created_at` AS `created_at`,`ClimatePartner`.`deleted_at` AS `deleted_at`,`ClimatePartner`.`distance` AS `distance`,`ClimatePartner`.`district_court` AS `district_court`,`ClimatePartner`.`email` AS `email`,`ClimatePartner`.`climatePartnerId` AS `climatePartnerId`,`ClimatePartner`.`latitude` AS `latitude`,`ClimatePartner`.`longitude` AS `longitude`,`ClimatePartner`.`name` AS `name`,`ClimatePartner`.`parent` AS `parent`,`ClimatePartner`.`parent_id` AS `parent_id`,`ClimatePartner`.`phone_number` AS `phone_number`,`ClimatePartner`.`postal_code` AS `postal_code`,`ClimatePartner`.`registration_number` AS `registration_number`,`ClimatePartner`.`updated_at` AS `updated_at`,`ClimatePartner`.`website` AS `website`,`ClimatePartner`.`logo_file` AS `logo_file`,`ClimatePartner`.`slug` AS `slug`,`ClimatePartner`.`svg` AS `svg`,_junction.`offerId` FROM `OfferClimatePartnerCrossRef` AS _junction INNER JOIN `ClimatePartner` ON (_junction.`climatePartnerId` = `ClimatePartner`.`climatePartnerId`) WHERE _junction.`offerId` IN (");
    final int _inputSize = _map.size();
    // Writes one comma-separated ? per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order; the order of the IN values does not change which
    // rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The cursor is walked once from start to end and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.offerId
      final int _itemKeyIndex = 23;
      // Positions come from the SELECT list above rather than from lookups by name, so any change
      // to that column list must keep these indices in step.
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
        // This link's offerId decides which offer's list receives the partner.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ClimatePartner> _tmpRelation = _map.get(_tmpKey);
        // A row whose key is not in _map is skipped rather than adding a new entry to the map.
        if (_tmpRelation != null) {
          final ClimatePartner _item_1;
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final int _tmpBusiness_type_id;
          // Primitive columns such as business_type_id, climatePartnerId, latitude and longitude
          // are read without NULL checks.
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
          // distance is a boxed Double, so a NULL column stays null instead of becoming a number.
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
          final int _tmpClimate_partner_id;
          _tmpClimate_partner_id = _cursor.getInt(_cursorIndexOfClimatePartnerId);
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
          final ImageFile _tmpLogo_file;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLogoFile)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLogoFile);
          }
          // logo_file goes through the same converter as the Offer image_file column.
          _tmpLogo_file = __rewardsTypeConverters.urlToImageFile(_tmp);
          final BusinessType _tmpBusiness_type;
          // BusinessType is null only when both slug and svg are NULL; if either has a value, an
          // object is built, and the other part may still be null.
          if (_cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfSvg)) {
            _tmpBusiness_type = null;
          } else {
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final Icons _tmpIcons;
            // Icons is built only when svg is not NULL, so a BusinessType can carry a slug with
            // null icons.
            if (!_cursor.isNull(_cursorIndexOfSvg)) {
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
            _tmpBusiness_type = new BusinessType(_tmpIcons,_tmpSlug);
          }
          // Arguments must follow the order of ClimatePartner's constructor, with the BusinessType
          // built from slug and svg passed last.
          _item_1 = new ClimatePartner(_tmpAddress,_tmpBusiness_type_id,_tmpCity,_tmpCountry,_tmpCreated_at,_tmpDeleted_at,_tmpDistance,_tmpDistrict_court,_tmpEmail,_tmpClimate_partner_id,_tmpLatitude,_tmpLongitude,_tmpName,_tmpParent,_tmpParent_id,_tmpPhone_number,_tmpPostal_code,_tmpRegistration_number,_tmpUpdated_at,_tmpWebsite,_tmpLogo_file,_tmpBusiness_type);
          // Appending keeps the cursor's row order within each offer's list; the query has no
          // ORDER BY, so that order is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed even if mapping a row throws; any lists already partly filled stay in _map.
      _cursor.close();
    }
  }
}
