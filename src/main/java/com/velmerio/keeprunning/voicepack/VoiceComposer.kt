/*
 * Turns a line of text into a playback plan of prerecorded clips and silent pauses. normalize
 * rewrites ASCII integers, decimals and percentages into Chinese readings and folds punctuation
 * into a small full-width set. If any number cannot be read, it returns null for the whole text.
 * compose then runs a right-to-left dynamic program over the normalized string, using Trie to find
 * the clip keys that start at each position, and picks the split with the fewest clips. That split
 * is walked forward into Clip and Pause items, with pauses at either end removed and neighbouring
 * pauses merged by strength.
 */
package com.velmerio.keeprunning.voicepack

object VoiceComposer {

    // 前缀树：查找文本中从某位置起命中的所有词条。
    class Trie(keys: Collection<String>) {
        private class Node {
            val next = HashMap<Char, Node>()
            var terminal = false
        }

        private val root = Node()

        /**
         * Each key is inserted one character at a time, so keys with a shared prefix share nodes;
         * an empty key would mark the root, which matches never reports.
         */
        init {
            for (k in keys) {
                var n = root
                for (c in k) n = n.next.getOrPut(c) { Node() }
                n.terminal = true
            }
        }

        /** 从 [start] 起所有命中词的结束下标（升序，即词长升序）。 */
        fun matches(s: String, start: Int): IntArray {
            var n = root
            var i = start
            val out = ArrayList<Int>()
            // Walks down while characters keep matching and records an end index at each terminal
            // node passed, so with keys 跑 and 跑步, matching 跑步吧 from 0 gives [1, 2].
            while (i < s.length) {
                n = n.next[s[i]] ?: break
                i++
                if (n.terminal) out.add(i)
            }
            return out.toIntArray()
        }
    }

    /**
     * Clip holds a matched key, which may end in punctuation; Pause holds one character from
     * PUNCTS.
     */
    sealed class Item {
        data class Clip(val key: String) : Item() // 命中词条
        data class Pause(val punct: Char) : Item() // 归一化后的中文标点停顿
    }

    /**
     * 0..9999 的中文读法。表外返回 null。
     */
    fun cnInt(n: Int): String? {
        // The null for values outside the range is what turns five-digit tokens into unreadable
        // numbers further up.
        if (n < 0 || n > 9999) return null
        val d = DIGITS
        return when {
            n < 10 -> d[n].toString()
            // The teens drop the leading 一 here, so 10 reads 十 and 15 reads 十五.
            n < 20 -> "十" + (if (n % 10 != 0) d[n % 10].toString() else "")
            n < 100 -> d[n / 10] + "十" + (if (n % 10 != 0) d[n % 10].toString() else "")
            n < 1000 -> {
                val h = d[n / 100] + "百"
                val r = n % 100
                when {
                    r == 0 -> h
                    r < 10 -> h + "零" + d[r] // 不足十补「零」
                    r < 20 -> h + "一十" + (if (r % 10 != 0) d[r % 10].toString() else "") // 十几读作「一十X」
                    else -> h + cnInt(r)!!
                }
            }
            else -> {
                // For example 2015 reads 两千零一十五 and 3005 reads 三千零五.
                val t = (if (n / 1000 == 2) "两" else d[n / 1000].toString()) + "千"
                val r = n % 1000
                when {
                    r == 0 -> t
                    r < 100 -> { // 不足百补「零」；十几前再加「一」
                        val b = cnInt(r)!!
                        t + "零" + if (r in 10..19) "一" + b else b
                    }
                    else -> t + cnInt(r)!!
                }
            }
        }
    }

    private const val DIGITS = "零一二三四五六七八九"
    private const val YAO_DIGITS = "零幺二三四五六七八九" // 逐位读法：一读作「幺」，如 110 读 幺一零
    /**
     * ASCII and full-width commas, colons and semicolons all collapse to the full-width comma.
     */
    private val PUNCT_MAP = mapOf(
        ',' to '，', '，' to '，', ':' to '，', '：' to '，', ';' to '，', '；' to '，',
        '、' to '、', '。' to '。', '!' to '！', '！' to '！',
        '?' to '？', '？' to '？',
    )
    private const val CORE_STRIP = "，、。！？,:：;；!?."
    /**
     * These five marks are the only characters compose treats as pauses, and the only ones merged
     * into runs in normalize.
     */
    private const val PUNCTS = "，、。！？"
    // 量词：数字后紧跟这些词时按数量读（2 读「两」）。
    private val LIANG_UNITS = listOf(
        "分钟", "小时", "公里", "英里", "秒", "分", "米", "个", "次", "圈", "段", "层", "组", "步", "天", "周", "迈",
    )
    // 逐位读作「幺」的整数；123/211 读法有歧义，视同表外。
    private val DIGITWISE_INTS = setOf(110, 114, 119, 120, 122)
    private val AMBIGUOUS_INTS = setOf(123, 211)
    // 停顿强度：高者胜。严格大于才替换，同级取先（更靠前）。
    private val PAUSE_RANK = mapOf('、' to 1, '，' to 2, '。' to 3, '！' to 3, '？' to 3)

