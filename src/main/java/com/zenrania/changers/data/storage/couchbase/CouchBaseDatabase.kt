/*
 * Maps domain entities to Couchbase Lite documents and back. Subclasses get the IDatabase
 * operations once they supply a type tag and the two conversion methods. Every stored document
 * carries a type string and an entity id field. Queries filter on the type, and on the id when one
 * is given, and return only Meta.id, which is then used to fetch the full document. save first
 * deletes any document with the same entity id and then writes a fresh one, so a successful save
 * leaves one document per id. The protected extension helpers encode shared value types as
 * doubles, longs, arrays and nested dictionaries under the companion keys, write only non-null
 * fields, and read absent keys back as null.
 */
package com.zenrania.changers.data.storage.couchbase

import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.shared.Speed
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.CustomActivityCategory
import com.zenrania.changers.domain.model.statistics.CustomCategory
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.IDatabase
import com.couchbase.lite.ConcurrencyControl
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Document
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableArray
import com.couchbase.lite.MutableDictionary
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import java.util.logging.Level
import java.util.logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Subclasses decide the type tag and the field layout, while this base owns querying, deleting and
 * the delete-then-write order of save; stores sharing one database are told apart only by the TYPE
 * property.
 */
abstract class CouchBaseDatabase<T : IEntity>(protected val database: Database) : IDatabase<T> {

    /**
     * Calls the reader only when the key is present, so a missing key gives null instead of the
     * getter's default value, such as 0 for numbers or false for booleans.
     */
    protected fun <R> Document.optional(key: String, function: (String) -> R): R? {
        return if (contains(key)) function(key) else null
    }

    /**
     * Same presence check for nested dictionaries, used by the readers below to keep optional
     * fields null.
     */
    protected fun <R> Dictionary.optional(key: String, function: (String) -> R): R? {
        return if (contains(key)) function(key) else null
    }

    /**
     * Reads the entity id field that save writes next to the type tag.
     */
    protected fun Document.id(): Long = getLong(ENTITY_ID)

