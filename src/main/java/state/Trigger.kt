package state

/**
 * Triggers attached to state machine transitions.
 *
 * Each trigger selects the follow-up work that is done after the new state has been entered.
 */
sealed class Trigger {

    /**
     * Each trigger is a singleton object, so a when over Trigger can match them by identity and
     * needs no else branch.
     */
    object Disconnect : Trigger()

    object Start : Trigger()

    object Pause : Trigger()

    object Resume : Trigger()

    object Reset : Trigger()

    object Standby : Trigger()

    object Wake : Trigger()

    object Sleep : Trigger()

}
