/*
 * Immutable pairing of a name with a boolean flag, compared by value.
 */
package gatekeeper

data class GateKeeper(@JvmField val name: String, @JvmField val value: Boolean)
