/*
 * Adapts a Kotlin function into a View.OnClickListener, passing each clicked view through.
 */
package com.zenrania.changers.domain.usecase.settings

import android.view.View

private class ViewClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = function(view)
}
