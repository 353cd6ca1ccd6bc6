package state

/**
 * A finite state machine: each (state, event) pair that has a rule moves to the rule's target
 * state and hands the rule's trigger to the listener; an event without a rule leaves the state as
 * it is and reaches no listener.
 */
class StateMachine<S : Any, E : Any, T : Any>(
    initialState: S,
    private val rules: Map<S, Map<E, Pair<S, T?>>>,
    private val listener: (Transition.Applied<S, E, T>) -> Unit,
) {
    private var state: S = initialState

    fun currentState(): S = state

    @Synchronized
    fun fire(event: E): Transition<S, E, T> {
        val (target, trigger) = rules[state]?.get(event) ?: return Transition.Ignored(state, event)
        val transition = Transition.Applied(state, event, target, trigger)
        state = target
        listener(transition)
        return transition
    }

    sealed class Transition<out S, out E, out T> {
        class Applied<out S, out E, out T>(
            private val fromState: S,
            private val event: E,
            private val toState: S,
            private val trigger: T?,
        ) : Transition<S, E, T>() {
            fun fromState() = fromState
            fun event() = event
            fun toState() = toState
            fun trigger() = trigger
        }

        class Ignored<out S, out E>(val state: S, val event: E) : Transition<S, E, Nothing>()
    }
}
