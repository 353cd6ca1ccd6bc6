/*
 * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads them
 * back.
 */
@file:JvmName("InfoFragmentKt")

package com.zenrania.changers.presentation.settings

internal const val ARG_TITLE = "title"
internal const val ARG_TEXT = "text"
internal const val ARG_TRACKING_TYPE = "trackingType"
internal const val ARG_IMAGE = "image"
internal const val ARG_SHOW_CLOSE = "showClose"
