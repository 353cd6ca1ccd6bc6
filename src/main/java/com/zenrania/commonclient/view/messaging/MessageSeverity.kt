/*
 * Lists the severity levels a snack bar message can carry, in declaration order.
 */
package com.zenrania.commonclient.view.messaging

enum class MessageSeverity {
    VERBOSE,
    INFO,
    WARN,
    ERROR
}
