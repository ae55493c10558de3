/*
 * One user's race record, where every field except id and userId is nullable.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

/**
 * totalTime and avgPace are Double?, so a missing number stays null rather than becoming zero.
 */
data class RaceCupDTO(val id:String,
                       val userId:String,
                       val country: String?,
                       val province: String?,
                       val city: String?,
                       val raceTime: String?,
                       val raceName: String?,
                       val raceType: String?,
                       val totalTime: Double?,
                       val avgPace: Double?,
                       val raceFile: String?)
