/*
 * Serializable email content pairing a subject line with a message body.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class EmailBody(val body: String, val subject: String) : Serializable
