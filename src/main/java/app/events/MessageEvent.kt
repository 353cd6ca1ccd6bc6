/*
 * An event reduced to its type name and attribute map.
 */
package app.events

data class MessageEvent(val type: String, val attributes: Map<String, Any>)
