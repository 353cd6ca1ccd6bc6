/*
 * Creates a custom activity either from a full spec or from a token, depending on which
 * constructor built it. perform runs on the executor scope and calls the matching repository
 * overload. On success it records the current time in lastAdded and posts the response to the
 * callback on the main-thread scope. Any throwable, including the check for a missing spec and
 * token, goes to onError on the main-thread scope.
 */
package com.zenrania.changers.domain.usecase.customactivity

import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddCustomActivity : UseCase {
    /**
     * Exactly one of token and spec is set, depending on the constructor used. The other one stays
     * null.
     */
    val token: String?
    val spec: CustomActivitySpec?
    val repository: Repository
    val mainThread: CoroutineScope
    private val executor: CoroutineScope
    val lastAdded: StringVersusTimestampTable
    val callback: Callback
    val seconds: Long?

    constructor(spec: CustomActivitySpec, repository: Repository, mainThread: CoroutineScope, executor: CoroutineScope, lastAdded: StringVersusTimestampTable, callback: Callback, seconds: Long?) {
        // Leaving token null makes perform take the spec branch.
        this.token = null
        this.spec = spec
        this.repository = repository
        this.mainThread = mainThread
        this.executor = executor
        this.lastAdded = lastAdded
        this.callback = callback
        this.seconds = seconds
    }

    constructor(token: String, repository: Repository, mainThread: CoroutineScope, executor: CoroutineScope, lastAdded: StringVersusTimestampTable, callback: Callback, seconds: Long?) {
        this.token = token
        // Leaving spec null makes perform use the token, which must then be non-blank.
        this.spec = null
        this.repository = repository
        this.mainThread = mainThread
        this.executor = executor
        this.lastAdded = lastAdded
        this.callback = callback
        this.seconds = seconds
    }

    override fun perform() {
        executor.launch {
            var act: CreateCustomActivityResponse?
            try {
                // A call fails here only when spec is null and token is null or blank. The thrown
                // exception is caught below and reported through onError.
                if (spec == null && (token == null || token.isBlank())) {
                    throw NullPointerException("spec and token cannot be both equal to null")
                } else if (spec != null) {
                    act = repository.createFrom(spec, seconds)
                    // The timestamp is recorded only after createFrom returns, so a failed call
                    // leaves lastAdded unchanged. It is keyed by the spec's uniqueEntityName.
                    lastAdded.set(spec.uniqueEntityName(), System.currentTimeMillis())
                } else {

                    // The first branch already rejected a null or blank token, so token is
                    // non-null here.
                    act = repository.createFrom(token!!, seconds)
                    lastAdded.set(token, System.currentTimeMillis())
                }
                // The callback is launched on the main-thread scope, while the repository work
                // stays on the executor scope.
                mainThread.launch { callback.onActivityCreated(act) }
            } catch (t: Throwable) {
                // This catch covers the guard's exception, repository IOExceptions and failures
                // from lastAdded.set.
                mainThread.launch { callback.onError(t) }
            }
        }
    }

    /**
     * There is one overload for each constructor form. Both can throw IOException.
     */
    interface Repository {
        @Throws(IOException::class)
        fun createFrom(customActivitySpec: CustomActivitySpec, seconds: Long?): CreateCustomActivityResponse
        @Throws(IOException::class)
        fun createFrom(activityToken: String, seconds: Long?): CreateCustomActivityResponse
    }

    /**
     * Both methods are invoked from coroutines launched on the main-thread scope.
     */
    interface Callback {
        fun onActivityCreated(customActivity: CreateCustomActivityResponse)
        fun onError(t: Throwable)
    }
}
