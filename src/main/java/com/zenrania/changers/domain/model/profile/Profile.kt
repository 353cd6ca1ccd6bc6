/*
 * Defines the Room row for a user profile, which pairs one User with one Organisation under a
 * single id. Room cannot store these nested objects as columns directly, so it persists them
 * through the two listed converters. Identity rests on the id alone, so code that compares or
 * hashes profiles ignores changes in user or organisation. The nested classes are value holders
 * whose fields are mostly nullable. Organisation adds display-name and URL helpers derived from
 * its own fields.
 */
package com.zenrania.changers.domain.model.profile

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.profile.typeconverters.ProfileOrganisationConverter
import com.zenrania.changers.domain.model.profile.typeconverters.ProfileUserConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.kudos.OrganisationEntity

@Entity(tableName = "profiles")
@TypeConverters(ProfileUserConverter::class, ProfileOrganisationConverter::class)
data class Profile(
    @PrimaryKey override var id: Long,
    val user: User,
    val organisation: Organisation
) : IEntity {

    /**
     * Replaces the data class equality with an id-only check: two Profile objects with id 5 but
     * different users compare equal. This lets a refreshed profile match its stale copy in
     * collections.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Profile) {
            return other.id == this.id
        }
        return false
    }

    /**
     * Must stay consistent with equals, so only id is hashed; adding fields here without changing
     * equals would break hash-based lookups.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Profile(id=$id, user=$user, organisation=$organisation)"
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }

    /**
     * Every field except id is nullable, so consumers have to null-check each value they read.
     */
    data class User(
        val id: Long,
        val firstname: String?,
        val lastname: String?,
        val email: String?,
        val isAdmin: Boolean?,
        val organisationId: Long?,
        val createdAt: String?,
        val verified: Boolean?,
        val image: String?,
        val recoins: Double?,
        val visible: Boolean?,
        val about: String?,
        val background_image: String?,
        val publicProfileVisible: Boolean?,
        val referralLink: ReferralLink?,
        val organisationEntity: OrganisationEntity?,
        val organisationArea: OrganisationEntity.OrganisationArea?,
        val companyEmail: String?,
        val companyEmailVerified: Boolean?,
        val wallets: List<Wallet>?,
        val completedOnboarding: Boolean?,
        val accountVerified: Boolean?,
    ) {
        /**
         * Prints every field; background_image is labelled "background-image" in the output.
         */
        override fun toString(): String {
            return "User(id=$id, firstname=$firstname, lastname=$lastname, email=$email, " +
                    "isAdmin=$isAdmin, organisationId=$organisationId, createdAt=$createdAt, " +
                    "verified=$verified, image=$image, recoins=$recoins, visible=$visible, " +
                    "about=$about, background-image=$background_image, " +
                    "publicProfileVisible=$publicProfileVisible, referralLink=$referralLink, " +
                    "organisationEntity=$organisationEntity, organisationArea=$organisationArea, " +
                    "companyEmail=$companyEmail, companyEmailVerified=$companyEmailVerified, " +
                    "wallets=$wallets, completedOnboarding=$completedOnboarding, " +
                    "accountVerified=$accountVerified)"
        }
    }

    data class Wallet(
        val id: Long,
        val recoins: Double,
        val type: String
    ) {
        companion object {
            /**
             * Wallet.type is compared against these strings to tell a private wallet from a
             * company one.
             */
            const val PRIVATE_WALLET_TYPE = "recoins"
            const val COMPANY_WALLET_TYPE = "recognition"
        }
    }


    data class Organisation(
        val id: Long,
        val displayName: String?,
        val name: String?,
        val accountTypeId: AccountType?,
        val publicUrl: String?,
        val passphrase: String?,
        val isGlobal: Boolean?,
        val logo: String?,
        val marketplaceEnabled: Boolean?,
        val regex: List<String>?,
        val inGroup: Boolean?,
        val description: String?,
        val referralSettings: ReferralSettings?,
        val settings: OrganisationSettings?,
        val descriptionEnabled: Boolean?,
        val privacyPolicyEnabled: Boolean?,
        val termsOfServiceEnabled: Boolean?,
        val faqEnabled: Boolean?,
        val homeOfficeCalculationInfoText: String?,
        val homeOfficeCalculationCommuteInfoText: String?,
        val faq: String?,
        val privacyPolicy: String?,
        val termsOfService: String?,
        val parentId: Int?,
        val hasTeams: Boolean?,
        val hasChildOrganisations: Boolean?,
        val hasTeamTypes: Boolean?,
        val subscriptionActive: Boolean?,
    ) {
        /**
         * Falls back step by step: displayName if it is not null or blank, otherwise name,
         * otherwise "". Example: displayName " " and name "Acme" yields "Acme"; both null yields
         * "".
         */
        val organisationName: String
            get() = if (displayName.isNullOrBlank()) name ?: "" else displayName

        /**
         * Returns null when publicUrl is null or blank; otherwise it appends the page path and the
         * language query. Example: publicUrl "base" and langCode "de" give
         * "base/terms-of-service?language=de". langCode is inserted as given, without encoding.
         */
        fun termsUrl(langCode: String): String? {
            return if (publicUrl.isNullOrBlank()) null else "$publicUrl/terms-of-service?language=$langCode"
        }

        /**
         * Builds the FAQ page URL by the same rules as termsUrl.
         */
        fun faqUrl(langCode: String): String? {
            return if (publicUrl.isNullOrBlank()) null else "$publicUrl/faq?language=$langCode"
        }

        /**
         * Builds the privacy page URL by the same rules as termsUrl.
         */
        fun privacyUrl(langCode: String): String? {
            return if (publicUrl.isNullOrBlank()) null else "$publicUrl/privacy-policy?language=$langCode"
        }

        /**
         * Each account type carries the numeric id that fromCode matches against.
         */
        enum class AccountType(val id: Long) {
            BASIC(1),
            PRO(2),
            ENTERPRISE(3);

            companion object {
                /**
                 * Searches the enum entries in order and returns null for an id with no entry,
                 * such as 4.
                 */
                fun fromCode(id: Long): AccountType? {
                    return values().find { it.id == id }
                }
            }
        }
    }


    data class ReferralLink(
        val link: String?,
        val path: String?,
        val qrCode: String?
    )

    data class ReferralSettings(
        val rewardTypeId: Long?,
        val rewardQuantity: Int?,
        val referrals: Int?,
        val enabled: Boolean?
    )

    data class OrganisationSettings(
        val recognitionFeature: Boolean = false,
        val marketplace: MarketplaceSettings?,
        val sponsorBanner: SponsorBanner?
    )

    data class SponsorBanner(
        val image: String,
        val title: String,
    )

    /**
     * Each flag switches off one category of marketplace offer.
     */
    data class MarketplaceSettings(
        val disable_lotteries: Boolean,
        val disable_online_offers: Boolean,
        val disable_onsite_offers: Boolean
    )

}