    private fun isAsciiDigit(c: Char): Boolean = c in '0'..'9'

    /**
     * Indexes table by digit value, so callers must pass digits only; 120 with YAO_DIGITS gives
     * 幺二零.
     */
    private fun digitsOf(s: String, table: String): String {
        val sb = StringBuilder()
        for (c in s) sb.append(table[c - '0'])
        return sb.toString()
    }

    /** ASCII 数字连续段；同段内可含一个 . 后接数字段；段尾可选一个 %。返回包含后缀在内的结束下标。 */
    private fun matchNumber(text: String, start0: Int): Int {
        // For 3.14% starting at 0 this returns 5; for 3.x it returns 1 and leaves the period for
        // normalize.
        var i = start0
        while (i < text.length && isAsciiDigit(text[i])) i++
        if (i + 1 < text.length && text[i] == '.' && isAsciiDigit(text[i + 1])) {
            i += 2
            while (i < text.length && isAsciiDigit(text[i])) i++
        }
        if (i < text.length && text[i] == '%') i++
        return i
    }

    /** 整数读法：前导零、量词前、序数、独立整数上限、歧义与逐位读法。 */
    private fun readInteger(tok: String, prev: String, rest: String, whole: Boolean): String? {
        // Because this check comes before the length check, a zero-prefixed token of any length is
        // read digit by digit, e.g. 007 gives 零零七.
        if (tok.length > 1 && tok[0] == '0') return digitsOf(tok, DIGITS) // 前导零兜底：逐位零序
        if (tok.length > 5) return null
        val n = tok.toInt()
        // rest is the raw text after the token, so 2公里 reads 两 and 12次 reads 十二; a unit match is
        // tested before the standalone limit and the special sets.
        val rank = LIANG_UNITS.any { rest.startsWith(it) }
        return when {
            rank -> when { // 量词前 2 读「两」（序数除外）
                n == 2 && prev != "第" -> "两"
                else -> cnInt(n)
            }
            prev == "第" -> cnInt(n) // 第N 序数
            // Branch order matters: 18 as the whole sentence is refused, but 18 inside a longer
            // sentence falls through to cnInt.
            whole && n > STANDALONE_INT_MAX -> null // 独立整数超出上限则拒绝
            n in AMBIGUOUS_INTS -> null // 123/211 读法有歧义，视同表外
            n in DIGITWISE_INTS -> digitsOf(n.toString(), YAO_DIGITS) // 逐位「幺」读法
            else -> cnInt(n)
        }
    }

    // 独立整数（整句只有该数字）可读的上限。
    private const val STANDALONE_INT_MAX = 17

    /** 数字读法：% / 定点小数 / 非百分比数（委托）。返回 null 表示无法朗读。 */
    private fun readNumber(tok: String, prev: String, rest: String, whole: Boolean): String? {
        // 50% gives 百分之五十; a core above 9999 makes cnInt return null and the reading fails.
        if (tok.endsWith("%")) {
            val core = tok.dropLast(1)
            if ('.' in core) return null // 带小数的百分数不支持。
            if (core.length > 5) return null
            return "百分之" + (cnInt(core.toInt()) ?: return null)
        }
        val dot = tok.indexOf('.')
        if (dot < 0) return readInteger(tok, prev, rest, whole)
        val int = tok.substring(0, dot)
        // Trailing zeros are dropped, so 3.50 reads 三点五 and 3.00 falls back to the integer rules
        // for 3.
        val frac = tok.substring(dot + 1).trimEnd('0')
        if (int.length > 1 && int[0] == '0') return null // 整数部分有前导零则不支持。
        if (int.length > 5) return null
        val iv = cnInt(int.toInt()) ?: return null
        if (frac.isEmpty()) return readInteger(int, prev, rest, whole)
        return iv + "点" + digitsOf(frac, DIGITS) // 定点小数：小数段逐位零序。
    }

