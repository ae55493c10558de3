/*
 * Server reply with a success flag, a message and a nullable honor list.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class HonorsServerResponse(val success: Boolean,
                                val message: String,
                                val value: List<HonorDTO>?)
