/*
 * Answers build-time questions: which white-label flavor this is, whether reward prompts are
 * pretty, and whether kudos and referral apply to a profile. Each flavor check tests whether
 * whitelabelFlavor contains the flavor constant; that string is fixed to PSD, so only isPSD
 * returns true. The drawable helpers resolve a drawable by resource name and return 0 or null
 * instead of throwing.
 */
package com.zenrania.changers.shared

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.domain.model.profile.Profile

import java.util.Locale

object BuildUtils {

    const val BIELEFELD = "bielefeld"
    const val CHANGERS = "changers"
    const val VIENNA = "vienna"
    const val VIENNA2 = "vienna2"
    const val VIENNA3 = "vienna3"
    const val ALLIANZ = "allianz"
    const val RADKULTUR = "radkultur"
    const val PSD = "psd"
    const val BADKREUZNACH = "badkreuznach"
    const val IKKCLASSIC = "ikkclassic"
    const val HAGEN = "hagen"

    /**
     * Substring test, not equality: a flavor of VIENNA2 or VIENNA3 also makes isVienna true.
     */
    fun isBielefeld(): Boolean = whitelabelFlavor().contains(BIELEFELD)
    fun isVienna(): Boolean = whitelabelFlavor().contains(VIENNA)
    fun isVienna2(): Boolean = whitelabelFlavor().contains(VIENNA2)
    fun isVienna3(): Boolean = whitelabelFlavor().contains(VIENNA3)
    fun isChangers(): Boolean = whitelabelFlavor().contains(CHANGERS)
    fun usePrettyPrompts(): Boolean = BuildConfig.PRETTY_REWARD_PROMPTS
    fun isAllianz(): Boolean = whitelabelFlavor().contains(ALLIANZ)
    fun isRadkultur(): Boolean = whitelabelFlavor().contains(RADKULTUR)
    fun isPSD(): Boolean = whitelabelFlavor().contains(PSD)
    fun isBadKreuznach(): Boolean = whitelabelFlavor().contains(BADKREUZNACH)
    fun isIkkClassic(): Boolean = whitelabelFlavor().contains(IKKCLASSIC)
    fun isHagen(): Boolean = whitelabelFlavor().contains(HAGEN)


    private fun whitelabelFlavor(): String {
        return PSD.toLowerCase(Locale.US)
    }

    /**
     * A null context gives id 0 and then null; an unknown name gives id 0, for which
     * ContextCompat.getDrawable throws and the catch returns null.
     */
    fun getDrawable(context: Context?, id: String) : Drawable? {
        return try {
            val res = getDrawableId(context, id)
            context?.let { ContextCompat.getDrawable(it, res) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists in the app's package; a failed
     * requireNotNull also ends in 0.
     */
    fun getDrawableId(context: Context?, id: String): Int {
        return try {
            requireNotNull(context)
            requireNotNull(context.resources)
            context.resources.getIdentifier(id, "drawable", context.packageName)
        } catch (throwable: Throwable) {
            0
        }
    }

    fun Profile.kudosEnabled(): Boolean {
        return if (BuildConfig.ENABLE_KUDOS) {
            // Null settings or a null recognitionFeature count as disabled.
            organisation.settings?.recognitionFeature == true
        } else {
            false
        }
    }

    fun Profile.kudosAllSetup(): Boolean {
        return if (kudosEnabled()) {
            // Set up only with kudos on, an organisation entity id present and the company email
            // verified; a null flag counts as false.
            if (user.organisationEntity?.id != null
                && user.companyEmailVerified == true) {
                return true
            } else {
                return false
            }
        } else {
            false
        }
    }

    fun Profile.referralEnabled(): Boolean {
        return if (BuildConfig.INVITE_FRIENDS_ENABLED) {
            organisation.referralSettings?.enabled == true
        } else {
            false
        }
    }

    // The same checks in the plain form some callers write: BuildUtils.kudosEnabled(profile).
    @JvmName("kudosEnabledOf") fun kudosEnabled(profile: Profile): Boolean = profile.kudosEnabled()
    /**
     * Without these JvmNames both functions would clash on the JVM with the extensions, which also
     * compile to methods taking a Profile.
     */
    @JvmName("referralEnabledOf") fun referralEnabled(profile: Profile): Boolean = profile.referralEnabled()
}
