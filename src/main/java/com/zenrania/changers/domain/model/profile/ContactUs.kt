/*
 * Bundles a contact message with DebugInfo; issue_type is "technical" unless another value is
 * passed.
 */
package com.zenrania.changers.domain.model.profile

data class ContactUs (
	var name:String,
	var email: String,
	var message: String,
	var issue_type: String = "technical",
	var debugInfo: DebugInfo
)
