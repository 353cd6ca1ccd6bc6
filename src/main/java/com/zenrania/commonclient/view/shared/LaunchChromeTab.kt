/*
 * Opens a URL in a Custom Tab from the package CustomTabResolver picks, or otherwise through a
 * plain ACTION_VIEW intent. launchChromeTab first normalises the scheme and builds the tab with a
 * title and slide animations. It hands off to launchInBrowser when no package is found or when
 * launching the tab throws.
 */
package com.zenrania.commonclient.view.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

private fun launchInBrowser(
    url: String,
    context: Context
) {
    val browserIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(browserIntent)
}

fun launchChromeTab(
    context: Context, url: String
) {
    var myurl = url
    if (!myurl.startsWith("https:") && !myurl.startsWith("http:") && !myurl.startsWith("mailto:")) {
        myurl = if (myurl.contains("@"))
            "mailto:$myurl"
        else
            "http://$myurl"
    }
    val customTabsIntentBuilder = CustomTabsIntent.Builder()
    customTabsIntentBuilder.setShowTitle(true)
    customTabsIntentBuilder.setStartAnimations(
        context,
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right
    )
    customTabsIntentBuilder.setExitAnimations(
        context,
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right
    )
    val customTabsIntent = customTabsIntentBuilder.build()
    val packageName = CustomTabResolver.getPackageNameToUse(context)
    if (packageName == null) {
        launchInBrowser(myurl, context)
    } else {
        try {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, Uri.parse(myurl))
        } catch (e: Throwable) {
            launchInBrowser(myurl, context)
        }
    }
}
