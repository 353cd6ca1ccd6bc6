/*
 * Mutable holder for Open Graph page fields, each null until a matching tag sets it.
 */
package com.zenrania.changers.shared.utils

data class OpenGraphResult(
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var image: String? = null,
    var siteName: String? = null,
    var type: String? = null
)
