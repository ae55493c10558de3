/*
 * Loads the current user's action panel from the Room row stored under AppConfig.USER_ID, and goes
 * to the network only when that row is missing. On a miss, getMineActionPanelBean calls
 * getOrRefreshMineActionPanelBean. That method builds a bean from the API response, keeps it in
 * memory and saves it with insert-or-replace, so the next read finds it in the database. The class
 * is a singleton, so every caller shares the one in-memory copy.
 */
package com.velmerio.keeprunning.jetpack.repository

import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean
import com.velmerio.keeprunning.jetpack.retrofit.api.MinePanelApi

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MinePanelRepository @Inject constructor(
    val minePanelApi: MinePanelApi,
) {
    /**
     * 当前的用户行为面板实体对象
     */
    private var cachedMineActionPanelBean:MineActionPanelBean? = null

    /**
     * 获取新的面板的内容，并写入数据库缓存
     */
    suspend fun getOrRefreshMineActionPanelBean() : MineActionPanelBean?{
        val baseResponse = minePanelApi.getMinePanelResponse()
        // If the response or its value is null, nothing is built or saved. The method then returns
        // whatever bean an earlier call left in memory, which may be null.
        baseResponse?.value?.apply {
            cachedMineActionPanelBean = MineActionPanelBean(
                AppConfig.USER_ID,
                hotActionList,
                honorCount,
                medalCount,
                honorList
            )
            val mineActionPanelBeanDao = VelmerioApplication.appDatabase.mineActionPanelBeanDao()
            mineActionPanelBeanDao.insertOrReplaceMineActionPanelBean(cachedMineActionPanelBean!!)
        }
        return cachedMineActionPanelBean
    }

    suspend fun getMineActionPanelBean() : MineActionPanelBean?{
        //首先尝试从数据库缓存获取当前面板
        val mineActionPanelBeanDao = VelmerioApplication.appDatabase.mineActionPanelBeanDao()
        // Both the lookup and the save use AppConfig.USER_ID as the key, so each user keeps a
        // separate cached panel.
        val mineActionPanelBean = mineActionPanelBeanDao.getMineActionPanelBean(AppConfig.USER_ID)
        if(mineActionPanelBean!=null){
            return mineActionPanelBean
        }else{
            return getOrRefreshMineActionPanelBean()
        }
    }
}
