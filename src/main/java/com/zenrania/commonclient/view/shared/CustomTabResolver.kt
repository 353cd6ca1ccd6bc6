package com.zenrania.commonclient.view.shared

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the browser that serves Custom Tabs on this device.
 */
object CustomTabResolver {
    /**
     * Null when no installed browser supports Custom Tabs.
     */
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
