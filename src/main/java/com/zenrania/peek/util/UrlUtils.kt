package com.zenrania.peek.util

/**
 * The URL without its http:// or https:// prefix, e.g. "https://a.example/b" gives "a.example/b".
 */
fun unprefixedUrlFrom(url: String): String = url.trim().replaceFirst(Regex("^(?i)https?://"), "")
