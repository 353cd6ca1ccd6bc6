/*
 * Backs a banner that shows translated title and copy and, on click, sends a navigation event
 * through the base class's event channel. bind must run before onBannerClicked, because it loads
 * the info object from the SavedStateHandle into the lateinit field that the click handler reads.
 */
package com.zenrania.changers.view.allianzworldrun

import androidx.databinding.ObservableField
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.view.shared.BaseViewModel
import com.zenrania.commonclient.service.translation.ITranslationService
import javax.inject.Inject
import kotlinx.coroutines.launch

class AwrBannerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    translation: ITranslationService,
) : BaseViewModel<AwrBannerViewModel.Event>(translation) {

    companion object {
        /**
         * Key for the whole info object, despite its "url" value.
         */
        const val INFO = "url"
    }

    val savedStateHandle = savedStateHandle
    private lateinit var info: AllianzWorldRunInfo

    val copy = ObservableField<String>()
    val title = ObservableField<String>()

    fun bind() {
        // Throws if the key is missing or holds null, and the cast on the next line fails for any
        // other type.
        val awrInfo = savedStateHandle.get<Any>(INFO)!!
        info = awrInfo as AllianzWorldRunInfo
        title.set(translation.tr(R.string.awr_widget_title))
        copy.set(translation.tr(R.string.awr_widget_copy))
    }

    fun onBannerClicked() {
        viewModelScope.launch {
            // A null connected is treated like false, so the connect flow opens.
            if (info.connected != true) {
                eventChanel.send(Event.LaunchAwrConnectFlow(info))
            } else {
                // If connected but url is null, no event is sent.
                info.url?.let {
                    eventChanel.send(Event.LaunchWebsite(it))
                }
            }
        }
    }

    sealed class Event {
        data class LaunchWebsite(val url: String) : Event()
        data class LaunchAwrConnectFlow(val info: AllianzWorldRunInfo) : Event()
    }
}
