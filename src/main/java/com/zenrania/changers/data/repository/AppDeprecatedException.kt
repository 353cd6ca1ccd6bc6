/*
 * Exception whose message tells the user to install a newer app.
 */
package com.zenrania.changers.data.repository

class AppDeprecatedException : Exception("This app version is deprecated. Please install new app.")
