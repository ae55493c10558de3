/*
 * Holds personal and team CrmCardVo summaries; each defaults to null.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class CrmVo(
        val myselfVo: CrmCardVo? = null, //个人数据简版
        val temVo: CrmCardVo? = null //团队数据简版
)
