/*
 * Empty public class with no fields or methods.
 */
package com.zenrania.changers.data.storage.couchbase.steps;

public class StepsDataHelper {
}
