/*
 * Holds one prompt record linking an integer id, user id and type string.
 */
package com.zenrania.changers.domain.model.notification

data class UserPrompts(
		var id:Int,
		var user_id : Int,
		var type : String
)
