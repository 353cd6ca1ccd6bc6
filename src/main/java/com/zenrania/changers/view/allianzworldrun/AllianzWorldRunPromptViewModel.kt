/*
 * Backs a prompt that shows translated title, copy, button and disclaimer texts for a run and
 * reacts to its button through events. `bind` reads the run info from the saved state and fills
 * the observable texts. `onButtonClicked` and `launchWebsite` then push events into the inherited
 * `eventChanel`. `bind` must run before the button is used, because `info` is only assigned there.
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

class AllianzWorldRunPromptViewModel @Inject constructor(
    translation: ITranslationService,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel<AllianzWorldRunPromptViewModel.Event>(translation) {
    /**
     * Assigned only by `bind`, and reading it earlier throws because it is `lateinit`.
     */
    lateinit var info: AllianzWorldRunInfo
    val title = ObservableField<String>()
    val copy = ObservableField<String>()
    val button = ObservableField<String>()
    val disclaimer = ObservableField<String>()

    /**
     * Reads the run info from the saved state and sets up the translated texts
     **/
    fun bind(){
        // The `!!` makes `bind` throw when nothing is stored under `INFO`, so whoever creates this
        // prompt must put the info there.
        info = savedStateHandle.get<AllianzWorldRunInfo>(INFO)!!
        title.set(translation.tr(R.string.awr_widget_title))
        copy.set(translation.tr(R.string.awr_prompt_disconnected_copy))
        button.set(translation.tr(R.string.awr_prompt_disconnected_button))
        disclaimer.set(translation.tr(R.string.awr_prompt_disconnected_disclamer))
    }


    fun onButtonClicked() {
        // Runs in `viewModelScope` because sending on the channel is a suspend call.
        viewModelScope.launch {
            launchWebsite()
        }
    }

    suspend fun launchWebsite() {
        // With a null url only the dismiss event is sent, and with a url the launch event always
        // goes out before the dismissal.
        info.url?.let { eventChanel.send(Event.LaunchWebsite(it)) }
        eventChanel.send(Event.DismissPrompt)
    }

    sealed class Event {
        data class LaunchWebsite(val url: String) : Event()
        object DismissPrompt : Event()
    }

    companion object {
        /**
         * The saved-state key `bind` reads the run info from.
         */
        const val INFO = "info"
    }
}
