/*
 * Base for presenters that hold their view through a weak reference and get lifecycle hooks that
 * do nothing unless overridden.
 */
package com.zenrania.changers.presentation

import com.zenrania.commonclient.service.translation.ITranslationService

import java.lang.ref.WeakReference

abstract class BasePresenter<V : BasePresenter.BaseView?>(
    val viewReference: WeakReference<V>,
    protected val translation: ITranslationService
) {
    /**
     * Read once when the presenter is built, so this stays null if the reference was already
     * cleared and is not refreshed afterwards.
     */
    val view = viewReference.get()
    open fun onUiCreated() {}
    open fun onUiShown() {}
    open fun onUiHidden() {}
    open fun onUiDestroyed() {}

    interface BaseView
}
