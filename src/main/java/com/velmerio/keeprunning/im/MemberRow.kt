/*
 * Holds one member entry: id, name, role type and portrait.
 */
package com.velmerio.keeprunning.im

data class MemberRow(val id: String, val name: String, val roleType: Int, val portrait: String)
