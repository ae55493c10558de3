/*
 * Groups a list of RaceCupDTO records with a separate totalRecords count.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class RaceCupValueDTO(val totalRecords:Int,
                           val records:List<RaceCupDTO>)
