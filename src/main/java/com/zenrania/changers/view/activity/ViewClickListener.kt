/*
 * Adapts a lambda to a click listener, passing each clicked view to it.
 */
package com.zenrania.changers.view.activity

import android.view.View

class ViewClickListener(
    private val function: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }

}
