/*
 * Reply wrapping RaceCupValueDTO, where value is non-null, unlike in the honor reply.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class RaceCupsResponse(val success:Boolean,
                            val message:String,
                            val value: RaceCupValueDTO)
