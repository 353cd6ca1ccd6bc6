/*
 * Shared ok2curl interceptor whose curl commands are written out through CurlLogger.
 */
package com.zenrania.changers.data.web.shared

import com.moczul.ok2curl.CurlInterceptor

object MyCurlInterceptor : CurlInterceptor(CurlLogger)
