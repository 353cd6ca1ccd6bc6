/*
 * Serializable invite content pairing an EmailBody with a separate text string.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class InviteData(val email: EmailBody, val text: String) : Serializable
