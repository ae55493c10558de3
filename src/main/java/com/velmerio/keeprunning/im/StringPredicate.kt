/*
 * Singleton predicate usable wherever an (Any?) -> Boolean function is expected.
 */
package com.velmerio.keeprunning.im

// This predicate returns true if the provided value is a non-null String.
object StringPredicate : (Any?) -> Boolean {
    override fun invoke(x: Any?): Boolean = x is String
}
