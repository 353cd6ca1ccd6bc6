/*
 * Wraps a fixed Fragment as a no-argument function returning it.
 */
package com.zenrania.changers.view.oldCommunity

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment): () -> Fragment{
    override fun invoke() = fragment
}
