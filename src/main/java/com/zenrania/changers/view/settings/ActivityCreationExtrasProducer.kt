/*
 * Resolves view-model creation extras. A non-null result from the optional producer wins;
 * otherwise the hosting activity's defaults are used.
 */
package com.zenrania.changers.view.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // This fallback also applies when no producer was given. requireActivity throws when the
        // fragment is not attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
