/*
 * Splits a string into consecutive chunks of at most 10000 characters and prints progress and each
 * chunk to standard output.
 */
package com.velmerio.keeprunning.utils

class LongTextSolveUtils {
    companion object {

        private const val TAG = "LongTextSolveUtils"

        private const val sectionStrLength = 10000

        fun solveLongText(text: String): List<String> {
            var startTime = System.currentTimeMillis()

            // 外来 text 长度
            var textLength = text.length

            System.out.println("待处理字符串总长度:$textLength")

            // 预估需要切分的次数
            val needSplitCount =
                if (textLength % sectionStrLength == 0) textLength / sectionStrLength else textLength / sectionStrLength + 1

            System.out.println("分析得到字符串需要切分的总段数:$needSplitCount")

            // 每段切下后都从剩余字符串中移除，起点始终为 0
            var hasDealed = 0

            var originStr = text

            val result = mutableListOf<String>()

            // 开始切割 text
            for (count in 0 until needSplitCount) {
                // hasDealed stays 0, so each pass cuts from the front of the shrinking originStr.
                // A full 10000-character chunk is taken while textLength is at least 10000.
                var rightIndex = hasDealed + sectionStrLength

                // For the last short piece, such as 5000 characters left after two full chunks,
                // the end index becomes the remaining length.
                if (textLength < sectionStrLength) {
                    rightIndex = hasDealed + textLength
                }

                val section = originStr.substring(startIndex = hasDealed, endIndex = rightIndex)
                originStr = originStr.removeRange(
                    startIndex = hasDealed, endIndex = rightIndex
                )
                textLength -= section.length
                System.out.println("第${count + 1}段 字符长度:${section.length},范围是:$hasDealed-$rightIndex")
                System.out.println(section)
                result.add(section)

            }

            System.out.println("处理完毕，共耗时：${System.currentTimeMillis() - startTime}")
            return result
        }
    }
}