    /**
     * Finds the Couchbase document id whose TYPE matches this store and whose entity id equals the
     * argument; column 0 of each row is Meta.id. If several documents match, the first row
     * returned wins, and no match gives null.
     */
    protected open fun queryDocumentId(id: Long): String? {
        return try {
            QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(DataSource.database(database))
                .where(Expression.property(TYPE)
                    .equalTo(Expression.string(getType()))
                    .and(Expression.property(ENTITY_ID)
                        .equalTo(Expression.longValue(id))))
                .execute()
                .allResults()
                .asSequence()
                .mapNotNull { it.getString(0) }
                .firstOrNull()
        } catch (e: Exception) {
            // The error is printed and swallowed, so callers such as load and delete see the same
            // null they get for a missing id.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns one row per document of this store's type, each holding only Meta.id in column 0;
     * callers fetch the full document themselves.
     */
    protected open fun queryAll(): List<Result> {
        return try {
            QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(DataSource.database(database))
                .where(Expression.property(TYPE)
                    .equalTo(Expression.string(getType())))
                .execute()
                .allResults()
        } catch (e: Exception) {
            // a failing query reads as no documents
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Deletes only documents tagged with this store's type, leaving other types in the shared
     * database in place; rows with a null id or a document that no longer exists are skipped.
     */
    override fun clear() {
        queryAll().forEach {
            it.getString(0)?.let { id ->
                database.getDocument(id)?.let { doc -> database.delete(doc) }
            }
        }
    }

    // removes every document stored under the given entity id
    override fun delete(id: Long) {
        // queryDocumentId yields one match per call, so the loop repeats until it finds none: with
        // two documents for id 5, the test finds A and the body deletes A, the next test finds B
        // and the body deletes B, and the third test returns null and ends the loop.
        while (queryDocumentId(id) != null) {
            // The id is looked up again here rather than taken from the loop test, so each pass
            // makes two queries.
            queryDocumentId(id)?.let { documentId ->
                database.getDocument(documentId)?.let { document ->
                    database.delete(document)
                }
            }
        }
    }

    /**
     * Resolves the entity id to a document id, fetches that document and hands it to the
     * subclass's toEntity; a missing match at either step yields null, and an exception thrown
     * during conversion is not caught here, unlike in loadAll.
     */
    override fun load(id: Long): T? {
        return queryDocumentId(id)?.let { documentId ->
            database.getDocument(documentId)?.let { document ->
                document.run { toEntity() }
            }
        }
    }

    /**
     * Returns the entity id that was stored, or 0 when anything inside the try throws.
     */
    override fun save(entity: T): Long {
        return try {
            // A null entity id is stored as 0, so all entities without an id share entity id 0 and
            // each such save replaces the one before it.
            val id = entity.id ?: 0L
            // Old documents for this id are removed before the new one is written, so a later load
            // or query finds only this version.
            delete(id)
            MutableDocument()
                .run {
                    // The subclass writes the entity's fields first; TYPE and ENTITY_ID are set
                    // afterwards, so they overwrite any keys of the same name the subclass wrote.
                    setEntity(entity)
                        .setString(TYPE, getType())
                        .setLong(ENTITY_ID, id)
                }
                .also {
                    // LAST_WRITE_WINS settles any conflict by keeping this write instead of
                    // failing the save.
                    database.save(it, ConcurrencyControl.LAST_WRITE_WINS)
                }
            id
        } catch (e: Exception) {
            // Failures in delete, setEntity or the save itself are all printed and reported as 0,
            // the same value a null id returns.
            e.printStackTrace()
            0
        }
    }

    /**
     * Saves one entity at a time, then builds the result from each entity's own id, or 0 when it
     * is null, in iteration order; the values returned by save are not used.
     */
    override fun saveAll(entities: Collection<T>): List<Long> {
        entities.forEach {
            save(it)
        }
        return entities.map {
            it.id ?: 0L
        }
    }

    /**
     * Each document is converted on its own: a Throwable is logged at SEVERE with the store class
     * and document id, and only that document is dropped, so one unreadable document does not hide
     * the rest.
     */
    override fun loadAll(): List<T> {
        return queryAll()
            .mapNotNull {
                it.getString(0)
            }
            .mapNotNull { id ->
                try {
                    database.getDocument(id)?.run { toEntity() }
                } catch (e: Throwable) {
                    Logger.getGlobal().log(Level.SEVERE, """
                    |${this::class.qualifiedName}
                    |CANNOT LOAD ENTITY FROM DOCUMENT: $id
                """.trimMargin(), e)
                    null
                }
            }
    }

    /**
     * Writes the strings in iteration order as a Couchbase array, replacing any earlier value
     * under the key.
     */
    protected fun MutableDocument.setStringArray(key: String, iterable: Iterable<String>) {
        val array = MutableArray()
        iterable.forEach(array::addString)
        setArray(key, array)
    }

    /**
     * A missing key gives an empty list, never null, and null elements are dropped, so [a, null,
     * b] reads back as [a, b].
     */
    protected fun Document.getStringArray(key: String): List<String> {
        val list = mutableListOf<String>()
        val array = getArray(key)
        if (array != null) {
            for (i in 0 until array.count()) {
                array.getString(i)?.let(list::add)
            }
        }
        return list
    }

    /**
     * Distance is stored as a plain double in meters inside a nested dictionary.
     */
    protected fun MutableDictionary.setDistance(key: String, distance: Distance) {
        setDouble(key, distance.meters)
    }

    /**
     * An absent key gives null; a stored 1500.0 comes back as Distance.fromMeters(1500.0).
     */
    protected fun Dictionary.getDistance(key: String): Distance? {
        return if (contains(key)) {
            Distance.fromMeters(getDouble(key))
        } else {
            null
        }
    }

    /**
     * Top-level twin of the dictionary writer, storing meters as a double directly on the
     * document.
     */
    protected fun MutableDocument.setDistance(key: String, distance: Distance) {
        setDouble(key, distance.meters)
    }

    /**
     * Reads meters back through Distance.fromMeters, or null when the key is absent.
     */
    protected fun Document.getDistance(key: String): Distance? {
        return if (contains(key)) {
            Distance.fromMeters(getDouble(key))
        } else {
            null
        }
    }

    /**
     * The stored km-per-hour double is passed straight to the Speed constructor; an absent key
     * gives null.
     */
    protected fun Document.getSpeed(key: String): Speed? {
        return if (contains(key)) {
            Speed(getDouble(key))
        } else {
            null
        }
    }

    /**
     * Stores the speed as its km-per-hour value, which getSpeed reads back.
     */
    protected fun MutableDocument.setSpeed(key: String, speed: Speed) {
        setDouble(key, speed.kmPerHour)
    }

    /**
     * A location is a nested dictionary of latitude, longitude and timestamp. A key that is
     * present but holds no dictionary gives null, while a dictionary missing one field reads that
     * field as 0.
     */
    protected fun Document.getLocation(key: String): Location? {
        return if (contains(key)) {
            getDictionary(key)?.let { dict ->
                Location(
                    latitude = dict.getDouble(LOCATION_LATITUDE),
                    longitude = dict.getDouble(LOCATION_LONGITUDE),
                    timeStamp = dict.getLong(LOCATION_TIME)
                )
            }
        } else {
            null
        }
    }

    /**
     * Writes the three location fields into a fresh dictionary under the key, in the layout
     * getLocation expects.
     */
    protected fun MutableDocument.setLocation(key: String, location: Location) {
        val dict = MutableDictionary()
        dict.setDouble(LOCATION_LATITUDE, location.latitude)
        dict.setDouble(LOCATION_LONGITUDE, location.longitude)
        dict.setLong(LOCATION_TIME, location.timeStamp)
        setDictionary(key, dict)
    }

    /**
     * Stores the locations in list order, one dictionary per element, with the same three fields
     * as setLocation.
     */
    protected fun MutableDocument.setLocations(key: String, locations: List<Location>) {
        val array = MutableArray()
        locations.forEach {
            val dict = MutableDictionary()
            dict.setDouble(LOCATION_LATITUDE, it.latitude)
            dict.setDouble(LOCATION_LONGITUDE, it.longitude)
            dict.setLong(LOCATION_TIME, it.timeStamp)
            array.addDictionary(dict)
        }
        setArray(key, array)
    }

    /**
     * Unlike getStringArray, a missing array gives null rather than an empty list; elements that
     * are not dictionaries are skipped, and the result is copied into a read-only list.
     */
    protected fun Document.getLocations(key: String): List<Location>? {
        return getArray(key)?.let { array ->
            val list = mutableListOf<Location>()
            for (i in 0 until array.count()) {
                array.getDictionary(i)?.let { dict ->
                    list += Location(
                        latitude = dict.getDouble(LOCATION_LATITUDE),
                        longitude = dict.getDouble(LOCATION_LONGITUDE),
                        timeStamp = dict.getLong(LOCATION_TIME)
                    )
                }
            }
            list.toList()
        }
    }

    /**
     * Weight is stored as its kilogram value, here inside a nested dictionary.
     */
    protected fun MutableDictionary.setWeight(key: String, weight: Weight) {
        setDouble(key, weight.kg)
    }

    /**
     * Top-level twin storing kilograms directly on the document.
     */
    protected fun MutableDocument.setWeight(key: String, weight: Weight) {
        setDouble(key, weight.kg)
    }

    /**
     * Reads kilograms back into a Weight, or null when the key is absent.
     */
    protected fun Dictionary.getWeight(key: String): Weight? {
        return if (contains(key)) {
            Weight(getDouble(key))
        } else {
            null
        }
    }

    /**
     * Document-level counterpart of the dictionary reader above.
     */
    protected fun Document.getWeight(key: String): Weight? {
        return if (contains(key)) {
            Weight(getDouble(key))
        } else {
            null
        }
    }

    /**
     * Builds the DateTime from epoch millis in the JVM default zone, while the Dictionary variant
     * below uses UTC; both name the same instant.
     */
    protected fun Document.getDateTime(key: String): DateTime? {
        return if (contains(key)) {
            DateTime(getLong(key))
        } else {
            null
        }
    }

    protected fun MutableDocument.setDateTime(key: String, dateTime: DateTime) {
        // Converting to UTC keeps the instant, so the stored millis equal the epoch millis of the
        // original value.
        setLong(key, dateTime.toDateTime(DateTimeZone.UTC).millis)
    }

    protected fun Dictionary.getDateTime(key: String): DateTime? {
        return if (contains(key)) {
            DateTime(getLong(key), DateTimeZone.UTC)
        } else {
            null
        }
    }

    /**
     * Each array element is an integer code, and codes that TransactionType.fromCode cannot map
     * are dropped: [1, 99] with no type for 99 yields a one-element list. A missing key gives an
     * empty list.
     */
    protected fun Document.getChallengeSources(key: String): List<TransactionType> = if (!contains(key)) {
        emptyList()
    } else {
        val list = mutableListOf<TransactionType>()
        getArray(key)?.let { array ->
            for (i in 0 until array.count()) {
                TransactionType.fromCode(array.getInt(i))
                    ?.let(list::add)
            }
        }
        list
    }

    /**
     * Reads the array as longs, so this Document overload returns plain category ids, while the
     * Dictionary overload further down returns full category records.
     */
    protected fun Document.getCustomActivityCategories(key: String): List<Long> = if (!contains(key)) {
        emptyList()
    } else {
        val list = mutableListOf<Long>()
        getArray(key)?.let { array ->
            for (i in 0 until array.count()) {
                list += array.getLong(i)
            }
        }
        list
    }

    /**
     * A null list writes nothing; null elements are removed before each type is stored by its
     * integer code.
     */
    protected fun MutableDocument.setChallengeSources(key: String, challengeSources: List<TransactionType>?) {
        challengeSources?.filterNotNull()?.let { safeSources ->
            val array = MutableArray()
            safeSources.forEach {
                array.addInt(it.code)
            }
            setArray(key, array)
        }
    }

    /**
     * A null list leaves the key unset, and getCustomActivityCategories then returns an empty
     * list.
     */
    protected fun MutableDocument.setCustomActivityCategories(key: String, categories: List<Long>?) {
        categories?.let { safeCategories ->
            val array = MutableArray()
            safeCategories.forEach(array::addLong)
            setArray(key, array)
        }
    }

    /**
     * Each flag is read through optional, so a flag that was never written stays null instead of
     * turning into false.
     */
    protected fun Document.getPrivacySettings(key: String): PrivacySettings? {
        return if (contains(key)) {
            getDictionary(key)?.let { dict ->
                PrivacySettings(
                    about = dict.optional(PRIVACY_ABOUT) { dict.getBoolean(it) },
                    results = dict.optional(PRIVACY_RESULTS) { dict.getBoolean(it) }
                )
            }
        } else {
            null
        }
    }

    /**
     * Same decoding for a privacy dictionary nested inside another dictionary.
     */
    protected fun Dictionary.getPrivacySettings(key: String): PrivacySettings? {
        return if (contains(key)) {
            getDictionary(key)?.let { dict ->
                PrivacySettings(
                    about = dict.optional(PRIVACY_ABOUT) { dict.getBoolean(it) },
                    results = dict.optional(PRIVACY_RESULTS) { dict.getBoolean(it) }
                )
            }
        } else {
            null
        }
    }

    /**
     * Decodes each dictionary element into a Summary with every field optional. An absent type
     * code passes null to TransactionType.fromCode, and the two CO2 values go through getWeight. A
     * missing key gives null, and elements that are not dictionaries are skipped.
     */
    protected fun Document.getSummaries(key: String): List<Summary>? {
        return if (contains(key)) {
            getArray(key)?.let { array ->
                val list = mutableListOf<Summary>()
                for (i in 0 until array.count()) {
                    array.getDictionary(i)?.let { dict ->
                        Summary(
                            transactionTypeId = TransactionType.fromCode(
                                dict.optional(SUMMARY_TRANSACTION_TYPE_ID) { dict.getInt(it) }
                            ),
                            co2Avoided = dict.getWeight(SUMMARY_CO2_AVOIDED),
                            co2Emissions = dict.getWeight(SUMMARY_CO2_EMISSIONS),
                            recoinsEarned = dict.optional(SUMMARY_RECOINS_EARNED) { dict.getDouble(it) },
                            recoinsSpent = dict.optional(SUMMARY_RECOINS_SPENT) { dict.getDouble(it) },
                            quantity = dict.optional(SUMMARY_QUANTITY) { dict.getDouble(it) },
                            count = dict.optional(SUMMARY_COUNT) { dict.getLong(it) },
                            steps = dict.optional(SUMMARY_STEPS) { dict.getLong(it) },
                            challengeSourceId = dict.optional(SUMMARY_CHALLENGE_SOURCE_ID) { dict.getLong(it) }
                        )
                            .also(list::add)
                    }
                }
                list
            }
        } else {
            null
        }
    }

    /**
     * Dictionary twin of the Document reader above, used for the summary list nested inside each
     * year entry.
     */
    protected fun Dictionary.getSummaries(key: String): List<Summary>? {
        return if (contains(key)) {
            getArray(key)?.let { array ->
                val list = mutableListOf<Summary>()
                for (i in 0 until array.count()) {
                    array.getDictionary(i)?.let { dict ->
                        Summary(
                            transactionTypeId = TransactionType.fromCode(
                                dict.optional(SUMMARY_TRANSACTION_TYPE_ID) { dict.getInt(it) }
                            ),
                            co2Avoided = dict.getWeight(SUMMARY_CO2_AVOIDED),
                            co2Emissions = dict.getWeight(SUMMARY_CO2_EMISSIONS),
                            recoinsEarned = dict.optional(SUMMARY_RECOINS_EARNED) { dict.getDouble(it) },
                            recoinsSpent = dict.optional(SUMMARY_RECOINS_SPENT) { dict.getDouble(it) },
                            quantity = dict.optional(SUMMARY_QUANTITY) { dict.getDouble(it) },
                            count = dict.optional(SUMMARY_COUNT) { dict.getLong(it) },
                            steps = dict.optional(SUMMARY_STEPS) { dict.getLong(it) },
                            challengeSourceId = dict.optional(SUMMARY_CHALLENGE_SOURCE_ID) { dict.getLong(it) }
                        )
                            .also(list::add)
                    }
                }
                list
            }
        } else {
            null
        }
    }

    /**
     * Each year entry nests a summary list and a list of custom activity category records, both
     * decoded through the Dictionary readers; the year itself is kept as a string.
     */
    protected fun Document.getYearStatistics(key: String): List<YearStatistics>? {
        return if (contains(key)) {
            getArray(key)?.let { array ->
                val list = mutableListOf<YearStatistics>()
                for (i in 0 until array.count()) {
                    array.getDictionary(i)?.let { dict ->
                        YearStatistics(
                            year = dict.optional(YEAR_YEAR) { dict.getString(it) },
                            co2Avoided = dict.getWeight(YEAR_CO2_AVOIDED),
                            co2Emissions = dict.getWeight(YEAR_CO2_EMISSIONS),
                            recoinsEarned = dict.optional(YEAR_RECOINS_EARNED) { dict.getDouble(it) },
                            recoinsSpent = dict.optional(YEAR_RECOINS_SPENT) { dict.getDouble(it) },
                            meters = dict.getDistance(YEAR_METERS),
                            summary = dict.getSummaries(YEAR_SUMMARY),
                            customActivityCategories = dict.getCustomActivityCategories(YEAR_CUSTOM_ACTIVITY_CATEGORIES)
                        )
                            .also(list::add)
                    }
                }
                list
            }
        } else {
            null
        }
    }

    /**
     * Each element holds optional totals plus an optional nested CustomCategory. quantity is read
     * as an Int here, whereas Summary reads its quantity as a Double.
     */
    protected fun Dictionary.getCustomActivityCategories(key: String): List<CustomActivityCategory>? {
        return if (contains(key)) {
            getArray(key)?.let { array ->
                val list = mutableListOf<CustomActivityCategory>()
                for (i in 0 until array.count()) {
                    array.getDictionary(i)?.let { dict ->
                        CustomActivityCategory(
                            categoryId = dict.optional(
                                CUSTOM_ACTIVITY_CATEGORY_CATEGORY_ID
                            ) { dict.getLong(it) },
                            co2Avoided = dict.getWeight(CUSTOM_ACTIVITY_CATEGORY_CO2_AVOIDED),
                            co2Emissions = dict.getWeight(CUSTOM_ACTIVITY_CATEGORY_CO2_EMISSIONS),
                            quantity = dict.optional(
                                CUSTOM_ACTIVITY_CATEGORY_QUANTITY
                            ) { dict.getInt(it) },
                            recoins = dict.optional(CUSTOM_ACTIVITY_CATEGORY_RECOINS) { dict.getDouble(it) },
                            category = dict.getCustomCategory(CUSTOM_ACTIVITY_CATEGORY_CATEGORY)
                        )
                            .also(list::add)
                    }
                }
                list
            }
        } else {
            null
        }
    }

    /**
     * Every CustomCategory field is optional. createdAt and updatedAt stay as the stored strings
     * and are not parsed, and default is read as an Int.
     */
    protected fun Dictionary.getCustomCategory(key: String): CustomCategory? {
        return if (contains(key)) {
            getDictionary(key)?.let { dict ->
                CustomCategory(
                    id = dict.optional(CUSTOM_CATEGORY_ID) { dict.getLong(it) },
                    name = dict.optional(CUSTOM_CATEGORY_NAME) { dict.getString(it) },
                    maxDailyQuantity = dict.optional(CUSTOM_CATEGORY_MAX_DAILY_QUANTITY) { dict.getInt(it) },
                    duration = dict.optional(CUSTOM_CATEGORY_DURATION) { dict.getLong(it) },
                    maxQuantity = dict.optional(CUSTOM_CATEGORY_MAX_QUANTITY) { dict.getInt(it) },
                    createdAt = dict.optional(CUSTOM_CATEGORY_CREATED_AT) { dict.getString(it) },
                    updatedAt = dict.optional(CUSTOM_CATEGORY_UPDATED_AT) { dict.getString(it) },
                    default = dict.optional(CUSTOM_CATEGORY_DEFAULT) { dict.getInt(it) },
                    iconWeb = dict.optional(CUSTOM_CATEGORY_ICON_WEB) { dict.getString(it) },
                    image = dict.optional(CUSTOM_CATEGORY_IMAGE) { dict.getString(it) },
                    slug = dict.optional(CUSTOM_CATEGORY_SLUG) { dict.getString(it) },
                    description = dict.optional(CUSTOM_CATEGORY_DESCRIPTION) { dict.getString(it) },
                    featuredGroupName = dict.optional(
                        CUSTOM_CATEGORY_FEATURED_GROUP_NAME
                    ) { dict.getString(it) },
                    plainGroupName = dict.optional(
                        CUSTOM_CATEGORY_PLAIN_GROUP_NAME
                    ) { dict.getString(it) },
                    featuredGroupDescription = dict.optional(
                        CUSTOM_CATEGORY_FEATURED_GROUP_DESCRIPTION
                    ) { dict.getString(it) },
                    plainGroupDescription = dict.optional(
                        CUSTOM_CATEGORY_PLAIN_GROUP_DESCRIPTION
                    ) { dict.getString(it) }
                )
            }
        } else {
            null
        }
    }

    /**
     * Writes one dictionary per year in list order and skips null fields, so the readers see them
     * as absent and return null; a year with every field null still takes its slot as an empty
     * dictionary.
     */
    protected fun MutableDocument.setYearStatistics(key: String, years: List<YearStatistics>) {
        val array = MutableArray()
        years.forEach {
            val dict = MutableDictionary()
            it.year?.let {
                dict.setString(YEAR_YEAR, it)
            }
            it.co2Avoided?.let {
                dict.setWeight(YEAR_CO2_AVOIDED, it)
            }
            it.co2Emissions?.let {
                dict.setWeight(YEAR_CO2_EMISSIONS, it)
            }
            it.recoinsEarned?.let {
                dict.setDouble(YEAR_RECOINS_EARNED, it)
            }
            it.recoinsSpent?.let {
                dict.setDouble(YEAR_RECOINS_SPENT, it)
            }
            it.meters?.let {
                dict.setDistance(YEAR_METERS, it)
            }
            it.summary?.let {
                dict.setSummary(YEAR_SUMMARY, it)
            }
            it.customActivityCategories?.let {
                dict.setCustomActivityCategories(YEAR_CUSTOM_ACTIVITY_CATEGORIES, it)
            }
            array.addDictionary(dict)
        }
        setArray(key, array)
    }

    /**
     * Mirror of Dictionary.getCustomActivityCategories: null fields are left out and the nested
     * category goes through setCustomCategory.
     */
    protected fun MutableDictionary.setCustomActivityCategories(
        key: String,
        categories: List<CustomActivityCategory>
    ) {
        val array = MutableArray()
        categories.forEach {
            val dict = MutableDictionary()
            it.categoryId?.let {
                dict.setLong(CUSTOM_ACTIVITY_CATEGORY_CATEGORY_ID, it)
            }
            it.co2Avoided?.let {
                dict.setWeight(CUSTOM_ACTIVITY_CATEGORY_CO2_AVOIDED, it)
            }
            it.co2Emissions?.let {
                dict.setWeight(CUSTOM_ACTIVITY_CATEGORY_CO2_EMISSIONS, it)
            }
            it.quantity?.let {
                dict.setInt(CUSTOM_ACTIVITY_CATEGORY_QUANTITY, it)
            }
            it.recoins?.let {
                dict.setDouble(CUSTOM_ACTIVITY_CATEGORY_RECOINS, it)
            }
            it.category?.let {
                dict.setCustomCategory(CUSTOM_ACTIVITY_CATEGORY_CATEGORY, it)
            }
            array.addDictionary(dict)
        }
        setArray(key, array)
    }

    /**
     * Writes only non-null fields, so a round trip through getCustomCategory gives back the same
     * nulls.
     */
    protected fun MutableDictionary.setCustomCategory(key: String, category: CustomCategory) {
        val dict = MutableDictionary()
        category.id?.let {
            dict.setLong(CUSTOM_CATEGORY_ID, it)
        }
        category.name?.let {
            dict.setString(CUSTOM_CATEGORY_NAME, it)
        }
        category.maxDailyQuantity?.let {
            dict.setInt(CUSTOM_CATEGORY_MAX_DAILY_QUANTITY, it)
        }
        category.duration?.let {
            dict.setLong(CUSTOM_CATEGORY_DURATION, it)
        }
        category.maxQuantity?.let {
            dict.setInt(CUSTOM_CATEGORY_MAX_QUANTITY, it)
        }
        category.createdAt?.let {
            dict.setString(CUSTOM_CATEGORY_CREATED_AT, it)
        }
        category.updatedAt?.let {
            dict.setString(CUSTOM_CATEGORY_UPDATED_AT, it)
        }
        category.default?.let {
            dict.setInt(CUSTOM_CATEGORY_DEFAULT, it)
        }
        category.iconWeb?.let {
            dict.setString(CUSTOM_CATEGORY_ICON_WEB, it)
        }
        category.image?.let {
            dict.setString(CUSTOM_CATEGORY_IMAGE, it)
        }
        category.slug?.let {
            dict.setString(CUSTOM_CATEGORY_SLUG, it)
        }
        category.description?.let {
            dict.setString(CUSTOM_CATEGORY_DESCRIPTION, it)
        }
        category.featuredGroupName?.let {
            dict.setString(CUSTOM_CATEGORY_FEATURED_GROUP_NAME, it)
        }
        category.plainGroupName?.let {
            dict.setString(CUSTOM_CATEGORY_PLAIN_GROUP_NAME, it)
        }
        category.featuredGroupDescription?.let {
            dict.setString(CUSTOM_CATEGORY_FEATURED_GROUP_DESCRIPTION, it)
        }
        category.plainGroupDescription?.let {
            dict.setString(CUSTOM_CATEGORY_PLAIN_GROUP_DESCRIPTION, it)
        }
        setDictionary(key, dict)
    }

    /**
     * The fields are set in a different order than in the MutableDocument overload below, but the
     * keys match, so the readers decode what either writer stores; the transaction type is saved
     * by its integer code.
     */
    protected fun MutableDictionary.setSummary(key: String, summaries: List<Summary>) {
        val array = MutableArray()
        summaries.forEach {
            val dict = MutableDictionary()
            it.transactionTypeId?.let {
                dict.setInt(SUMMARY_TRANSACTION_TYPE_ID, it.code)
            }
            it.co2Avoided?.let {
                dict.setWeight(SUMMARY_CO2_AVOIDED, it)
            }
            it.co2Emissions?.let {
                dict.setWeight(SUMMARY_CO2_EMISSIONS, it)
            }
            it.steps?.let {
                dict.setLong(SUMMARY_STEPS, it)
            }
            it.recoinsEarned?.let {
                dict.setDouble(SUMMARY_RECOINS_EARNED, it)
            }
            it.recoinsSpent?.let {
                dict.setDouble(SUMMARY_RECOINS_SPENT, it)
            }
            it.quantity?.let {
                dict.setDouble(SUMMARY_QUANTITY, it)
            }
            it.count?.let {
                dict.setLong(SUMMARY_COUNT, it)
            }
            it.challengeSourceId?.let {
                dict.setLong(SUMMARY_CHALLENGE_SOURCE_ID, it)
            }
            array.addDictionary(dict)
        }
        setArray(key, array)
    }

    /**
     * Top-level variant for a summary list stored directly on the document and read back by
     * Document.getSummaries.
     */
    protected fun MutableDocument.setSummary(key: String, summaries: List<Summary>) {
        val array = MutableArray()
        summaries.forEach {
            val dict = MutableDictionary()
            it.transactionTypeId?.let {
                dict.setInt(SUMMARY_TRANSACTION_TYPE_ID, it.code)
            }
            it.co2Avoided?.let {
                dict.setWeight(SUMMARY_CO2_AVOIDED, it)
            }
            it.co2Emissions?.let {
                dict.setWeight(SUMMARY_CO2_EMISSIONS, it)
            }
            it.recoinsEarned?.let {
                dict.setDouble(SUMMARY_RECOINS_EARNED, it)
            }
            it.steps?.let {
                dict.setLong(SUMMARY_STEPS, it)
            }
            it.recoinsSpent?.let {
                dict.setDouble(SUMMARY_RECOINS_SPENT, it)
            }
            it.quantity?.let {
                dict.setDouble(SUMMARY_QUANTITY, it)
            }
            it.count?.let {
                dict.setLong(SUMMARY_COUNT, it)
            }
            it.challengeSourceId?.let {
                dict.setLong(SUMMARY_CHALLENGE_SOURCE_ID, it)
            }
            array.addDictionary(dict)
        }
        setArray(key, array)
    }

    /**
     * A settings object with both flags null still writes an empty dictionary, so
     * getPrivacySettings later returns a PrivacySettings with two null flags rather than null.
     */
    protected fun MutableDocument.setPrivacySettings(key: String, settings: PrivacySettings) {
        val dict = MutableDictionary()
        settings.about?.let {
            dict.setBoolean(PRIVACY_ABOUT, it)
        }
        settings.results?.let {
            dict.setBoolean(PRIVACY_RESULTS, it)
        }
        setDictionary(key, dict)
    }

    /**
     * Nested variant, read back by Dictionary.getPrivacySettings.
     */
    protected fun MutableDictionary.setPrivacySettings(key: String, settings: PrivacySettings) {
        val dict = MutableDictionary()
        settings.about?.let {
            dict.setBoolean(PRIVACY_ABOUT, it)
        }
        settings.results?.let {
            dict.setBoolean(PRIVACY_RESULTS, it)
        }
        setDictionary(key, dict)
    }

    /**
     * The tag stored in TYPE and used by every query; each subclass needs a distinct value, or
     * stores sharing the database would read and delete each other's documents.
     */
    protected abstract fun getType(): String

    /**
     * Writes the entity's fields onto the document and returns it, so save can chain the TYPE and
     * ENTITY_ID setters.
     */
    protected abstract fun MutableDocument.setEntity(entity: T): MutableDocument

    /**
     * Rebuilds an entity from a stored document; load and loadAll call it with the fetched
     * document as receiver.
     */
    protected abstract fun Document.toEntity(): T

    /**
     * Property names written into stored documents. Renaming one makes existing documents
     * unreadable for that field, because the readers treat the old key as absent.
     */
    companion object {
        /**
         * These two keys are set by save on every document and are the only ones the queries
         * filter on.
         */
        const val ENTITY_ID = "entity_id"
        const val TYPE = "type"
        const val LOCATION_LATITUDE = "LOCATION_LATITUDE"
        const val LOCATION_LONGITUDE = "LOCATION_LONGITUDE"
        const val LOCATION_TIME = "LOCATION_TIME"

        const val PRIVACY_RESULTS = "PRIVACY_RESULTS"
        const val PRIVACY_ABOUT = "PRIVACY_ABOUT"

        const val SUMMARY_TRANSACTION_TYPE_ID = "SUMMARY_TRANSACTION_TYPE_ID"
        const val SUMMARY_CO2_AVOIDED = "SUMMARY_CO2_AVOIDED"
        const val SUMMARY_CO2_EMISSIONS = "SUMMARY_CO2_EMISSIONS"
        const val SUMMARY_STEPS = "SUMMARY_STEPS"
        const val SUMMARY_RECOINS_EARNED = "SUMMARY_RECOINS_EARNED"
        const val SUMMARY_RECOINS_SPENT = "SUMMARY_RECOINS_SPENT"
        const val SUMMARY_QUANTITY = "SUMMARY_QUANTITY"
        const val SUMMARY_COUNT = "SUMMARY_COUNT"
        const val SUMMARY_CHALLENGE_SOURCE_ID = "SUMMARY_CHALLENGE_SOURCE_ID"

        const val YEAR_YEAR = "YEAR_YEAR"
        const val YEAR_METERS = "YEAR_METERS"
        const val YEAR_CO2_AVOIDED = "YEAR_CO2_AVOIDED"
        const val YEAR_CO2_EMISSIONS = "YEAR_CO2_EMISSIONS"
        const val YEAR_RECOINS_EARNED = "YEAR_RECOINS_EARNED"
        const val YEAR_RECOINS_SPENT = "YEAR_RECOINS_SPENT"
        const val YEAR_SUMMARY = "YEAR_SUMMARY"
        const val YEAR_CUSTOM_ACTIVITY_CATEGORIES = "YEAR_CUSTOM_ACTIVITY_CATEGORIES"

        const val CUSTOM_CATEGORY_ID = "CUSTOM_CATEGORY_ID"
        const val CUSTOM_CATEGORY_NAME = "CUSTOM_CATEGORY_NAME"
        const val CUSTOM_CATEGORY_MAX_DAILY_QUANTITY = "CUSTOM_CATEGORY_MAX_DAILY_QUANTITY"
        const val CUSTOM_CATEGORY_DURATION = "CUSTOM_CATEGORY_DURATION"
        const val CUSTOM_CATEGORY_MAX_QUANTITY = "CUSTOM_CATEGORY_MAX_QUANTITY"
        const val CUSTOM_CATEGORY_CREATED_AT = "CUSTOM_CATEGORY_CREATED_AT"
        const val CUSTOM_CATEGORY_UPDATED_AT = "CUSTOM_CATEGORY_UPDATED_AT"
        const val CUSTOM_CATEGORY_DEFAULT = "CUSTOM_CATEGORY_DEFAULT"
        const val CUSTOM_CATEGORY_ICON_WEB = "CUSTOM_CATEGORY_ICON_WEB"
        const val CUSTOM_CATEGORY_IMAGE = "CUSTOM_CATEGORY_IMAGE"
        const val CUSTOM_CATEGORY_SLUG = "CUSTOM_CATEGORY_SLUG"
        const val CUSTOM_CATEGORY_DESCRIPTION = "CUSTOM_CATEGORY_DESCRIPTION"
        const val CUSTOM_CATEGORY_FEATURED_GROUP_NAME = "CUSTOM_CATEGORY_FEATURED_GROUP_NAME"
        const val CUSTOM_CATEGORY_PLAIN_GROUP_NAME = "CUSTOM_CATEGORY_PLAIN_GROUP_NAME"
        const val CUSTOM_CATEGORY_FEATURED_GROUP_DESCRIPTION = "CUSTOM_CATEGORY_FEATURED_GROUP_DESCRIPTION"
        const val CUSTOM_CATEGORY_PLAIN_GROUP_DESCRIPTION = "CUSTOM_CATEGORY_PLAIN_GROUP_DESCRIPTION"

        const val CUSTOM_ACTIVITY_CATEGORY_CATEGORY_ID = "CUSTOM_ACTIVITY_CATEGORY_CATEGORY_ID"
        const val CUSTOM_ACTIVITY_CATEGORY_CO2_AVOIDED = "CUSTOM_ACTIVITY_CATEGORY_CO2_AVOIDED"
        const val CUSTOM_ACTIVITY_CATEGORY_CO2_EMISSIONS = "CUSTOM_ACTIVITY_CATEGORY_CO2_EMISSIONS"
        const val CUSTOM_ACTIVITY_CATEGORY_QUANTITY = "CUSTOM_ACTIVITY_CATEGORY_QUANTITY"
        const val CUSTOM_ACTIVITY_CATEGORY_RECOINS = "CUSTOM_ACTIVITY_CATEGORY_RECOINS"
        const val CUSTOM_ACTIVITY_CATEGORY_CATEGORY = "CUSTOM_ACTIVITY_CATEGORY_CATEGORY"
    }
}
