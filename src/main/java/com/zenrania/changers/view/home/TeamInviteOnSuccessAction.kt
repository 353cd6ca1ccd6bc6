/*
 * Team-invite success callback that ignores the cancelled flag and does nothing.
 */
package com.zenrania.changers.view.home

object TeamInviteOnSuccessAction : Function1<@ParameterName(name = "cancelled") Boolean, Unit> {
    override fun invoke(cancelled: Boolean) {
    }
}
