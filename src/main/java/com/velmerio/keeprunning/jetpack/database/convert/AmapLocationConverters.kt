/*
 * Declares a class with no members or conversion methods.
 */
package com.velmerio.keeprunning.jetpack.database.convert

class AmapLocationConverters
