/*
 * Asks a web API whether one input string matches an email or a passphrase, and turns the answer
 * into one callback. perform calls match inside the executor scope. It then launches exactly one
 * Callback method on mainThread, chosen by the Either result or by the type of exception thrown.
 * The callback has no return path, so all results reach the caller through the Callback methods.
 */
package com.zenrania.changers.domain.usecase.onboarding

import com.zenrania.changers.domain.model.shared.Either
import com.zenrania.changers.domain.model.shared.Left
import com.zenrania.changers.domain.model.shared.Right
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

class ValidatePassphrase(

        val callback: Callback,
        val executor: CoroutineScope,
        val mainThread: CoroutineScope,
        val webApi: ValidatePassphrase.ValidatePassphraseApi,
        val passphrase: String

): UseCase {

    /**
     * These are the values a Right result from match can carry, and they choose between
     * onEmailMatches and onPassphraseMatches.
     */
    enum class Match { EMAIL, PASSPHRASE }

    /**
     * Each path through perform, whether success or exception, launches exactly one of these
     * methods.
     */
    interface Callback {
        fun onError(ex: Throwable)
        fun onConnectionError(ex: Throwable)
        fun onNothingMatches()
        fun onEmailMatches()
        fun onPassphraseMatches(passphrase: String)
    }

    /**
     * The same string is sent whether it holds an email address or a passphrase. A null return is
     * handled like a Left.
     */
    interface ValidatePassphraseApi {
        @Throws(IOException::class, JSONException::class)
        fun match(passphraseOrMail: String): Either<Any, Match>?
    }

    override fun perform() {
        executor.launch {
            try {
                val matchEither = webApi.match(passphrase)

                // A Left or null result reports onNothingMatches. A Right result selects the callback by
                // its Match value.
                if (matchEither !is Right) {
                    mainThread.launch { callback.onNothingMatches() }
                } else if (matchEither is Right) {
                    if (matchEither.value == Match.EMAIL) {
                        mainThread.launch { callback.onEmailMatches() }
                    } else if (matchEither.value == Match.PASSPHRASE) {
                        // This is the only callback that gets the input back, so the caller learns
                        // which passphrase matched without keeping its own copy.
                        mainThread.launch { callback.onPassphraseMatches(passphrase) }
                    } else {
                        mainThread.launch { callback.onNothingMatches() }
                    }
                }
            } catch (ex: IOException) {
                // A connection failure thrown by match ends in onConnectionError.
                mainThread.launch { callback.onConnectionError(ex) }
            } catch (ex: Throwable) {
                // Any other failure, including JSONException thrown by match, ends in
                // onError.
                mainThread.launch { callback.onError(ex) }
            }
        }
      }

}
