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
     * Created on first access, so App.context() is only needed once a typeface is actually used.
     * The !! throws if the bundled font cannot be loaded.
     */
    override val medium: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            // Style 0 is Typeface.NORMAL.
            Typeface.create("sans-serif-medium", 0)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_medium)!!
    }

    override val regular: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create(Typeface.SANS_SERIF, 0)
        else ResourcesCompat.getFont(App.context(), R.font.appfont)!!
    }

    override val regular_condensed: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            // Style 0 is Typeface.NORMAL.
            Typeface.create("sans-serif-condensed", 0)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_condensed)!!
    }

    override val bold: Typeface by lazy {
        if (BuildUtils.isChangers() || BuildUtils.isBielefeld() || BuildUtils.isBadKreuznach())
            Typeface.create(Typeface.SANS_SERIF, 1)
        else ResourcesCompat.getFont(App.context(), R.font.appfont_bold)!!
    }

}
