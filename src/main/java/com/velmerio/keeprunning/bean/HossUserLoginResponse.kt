/*
 * Immutable login result with user, token, machine code, profile and studio fields, each nullable
 * and defaulting to null.
 */
package com.velmerio.keeprunning.bean

data class HossUserLoginResponse(
        val userId: Long? = null,
        val token: String? = null,
        val machineCode: String? = null,
        val nickname: String? = null,
        val portrait: String? = null,
        val huipaoName: String? = null,
        val studioId: Long? = null,
        val studioName: String? = null
)
