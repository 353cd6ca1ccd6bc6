/*
 * Room entity for one custom activity definition, stored in the custom_activity_spec table, with
 * converters that turn the category, timeframe, weight and tag-list fields into column values.
 * Every field is nullable and mutable. Identity follows the id: equals and hashCode look only at
 * id, so copies made by disabled() still match the original. The remaining members are read-only
 * helpers that derive text or flags from the stored fields.
 */
package com.zenrania.changers.domain.model.activity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.activity.typeConverters.CustomActivityCategoryTypeConverter
import com.zenrania.changers.domain.model.activity.typeConverters.CustomActivityTimeframeConverter
import com.zenrania.changers.domain.model.activity.typeConverters.StringListConverter
import com.zenrania.changers.domain.model.activity.typeConverters.WeightConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Weight

@Entity(tableName = CustomActivitySpec.TABLE_NAME)
@TypeConverters(CustomActivityCategoryTypeConverter::class, CustomActivityTimeframeConverter::class, WeightConverter::class, StringListConverter::class)
data class CustomActivitySpec(
    @PrimaryKey(autoGenerate = true) override var id: Long?,
    var name: String?,
    var categoryId: Long?,
    var categoryData: CustomActivityCategory?,
    var default: Boolean?,
    var restricted: Boolean?,
    var enabled: Boolean?,
    var featured: Boolean?,
    var duration: Int?,
    var maxQuantity: Int?,
    var timeframe: CustomActivityTimeframe?,
    var recoins: Double?,
    var editorial: String?,
    var co2Avoided: Weight?,
    var co2Emissions: Weight?,
    var order: Int?,
    var usesQrCode: Boolean?,
    var qrCode: String?,
    var editable: Boolean?,
    var tags: List<String>?,
    var completed: Boolean?,
    var allowDuration: Boolean?,
    var icon: String?
) : IEntity {
    constructor() : this(
        id = 0L,
        name = "",
        categoryId = 0L,
        categoryData = null,
        default = null,
        restricted = null,
        enabled = null,
        featured = null,
        duration = null,
        maxQuantity = null,
        timeframe = null,
        recoins = null,
        editorial = null,
        co2Avoided = null,
        co2Emissions = null,
        order = null,
        usesQrCode = null,
        qrCode = null,
        editable = null,
        tags = null,
        completed = null,
        allowDuration = null,
        icon = null
    )
    companion object {
        const val TABLE_NAME = "custom_activity_spec"
    }

    /**
     * The result is the class name followed by the id, for example id 42 gives
     * "CustomActivitySpec42"; a null id yields the text "null" as the suffix.
     */
    fun uniqueEntityName(): String =
        "CustomActivitySpec$id"

    /**
     * Two specs with the same id are equal even if every other field differs, and two null ids
     * also count as equal; otherwise this falls back to Any's reference equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CustomActivitySpec && id == other.id) return true
        return super.equals(other)
    }

    /**
     * Hashes id times 79, truncated to Int, with a null id hashing as 0; for example id 3 gives
     * 237. Equal ids always give equal hashes, which keeps this in step with equals.
     */
    override fun hashCode(): Int = ((id ?: 0L) * 79).toInt()

    /**
     * Returns a modified copy and leaves the receiver untouched; the copy keeps the same id, so it
     * still equals the original.
     */
    fun disabled(): CustomActivitySpec {
        return this.copy(enabled = false)
    }

    /**
     * Builds a multi-line description with trimMargin and adds the derived uniqueEntityName and
     * hasQrCode values; editorial is left out.
     */
    override fun toString(): String {
        return """CustomActivitySpec(
            |id=$id, name='$name', 
            |categoryId=$categoryId, 
            |CustomActivityCategory=$categoryData, 
            |default=$default, 
            |restricted=$restricted, 
            |enabled=$enabled, 
            |featured=$featured, 
            |duration=$duration, 
            |allowDuration=$allowDuration, 
            |maxQuantity=$maxQuantity, 
            |timeframe=$timeframe, 
            |recoins=$recoins, 
            |co2Avoided=$co2Avoided, 
            |co2Emissions=$co2Emissions, 
            |order=$order, 
            |usesQrCode=$usesQrCode, 
            |qrCode=$qrCode, 
            |editable=$editable, 
            |tags=$tags, 
            |completed=$completed, 
            |uniqueEntityName='${uniqueEntityName()}', 
            |icon='$icon', 
            |hasQrCode=${hasQrCode()}
            |)""".trimMargin()
    }

    fun hasEditorial(): Boolean = !editorial.isNullOrBlank()

    /**
     * True only when usesQrCode is exactly true and qrCode is non-null and non-blank; a null
     * usesQrCode counts as false.
     */
    fun hasQrCode(): Boolean = usesQrCode == true && (qrCode?.isNotBlank() == true)

}
