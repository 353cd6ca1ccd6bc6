/*
 * String keys for activity types, shared as top-level constants.
 */
package com.zenrania.changers.domain.model.activity

const val CONSCIOUS_LIVING = "conscious_living"
const val MEDICAL = "medical"
const val NUTRITION = "nutrition"
const val SAFETY = "safety"
const val SPORT = "sport"
