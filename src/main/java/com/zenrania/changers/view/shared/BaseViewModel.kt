/*
 * A shared ViewModel base that also acts as a data-binding Observable. Subclasses send one-off
 * events into a buffered channel, and the UI collects them through eventsFlow. Binding callbacks
 * are held in a registry that is created on first use. Sources API and repository instances are
 * built lazily, once per view model, and s looks up translated text.
 */
package com.zenrania.changers.view.shared

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.commonclient.service.translation.ITranslationService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

open class BaseViewModel<EventType>(val translation: ITranslationService) : ViewModel(), Observable {
    /**
     * With BUFFERED, send suspends only when the buffer is full, and receiveAsFlow hands each
     * event to just one collector, so two collectors would split the events.
     */
    val eventChanel = Channel<EventType>(Channel.BUFFERED)
    val eventsFlow: Flow<EventType> = eventChanel.receiveAsFlow()

    /**
     * The registry is filled by the two overrides below, but this class never notifies it, so
     * firing property changes is up to subclasses.
     */
    protected val callbacks by lazy { PropertyChangeRegistry() }
    protected val sourcesApi by lazy { SourcesApiImpl(AuthStorageService, WebClient.forActivity) }
    protected val sourcesRepo: Repository<List<TrackingStatus>> by lazy { RepositoryFactory.createTrackingStatusesRepository() }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun s(resId: Int) = translation.tr(resId)
}
