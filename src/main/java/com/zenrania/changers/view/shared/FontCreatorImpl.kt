/*
 * Supplies the four typefaces of the FontCreator contract, each built once on first access through
 * a lazy delegate and then reused. Three builds checked through BuildUtils get system sans-serif
 * variants, while every other build loads the matching bundled font resource through
 * App.context(). That context must be usable before the first property is read.
 */
package com.zenrania.changers.view.shared

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.commonclient.view.shared.FontCreator

// These builds use the system sans-serif fonts; all others load the bundled app fonts.
object FontCreatorImpl: FontCreator {

    /**
     * The font lookup waits until first use, so a missing font resource makes the !! throw at that
     * first read rather than when the object is created.
     */
    override val medium: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_medium)!!
    }

    override val regular: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        else ResourcesCompat.getFont(App.context(), R.font.appfont)!!
    }

    override val regular_condensed: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_condensed)!!
    }

    override val bold: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_bold)!!
    }

}
