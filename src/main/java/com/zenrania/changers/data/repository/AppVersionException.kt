/*
 * Exception whose message reports an invalid app version that needs an upgrade.
 */
package com.zenrania.changers.data.repository

class AppVersionException : Exception("This app version is invalid. Please upgrade.")
