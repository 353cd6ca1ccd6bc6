/*
 * Stores reward offers in a Room database and reads them back together with the climate partners
 * linked to each offer through the OfferClimatePartnerCrossRef table. Writes (bulk
 * insert-or-replace, delete-all and a wishlist-flag update) are suspend calls run through
 * CoroutinesRoom.execute, each inside its own transaction. Reads map Offer rows to
 * OfferWithClimatePartners in two cursor passes: the first registers an empty partner list per
 * offerId, the private relationship fetch fills those lists with one IN query (split into batches
 * when needed), and the second pass builds the offers and pairs each with its list. The wishlist
 * and by-id reads return Flows that re-run whenever any of the three involved tables is written;
 * the paged read runs once. ImageFile values cross the column boundary as strings through one
 * shared RewardsTypeConverters instance.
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
 * Implements OfferDao on top of a single RoomDatabase; the insertion adapter and both shared
 * statements are bound to that database in the constructor, so an instance belongs to the database
 * it wraps and should not outlive it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferDao_OffersDatabase_Impl implements OfferDao {
  // Database every query, transaction and shared statement goes through; it is also handed to
  // CoroutinesRoom so the work runs on that database's executors.
  private final RoomDatabase __db;

  // Writes whole Offer rows with INSERT OR REPLACE, so an offer that clashes with a stored row on
  // a unique key overwrites that row instead of failing.
  private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;

  // Reusable statement for the delete-all query; every acquire must be paired with a release so
  // the cached statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOffers;

  // Two-parameter update, flag first and offer id second; its arguments are bound afresh on each
  // use by setIsOfferWishlisted.
  private final SharedSQLiteStatement __preparedStmtOfSetIsOfferWishlisted;

  // One converter instance shared by the insert binder and every read path, mapping ImageFile
  // values to and from their stored string form.
  private final RewardsTypeConverters __rewardsTypeConverters = new RewardsTypeConverters();

  // Supplies the SQL text for the insertion adapter and both shared statements; the statements
  // themselves are compiled when first acquired, not here.
  public OfferDao_OffersDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter numbers used in bind. Position 10 is cachedId
        // wrapped in nullif, so a cachedId of 0 is written as NULL while a cachedId of 7 is
        // written as 7; what a NULL becomes is then up to the column's schema.
        return "INSERT OR REPLACE INTO `Offer` (`co2_avoided`,`cost`,`created_at`,`deleted_at`,`description`,`enabled`,`expires_at`,`how_to`,`offerId`,`cachedId`,`image_file`,`limit_per_user`,`limit_timeframe`,`offer_codes`,`offer_display_format_id`,`offer_stats`,`offer_type_id`,`remaining`,`terms`,`title`,`updated_at`,`website_name`,`website_url`,`wishlisted`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        // Parameters 1 to 24 follow the column list in createQuery one for one; adding, removing
        // or reordering a column means changing both places and the read paths together.
        stmt.bindLong(1, value.getCo2_avoided());
        stmt.bindDouble(2, value.getCost());
        // Nullable strings bind as SQL NULL instead of throwing, so a missing created_at is stored
        // as NULL and comes back as null on read.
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
        // Booleans are stored as integers, true as 1 and false as 0; the read paths turn any
        // nonzero value back into true.
        final int _tmp = value.getEnabled() ? 1 : 0;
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
        // The raw cachedId is bound here; the nullif in the SQL text is what turns a 0 into NULL.
        stmt.bindLong(10, value.getCachedId());
        // The image goes through imageFileToUrl; a null string from the converter is stored as
        // NULL, and every read feeds this column back through urlToImageFile.
        final String _tmp_1 = __rewardsTypeConverters.imageFileToUrl(value.getImage_file());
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
        // Stored as 1 or 0, which is what the wishlisted = 1 filter in getOffersWishlist relies
        // on.
        final int _tmp_2 = value.getWishlisted() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteOffers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Offer row is removed. Only the Offer table is named, so this
        // statement itself deletes no cross-reference or partner rows.
        final String _query = "DELETE FROM Offer";
        return _query;
      }
    };
    this.__preparedStmtOfSetIsOfferWishlisted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 takes the new flag as 1 or 0 and parameter 2 the offer id; an id with no
        // matching row updates nothing and raises no error.
        final String _query = "UPDATE Offer SET wishlisted = ? WHERE offerId = ?";
        return _query;
      }
    };
  }

  // Suspends until the whole list is written in one transaction: if any row fails, endTransaction
  // runs without setTransactionSuccessful and none of the list is kept. An empty list commits an
  // empty transaction.
  @Override
  public Object insertOffers(final List<Offer> offers, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the callable in a transaction context, on the
    // database's transaction executor rather than the plain query one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and executes the compiled insert once per offer; two offers in the list that
          // clash on a unique key end up stored as the later one.
          __insertionAdapterOfOffer.insert(offers);
          // Marking success before returning is what lets endTransaction commit; an exception
          // skips this line and the finally block rolls the writes back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the success and the failure path, so the transaction is never left open
          // when insert throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes every cached offer in one transaction and suspends until that is done.
  @Override
  public Object deleteOffers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released only in the finally, after endTransaction,
        // so a failing delete still returns the statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOffers.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; the caller only learns that the delete
          // finished.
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

  // Sets the wishlisted column of the offer with this id. Because getOffersWishlist and
  // getOfferById observe the Offer table, their Flows re-emit after this write commits.
  @Override
  public Object setIsOfferWishlisted(final int id, final boolean wishlisted,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsOfferWishlisted.acquire();
        // The binds must follow the ? order of the UPDATE text; for id 42 and wishlisted true the
        // statement gets 1 at index 1 and 42 at index 2.
        int _argIndex = 1;
        final int _tmp = wishlisted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // A count of 0, from an unknown id, is not treated as an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetIsOfferWishlisted.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads one page of offers ordered by cachedId, each paired with its climate partners; a
  // one-shot suspend read that is not observed for later changes.
  @Override
  public Object getOffers(final int limit, final int offset,
      final Continuation<? super List<OfferWithClimatePartners>> continuation) {
    // For example limit 20 and offset 40 return the 41st to 60th rows in cachedId order. In SQLite
    // a negative LIMIT means no upper bound, and an offset past the last row gives an empty list.
    final String _sql = "SELECT * FROM Offer ORDER BY cachedId LIMIT ? OFFSET ?";
    // Pooled query object; it is released in the inner finally once the cursor is closed, so it
    // must not be touched after call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // CoroutinesRoom cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<OfferWithClimatePartners>>() {
      @Override
      public List<OfferWithClimatePartners> call() throws Exception {
        // The read runs inside a transaction so the Offer query and the later partner query see
        // the same database state; without it a write between the two could pair offers with
        // partner lists from a different moment.
        __db.beginTransaction();
        try {
          // Column indexes are looked up by name below rather than assumed from SELECT * order;
          // each lookup throws if the column is missing, so a renamed column fails here instead of
          // reading the wrong data.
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
            // Maps each offerId to the partner list that will belong to it; LongSparseArray keeps
            // the keys sorted and stores them without boxing.
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartner = new LongSparseArray<ArrayList<ClimatePartner>>();
            // First pass: register one empty list per distinct offerId. A repeated offerId finds
            // its existing list, so rows sharing an id share one list object.
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfOfferId);
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartner.get(_key);
              if (_tmpClimatePartnersCollection == null) {
                _tmpClimatePartnersCollection = new ArrayList<ClimatePartner>();
                _collectionClimatePartner.put(_key, _tmpClimatePartnersCollection);
              }
            }
            // Rewind to before the first row so the second loop's moveToNext starts at row 0;
            // without it the cursor would still be past the end and the result would be empty.
            _cursor.moveToPosition(-1);
            // Fills the lists in place with the partner query; these are the same list objects the
            // second pass looks up, which is how partners reach the results.
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartner);
            // Sized to the row count, since every row adds exactly one entry.
            final List<OfferWithClimatePartners> _result = new ArrayList<OfferWithClimatePartners>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Offer _item;
              // An Offer is built unless all 24 columns are NULL; such a row still adds an entry,
              // holding a null offer and the list found for its key.
              if (! (_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
                final int _tmpCo2_avoided;
                // Primitive columns are read directly with getInt or getDouble; only string
                // columns and the converter input get an isNull check first.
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
                // The Offer receives offerId as an int, while the partner map is keyed by the same
                // column read as a long.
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
                // A NULL image column reaches urlToImageFile as null; what that yields is decided
                // by the converter.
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
                // The argument order matches the column order of the insert statement and must
                // stay in step with Offer's constructor.
                _item = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImage_file,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
              }  else  {
                _item = null;
              }
              // Looks up the list filled for this row's offerId; the fallback empty list applies
              // only if the key was never registered, keeping the partners argument non-null.
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection_1 = _collectionClimatePartner.get(_cursor.getLong(_cursorIndexOfOfferId));
              if(_tmpClimatePartnersCollection_1 == null) {
                _tmpClimatePartnersCollection_1 = new ArrayList<ClimatePartner>();
              }
              final OfferWithClimatePartners _tmpOffer;
              _tmpOffer = new OfferWithClimatePartners(_item,_tmpClimatePartnersCollection_1);
              _result.add(_tmpOffer);
            }
            // Committed only after every row is mapped; an exception while mapping skips this and
            // the transaction ends without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor and returns the query to Room's pool before the transaction ends,
            // on success and failure alike.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Observes the offers whose wishlisted flag is 1, in cachedId order, each with its partners; the
  // Flow re-runs the whole read whenever Offer, ClimatePartner or OfferClimatePartnerCrossRef is
  // written.
  @Override
  public Flow<List<OfferWithClimatePartners>> getOffersWishlist() {
    final String _sql = "SELECT * FROM Offer WHERE wishlisted = 1 ORDER BY cachedId";
    // Created once for the life of the Flow and reused by every re-run, which is why it is
    // released in finalize rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // These table names are what the invalidation tracker watches; a write to a table not listed
    // here triggers no new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"OfferClimatePartnerCrossRef",
        "ClimatePartner",
        "Offer"}, new Callable<List<OfferWithClimatePartners>>() {
      @Override
      public List<OfferWithClimatePartners> call() throws Exception {
        // Same transaction and two-pass mapping as getOffers; only the query text and the lifetime
        // of the statement differ.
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
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartner = new LongSparseArray<ArrayList<ClimatePartner>>();
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfOfferId);
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartner.get(_key);
              if (_tmpClimatePartnersCollection == null) {
                _tmpClimatePartnersCollection = new ArrayList<ClimatePartner>();
                _collectionClimatePartner.put(_key, _tmpClimatePartnersCollection);
              }
            }
            // Rewinds for the second pass, exactly as in getOffers.
            _cursor.moveToPosition(-1);
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartner);
            final List<OfferWithClimatePartners> _result = new ArrayList<OfferWithClimatePartners>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Offer _item;
              // Same all-NULL rule as getOffers: such a row yields a null Offer inside a non-null
              // wrapper.
              if (! (_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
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
                _item = new Offer(_tmpCo2_avoided,_tmpCost,_tmpCreated_at,_tmpDeleted_at,_tmpDescription,_tmpEnabled,_tmpExpires_at,_tmpHow_to,_tmpOfferId,_tmpCachedId,_tmpImage_file,_tmpLimit_per_user,_tmpLimit_timeframe,_tmpOffer_codes,_tmpOffer_display_format_id,_tmpOffer_stats,_tmpOffer_type_id,_tmpRemaining,_tmpTerms,_tmpTitle,_tmpUpdated_at,_tmpWebsite_name,_tmpWebsite_url,_tmpWishlisted);
              }  else  {
                _item = null;
              }
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection_1 = _collectionClimatePartner.get(_cursor.getLong(_cursorIndexOfOfferId));
              if(_tmpClimatePartnersCollection_1 == null) {
                _tmpClimatePartnersCollection_1 = new ArrayList<ClimatePartner>();
              }
              final OfferWithClimatePartners _tmpOffer;
              _tmpOffer = new OfferWithClimatePartners(_item,_tmpClimatePartnersCollection_1);
              _result.add(_tmpOffer);
            }
            // Each run emits a fresh list; an empty wishlist emits an empty list rather than
            // nothing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement stays bound for the next
            // invalidation.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query once this callable is garbage collected, after the Flow no
      // longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the single offer with this offerId together with its partners, re-emitting on writes
  // to any of the three tables; it emits null while no row matches.
  @Override
  public Flow<OfferWithClimatePartners> getOfferById(final int id) {
    final String _sql = "SELECT * FROM Offer WHERE offerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and every re-run of the Flow reuses that binding.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"OfferClimatePartnerCrossRef",
        "ClimatePartner",
        "Offer"}, new Callable<OfferWithClimatePartners>() {
      @Override
      public OfferWithClimatePartners call() throws Exception {
        // The transaction keeps the Offer row and its partner rows consistent with each other
        // across the two queries.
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
            final LongSparseArray<ArrayList<ClimatePartner>> _collectionClimatePartner = new LongSparseArray<ArrayList<ClimatePartner>>();
            // The first pass still walks every row although only the first is mapped below; with
            // offerId matched by equality the map normally ends up with a single key.
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfOfferId);
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection = _collectionClimatePartner.get(_key);
              if (_tmpClimatePartnersCollection == null) {
                _tmpClimatePartnersCollection = new ArrayList<ClimatePartner>();
                _collectionClimatePartner.put(_key, _tmpClimatePartnersCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_collectionClimatePartner);
            final OfferWithClimatePartners _result;
            // Only the first row is used; if the query returns no row, _result is null and that
            // null is what the Flow emits.
            if(_cursor.moveToFirst()) {
              final Offer _tmpOffer;
              if (! (_cursor.isNull(_cursorIndexOfCo2Avoided) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfHowTo) && _cursor.isNull(_cursorIndexOfOfferId) && _cursor.isNull(_cursorIndexOfCachedId) && _cursor.isNull(_cursorIndexOfImageFile) && _cursor.isNull(_cursorIndexOfLimitPerUser) && _cursor.isNull(_cursorIndexOfLimitTimeframe) && _cursor.isNull(_cursorIndexOfOfferCodes) && _cursor.isNull(_cursorIndexOfOfferDisplayFormatId) && _cursor.isNull(_cursorIndexOfOfferStats) && _cursor.isNull(_cursorIndexOfOfferTypeId) && _cursor.isNull(_cursorIndexOfRemaining) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfWebsiteName) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfWishlisted))) {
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
              }  else  {
                _tmpOffer = null;
              }
              // Looks up by the first row's offerId, which the first pass registered, so the
              // filled list is found.
              ArrayList<ClimatePartner> _tmpClimatePartnersCollection_1 = _collectionClimatePartner.get(_cursor.getLong(_cursorIndexOfOfferId));
              if(_tmpClimatePartnersCollection_1 == null) {
                _tmpClimatePartnersCollection_1 = new ArrayList<ClimatePartner>();
              }
              _result = new OfferWithClimatePartners(_tmpOffer,_tmpClimatePartnersCollection_1);
            } else {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no classes: RewardsTypeConverters is constructed directly in a field, so no converter
  // instance has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the ClimatePartner rows linked to its offerId through the
  // cross-reference table. Results are appended to the existing lists rather than returned, so
  // callers must hold on to the same list objects they put in.
  private void __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(
      final LongSparseArray<ArrayList<ClimatePartner>> _map) {
    // No keys means no offers to fill; returning here avoids building an IN () query with zero
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps bound parameters per statement, so larger key sets are split into batches of
    // MAX_BIND_PARAMETER_CNT and each batch is handled by a recursive call. With a cap of 999 and
    // 2000 keys, the calls cover 999, 999 and 2 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ClimatePartner>> _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies the key and the list reference, so lists filled in a batch call are the very
        // lists held in _map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
          // Starts an empty batch after each full one has been fetched.
          _tmpInnerMap = new LongSparseArray<ArrayList<ClimatePartner>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover partial batch; when the key count is an exact multiple of the cap,
      // _tmpIndex is 0 here and no empty call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipClimatePartnerAscomZenraniaChangersDomainModelRewardsClimatePartner(_tmpInnerMap);
      }
      // Returns so the oversized map is not also queried as a whole below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly, in the order the fixed indexes below assume, with the
    // junction's offerId appended last so each partner row carries the offer it belongs to. The
    // inner join drops cross-reference rows whose climatePartnerId has no ClimatePartner row.
    _stringBuilder.append("SELECT `ClimatePartner`.`address` AS `address`,`ClimatePartner`.`business_type_id` AS `business_type_id`,`ClimatePartner`.`city` AS `city`,`ClimatePartner`.`country` AS `country`,`ClimatePartner`.`created_at` AS `created_at`,`ClimatePartner`.`deleted_at` AS `deleted_at`,`ClimatePartner`.`distance` AS `distance`,`ClimatePartner`.`district_court` AS `district_court`,`ClimatePartner`.`email` AS `email`,`ClimatePartner`.`climatePartnerId` AS `climatePartnerId`,`ClimatePartner`.`latitude` AS `latitude`,`ClimatePartner`.`longitude` AS `longitude`,`ClimatePartner`.`name` AS `name`,`ClimatePartner`.`parent` AS `parent`,`ClimatePartner`.`parent_id` AS `parent_id`,`ClimatePartner`.`phone_number` AS `phone_number`,`ClimatePartner`.`postal_code` AS `postal_code`,`ClimatePartner`.`registration_number` AS `registration_number`,`ClimatePartner`.`updated_at` AS `updated_at`,`ClimatePartner`.`website` AS `website`,`ClimatePartner`.`logo_file` AS `logo_file`,`ClimatePartner`.`slug` AS `slug`,`ClimatePartner`.`svg` AS `svg`,_junction.`offerId` FROM `OfferClimatePartnerCrossRef` AS _junction INNER JOIN `ClimatePartner` ON (_junction.`climatePartnerId` = `ClimatePartner`.`climatePartnerId`) WHERE _junction.`offerId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Sized to exactly the key count, matching the placeholders just written.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's sorted order at 1-based indexes, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs inside the caller's transaction, so it sees the same state as the Offer query that
    // produced the keys.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Index 23 is the 24th selected column, _junction.offerId; indexes 0 to 22 follow the SELECT
      // list, so editing that list means renumbering these constants.
      final int _itemKeyIndex = 23;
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
      // A partner linked to several offers comes back once per link, and each copy is added to its
      // own offer's list; within one list partners arrive in whatever order the join yields, since
      // the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ClimatePartner> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key is not in the map are skipped.
        if (_tmpRelation != null) {
          final ClimatePartner _item_1;
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final int _tmpBusiness_type_id;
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
          // distance is boxed so a NULL column stays null, while latitude and longitude below are
          // primitives read without a null check.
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
          final ImageFile _tmpLogo_file;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLogoFile)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLogoFile);
          }
          // The logo goes through the same converter as offer images; a NULL column reaches it as
          // null.
          _tmpLogo_file = __rewardsTypeConverters.urlToImageFile(_tmp);
          final BusinessType _tmpBusinessType;
          // The embedded BusinessType is null only when both slug and svg are NULL. With either
          // present it is built, and Icons is null when svg is NULL; a row with a slug and no svg
          // gives a BusinessType with that slug and null icons.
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
            if (! (_cursor.isNull(_cursorIndexOfSvg))) {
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
          // Uses the partner's own created_at, deleted_at and updated_at from columns 4, 5 and 18
          // of this query, not the Offer's columns of the same names.
          _item_1 = new ClimatePartner(_tmpAddress,_tmpBusiness_type_id,_tmpCity,_tmpCountry,_tmpCreated_at,_tmpDeleted_at,_tmpDistance,_tmpDistrict_court,_tmpEmail,_tmpClimatePartnerId,_tmpLatitude,_tmpLongitude,_tmpName,_tmpParent,_tmpParent_id,_tmpPhone_number,_tmpPostal_code,_tmpRegistration_number,_tmpUpdated_at,_tmpWebsite,_tmpLogo_file,_tmpBusinessType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so a failure while mapping a partner still frees the cursor.
      _cursor.close();
    }
  }
}
