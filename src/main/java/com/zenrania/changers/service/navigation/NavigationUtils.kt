package com.zenrania.changers.service.navigation

import androidx.core.app.ComponentActivity
import com.zenrania.commonclient.view.shared.launchChromeTab
import java.util.Locale

object NavigationUtils {

    private val mask = "{LANG_ID}"

    /**
     * Entries are compared exactly with Locale language codes, which are lowercase;
     * the privacy policy list names Czech ("cs") by its page code "cz".
     */
    private val tocLanguages = "en,de".split(',')
    private val privacyPolicyLanguages = "en,de,cz,nl,pl,sk,hu,es,fr,it".split(',')
    private val faqLanguages = "de".split(',')

    /**
     * The first terms language, "en", is the fallback for all three pages, including the FAQ,
     * whose own list does not contain it.
     */
    private val defaultLanguage = tocLanguages.first()

    // Opens the terms and conditions page in a Chrome tab.
    // The {LANG_ID} placeholder in the url is replaced by the device language,
    // or by the default language when that one is not supported.
    fun showTermsAndConditions(activity: ComponentActivity?) {
        val language = Locale.getDefault().language
        // A device set to French gets "en" here, so the url ends in "/mobile/en-tos/".
        val correctLanguage =
            if (tocLanguages.contains(language)) language else defaultLanguage

        val fullUrl = "https://app.example/mobile/{LANG_ID}-tos/"
            .replace(mask, correctLanguage)

        // Nothing opens when activity is null.
        activity?.let { launchChromeTab(it, fullUrl) }
    }

    fun showPrivacyPolicy(activity: ComponentActivity?) {
        val language = Locale.getDefault().language.let { if (it == "cs") "cz" else it }
        val correctLanguage =
            if (privacyPolicyLanguages.contains(language)) language else defaultLanguage

        val fullUrl = "https://app.example/mobile/{LANG_ID}-privacy/"
            .replace(mask, correctLanguage)

        activity?.let { launchChromeTab(it, fullUrl) }
    }

    fun showFaq(activity: ComponentActivity?) {
        val language = Locale.getDefault().language
        val correctLanguage =
            if (faqLanguages.contains(language)) language else defaultLanguage

        val fullUrl = ""
            .replace(mask, correctLanguage)

        activity?.let { launchChromeTab(it, fullUrl) }
    }
}
