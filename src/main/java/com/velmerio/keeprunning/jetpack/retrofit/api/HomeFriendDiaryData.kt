/*
 * Pairs a Long date with nullable info groups and person lists.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class HomeFriendDiaryData(
    val date: Long,
    val infoGroups: List<HomeInfoModelGroup>?,
    val likedPersons: List<String>?,
    val commentPersons: List<String>?
)