    fun normalize(text: String?): String? {
        if (text == null) return null
        // stripped serves only to decide whether a number token is the entire sentence.
        val stripped = buildString {
            for (c in text) if (!c.isWhitespace() && c !in CORE_STRIP) append(c)
        }
        val sb = StringBuilder()
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                c.isWhitespace() -> i++
                isAsciiDigit(c) -> {
                    val tokenEnd = matchNumber(text, i)
                    val tok = text.substring(i, tokenEnd)
                    // prev is the raw preceding character and may be a space; only 第 changes the
                    // reading.
                    val prev = if (i > 0) text[i - 1].toString() else ""
                    val rest = text.substring(tokenEnd)
                    // 去掉空白与标点后整句只有该数字。
                    val whole = tok == stripped
                    val zh = readNumber(tok, prev, rest, whole) ?: return null // 无法朗读 → 整句返回 null
                    sb.append(zh)
                    i = tokenEnd
                }
                c == '.' -> { // 半角句点映射为句号
                    sb.append('。'); i++
                }
                else -> {
                    sb.append(PUNCT_MAP.getOrDefault(c, c)) // 未映射的字符原样保留
                    i++
                }
            }
        }
        val out = sb.toString() // 连续标点合并为一个，取强度最高的一个
        val merged = StringBuilder()
        var j = 0
        while (j < out.length) {
            if (out[j] in PUNCTS) {
                var k = j
                while (k < out.length && out[k] in PUNCTS) k++
                if (k - j >= 2) {
                    val run = out.substring(j, k)
                    // The winner follows this fixed order, not its position in the run, so ，。
                    // becomes 。 and ！？ becomes ！.
                    merged.append(listOf('。', '！', '？', '，', '、').firstOrNull { it in run } ?: run[0])
                } else merged.append(out[j])
                j = k
            } else {
                merged.append(out[j]); j++
            }
        }
        return merged.toString()
    }

    class Result(val normalized: String?, val items: List<Item>?)

    /**
     * 端到端组装：返回结果对象。normalized=null→无法归一化；
     * items=null→连读失败（匹配不完）或全程停顿静音；items 非空→逐段播。
     */
    fun compose(text: String?, trie: Trie): Result {
        val s = normalize(text) ?: return Result(null, null)
        /**
         * An empty normalized string leaves cost[0] at zero with nothing to assemble, so compose
         * returns null items.
         */
        val n = s.length
        /**
         * cost[i] is the fewest clips needed to voice s from i to the end, with pauses adding
         * nothing; the sentinel leaves room to add 1 without overflow.
         */
        val cost = IntArray(n + 1) { Int.MAX_VALUE / 4 } // INF 不溢出
        /**
         * back[i] is where the segment chosen at i ends, and clip[i] records whether it was a clip
         * or a one-character pause.
         */
        val back = IntArray(n + 1)
        val clip = BooleanArray(n + 1)
        cost[n] = 0
        /**
         * Filled from the right because each cost[i] reads only larger indices.
         */
        for (i in n - 1 downTo 0) {
            var best = Int.MAX_VALUE / 4
            var bestJ = -1
            var bestClip = false
            if (s[i] in PUNCTS && cost[i + 1] < best) { // 标点静音停顿独立一段
                best = cost[i + 1]
                bestJ = i + 1
            }
            for (j in trie.matches(s, i)) { // 词长升序（短优先）
                // Skips match ends from which the rest of the string cannot be covered.
                if (cost[j] >= Int.MAX_VALUE / 4) continue
                val c = cost[j] + 1
                // A clip replaces the pause option only with a lower total, or with an equal total
                // and a longer reach.
                if (bestJ < 0 || c < best || (c == best && j > bestJ)) { // 段数相等取更长
                    best = c; bestJ = j; bestClip = true
                }
            }
            if (bestJ >= 0) {
                cost[i] = best; back[i] = bestJ; clip[i] = bestClip
            }
        }
        /**
         * A character that is neither punctuation nor covered by any key leaves cost[0]
         * unreachable, so the text comes back without items.
         */
        if (cost[0] >= Int.MAX_VALUE / 4) return Result(s, null)
        val items = ArrayList<Item>()
        var i = 0
        while (i < n) { // 按回溯指针组装片段
            val j = back[i]
            if (clip[i]) {
                val tail = s.substring(i, j)
                items.add(Item.Clip(tail))
                // 词条以标点结尾时追加一个停顿段。
                if (tail.last() in PUNCTS) items.add(Item.Pause(tail.last()))
            } else items.add(Item.Pause(s[i]))
            i = j
        }
        /**
         * Pauses at the very start or end sit between no clips, so they are removed before
         * merging.
         */
        while (items.isNotEmpty() && items[0] is Item.Pause) items.removeAt(0)
        while (items.isNotEmpty() && items[items.size - 1] is Item.Pause) items.removeAt(items.size - 1)
        // 相邻停顿段按强度取大合并。
        val deduped = ArrayList<Item>()
        for (item in items) {
            val last = deduped.lastOrNull()
            if (item is Item.Pause && last is Item.Pause) {
                // For example, 、 followed by 。 leaves 。, while 。 followed by ！ leaves the earlier
                // 。.
                if (PAUSE_RANK.getValue(item.punct) > PAUSE_RANK.getValue(last.punct)) {
                    deduped[deduped.size - 1] = item
                }
            } else deduped.add(item)
        }
        return Result(s, if (deduped.isNotEmpty()) deduped else null) // 全静音 → null
    }

}
