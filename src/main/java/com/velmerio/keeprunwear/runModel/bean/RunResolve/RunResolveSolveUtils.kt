/*
 * Splits a Run into JSON text sections for transfer and rebuilds the Run on the receiving side.
 * The sending side serializes the Run, splits the text, and stamps each section with one shared
 * timestamp and its index. On the receiving side, the detail bean must arrive first: it creates a
 * stored container keyed by that timestamp. Each later section is merged into that container, and
 * the container is then checked for completeness. A complete container with the expected text
 * length is parsed back into a Run and passed on for upload. Sections whose container does not yet
 * exist are logged and dropped.
 */
package com.velmerio.keeprunwear.runModel.bean.RunResolve

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean
import com.velmerio.keeprunning.bean.RunResolve.RunResolveDetailBean
import com.velmerio.keeprunning.bean.RunResolve.RunResolveSection
import com.velmerio.keeprunning.runModel.Run
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.LongTextSolveUtils
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date

class RunResolveSolveUtils {

    companion object{
        private const val TAG = "RunResolveSolveUtils"

        //将run文件转为container容器
        fun solveRun2ResolveContainerBean(run:Run): RunResolveContainerBean {
            // The detail bean, every section and the container share this value, and the receiver
            // uses it as the key that matches sections to their container.
            val timeStamp = System.currentTimeMillis()
            val runJsonString = Gson().toJson(run)
            val solveLongText = LongTextSolveUtils.solveLongText(runJsonString)
            val runResolveSections = mutableListOf<RunResolveSection>()
            // The index becomes the section id that the receiver sorts and dedupes by; for
            // example, a text split into three pieces yields ids 0, 1 and 2.
            for (index in solveLongText.indices) {
                val solveString = solveLongText[index]
                val runResolveTextBean =
                    RunResolveSection(solveString, solveString.length.toLong(), timeStamp, index)
                runResolveSections.add(runResolveTextBean)
            }
            val runResolveDetailBean =
                RunResolveDetailBean(timeStamp, solveLongText.size, runJsonString.length.toLong())
            return RunResolveContainerBean(runResolveDetailBean, runResolveSections, timeStamp)
        }

        //解决详情数据
        fun solveReceivedDetailBean(runResolveDetailBean: RunResolveDetailBean){
            val runResolveContainerBeanDao =
                VelmerioApplication.appDatabase.runResolveContainerBeanDao()
            //获得内部对应bean
            val runResolveContainerBeanByTimeStamp =
                runResolveContainerBeanDao.getRunResolveContainerBeanByTimeStamp(runResolveDetailBean.timeStampMiles) ?: run {
                    //如果不存在，则创建container并存储
                    runResolveContainerBeanDao.insertRunResolveContainerBean(RunResolveContainerBean(runResolveDetailBean,
                        mutableListOf(),runResolveDetailBean.timeStampMiles))
                    LogUtils.d(TAG,"接收到时间戳为${SimpleDateFormat("yyyy-MM-dd").format(Date(runResolveDetailBean.timeStampMiles))}的描述文本并创建存储")
                    // This return leaves solveReceivedDetailBean itself, not just the run block,
                    // so the log below is skipped.
                    return
                }
            LogUtils.d(TAG,"说明文本对应Container已存在")
        }

        /**
         * 解决section部分的存储，
         *
         * 1. 把section插入container内部，
         * 2. 按照逻辑获得完整文本并转实体类存储
         * 3. 等待后续上传
         * */
        fun solveReceivedSectionBean(runResolveSection: RunResolveSection){
            val timeStampMiles = runResolveSection.timeStamp
            val runResolveContainerBeanDao =
                VelmerioApplication.appDatabase.runResolveContainerBeanDao()
            //获得内部对应bean
            val runResolveContainerBeanByTimeStamp =
                runResolveContainerBeanDao.getRunResolveContainerBeanByTimeStamp(timeStampMiles)
            // The lookup is null when a section arrives before its detail bean.
            if (runResolveContainerBeanByTimeStamp!=null) {
                // The stored list is mutable (mutableListOf, or Gson's ArrayList from the store).
                val sectionBeans = runResolveContainerBeanByTimeStamp.sectionBeans as MutableList<RunResolveSection>
                //section插入Container
                sectionBeans.add(runResolveSection)
                //container扫描完整性，拼接文本存储
                sectionBeans.sortBy { runResolveSection1 ->
                    runResolveSection1.runResolveSectionId
                }
                //去除重复接收的section
                val distinctSections = sectionBeans.distinctBy {
                    it.runResolveSectionId
                }
                // The list is rewritten in place so the container object still holds the deduped
                // list when it is saved.
                sectionBeans.clear()
                sectionBeans.addAll(distinctSections)
                // The container is saved inside this call, so the new section is stored whether or
                // not the run is complete yet.
                fromTimeStampPackageRun(runResolveContainerBeanByTimeStamp)
                LogUtils.d(TAG,"存储Section：${timeStampMiles}")
            }else{
                //Log输出警告提示没有对应的
                LogUtils.d(TAG,"警告⚠️,接收到尚未创建对应Container的段落数据，可能会造成数据丢失！:${timeStampMiles}")
            }
        }

        //检查分片是否齐全，齐全则拼接Run，
        //开启上传逻辑
        fun fromTimeStampPackageRun(runResolveContainerBean: RunResolveContainerBean){
            val runResolveContainerBeanDao =
                VelmerioApplication.appDatabase.runResolveContainerBeanDao()
            // Since duplicates were removed, an equal count means every index is present, and
            // because the list is sorted the text is joined in index order.
            if (runResolveContainerBean.detailBean.sectionNum==runResolveContainerBean.sectionBeans.size) {
                //如果长度相等，//拼接文本，然后读取字符来判断
                LogUtils.d(TAG,"段落数据相同，开始字符数量读取并校准")
                var fullJson = ""
                for (sectionBean in runResolveContainerBean.sectionBeans) {
                    fullJson+=sectionBean.strContent
                }
                LogUtils.d(TAG,"runResolveContainerBean:" + Gson().toJson(runResolveContainerBean))
                // Even with the right count, the joined text must match the original length; for
                // example, an expected 2500 against an actual 2490 skips parsing.
                if (runResolveContainerBean.detailBean.strLength == fullJson.length.toLong()) {
                    //字符数量相同
                    LogUtils.d(TAG,"字符数量相同，开始拼接对象:"+fullJson)
                    val run = Gson().fromJson(fullJson, Run::class.java)
                    LogUtils.d(TAG,"拼接一个很棒的Run成功，等待上传")
                   //手表开始上传
                    VelmerioApplication.hpDeviceCommunicateUtil.wearUploadRun(run)
                }else{
                    LogUtils.d(TAG,"字符数量不相同，预计数量为:${runResolveContainerBean.detailBean.strLength} 实际数量为:${fullJson.length}")
                }
            }
            //将运动详情和分片存入数据库
            runResolveContainerBeanDao.insertRunResolveContainerBean(runResolveContainerBean)

        }
    }
}
