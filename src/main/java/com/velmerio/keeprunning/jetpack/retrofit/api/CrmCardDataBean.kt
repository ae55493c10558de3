/*
 * Card counts: a typed list plus added, changed and awaiting-change entries.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class CrmCardDataBean(
    val typeList: List<CrmNumDataBean>,
    //新增
    val addCount: CrmNumDataBean,
    //变更
    val changeCount: CrmNumDataBean,
    //待变更
    val waitChange: CrmNumDataBean,

    )
