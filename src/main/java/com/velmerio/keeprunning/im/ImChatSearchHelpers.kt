package com.velmerio.keeprunning.im

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Per-row text helpers for the chat-search screen.
 */
object ImChatSearchHelpers {

    /** Plain text of a message used for search matching. */
    @JvmStatic
    fun searchableText(msg: HpMessage): String {
        // Recalled messages never match a search, whatever their body still holds.
        if (msg.kind == "recalled") return ""
        val body = msg.body
        val ext = msg.ext
        return when (msg.kind) {
            "text", "system" -> body.optString("text")
            "location" -> listOf(
                body.optString("name"),
                body.optString("address")
            ).map(String::trim).filter(String::isNotBlank).distinct().joinToString(" ")
            "card" -> buildList {
                add(body.optString("title"))
                add(ext.optString("detail"))
                ext.optJSONObject("fields")?.let { fields ->
                    fields.keys().asSequence().filter { it is String }.forEach { key ->
                        if (key in ignoredCardFieldKeys) return@forEach
                        (fields.opt(key) as? String)?.takeIf(String::isNotBlank)?.let(::add)
                    }
                }
            }.map(String::trim).filter(String::isNotBlank).distinct().joinToString(" ")
            else -> ""
        }
    }

    /** List-row subtitle: list summary, plus context when the query matches
     * card detail or card fields, or the place name/address for locations. */
    @JvmStatic
    fun searchSnippet(msg: HpMessage, query: String): String {
        val normalizedQuery = query.trim()
        when (msg.kind) {
            "location" -> {
                val name = msg.body.optString("name").trim()
                val address = msg.body.optString("address").trim()
                val place = listOf(name, address).filter(String::isNotEmpty).distinct()
                    .joinToString(" · ")
                return if (place.isEmpty()) "[位置]" else "[位置] $place"
            }
            "card" -> {
                val cardKind = ImPresentation.cardName(msg.ext)
                val title = msg.body.optString("title").trim()
                val detail = msg.ext.optString("detail").trim().takeIf {
                    it.isNotEmpty() && it != title
                }
                val header = if (title.isEmpty()) "[$cardKind]" else "[$cardKind] $title"
                // Context is added only when the header doesn't already show the query, so a title
                // match never pulls in detail or fields.
                if (normalizedQuery.isNotEmpty() && !header.contains(normalizedQuery, ignoreCase = true)) {
                    if (detail != null && detail.contains(normalizedQuery, ignoreCase = true)) {
                        return "$header · $detail"
                    }
                    matchedCardField(msg.ext, normalizedQuery)?.takeIf(String::isNotEmpty)?.let {
                        return "$header · $it"
                    }
                }
                // With no query, or no match in detail or fields, the detail is still shown
                // whenever it differs from the title.
                return if (detail != null) "$header · $detail" else header
            }
        }
        val base = msg.summary
        if (normalizedQuery.isNotEmpty() && base.contains(normalizedQuery, ignoreCase = true).not()) {
            val text = searchableText(msg)
            if (text.contains(normalizedQuery, ignoreCase = true)) {
                // An empty summary gets the text alone, with no leading separator.
                return if (base.isEmpty()) text else "$base · $text"
            }
        }
        return base
    }

    /** First non-ignored string card field containing `query`, trimmed; null when none matches. */
    @JvmStatic
    fun matchedCardField(ext: JSONObject, query: String): String? {
        val fields = ext.optJSONObject("fields") ?: return null
        val keys = fields.keys().asSequence().filterIsInstance<String>()
        for (key in keys) {
            if (key in ignoredCardFieldKeys) continue
            val value = (fields.opt(key) as? String)?.trim() ?: continue
            if (value.contains(query, ignoreCase = true)) return value
        }
        return null
    }

    /**
     * Shared by searchableText and matchedCardField, so a field that can't make a message match is
     * never shown as its snippet.
     */
    private val ignoredCardFieldKeys = setOf(
        "userId", "groupId", "id", "action", "style",
        "publishedAt", "expireAt", "result", "role", "portraitUrl", "ctaText"
    )

    /** Single-line body snippet. When the text is longer than maxChars and the match lies
     * beyond the first characters, the leading part is cut so the match shows near the start. */
    @JvmStatic
    fun centeredSnippet(text: String, query: String, maxChars: Int = 90): String {
        val single = text.replace('\n', ' ')
        val q = query.trim()
        if (q.isEmpty() || single.length <= maxChars) return single
        val index = single.indexOf(q, ignoreCase = true)
        // indexOf returns -1 when the query isn't found (for example across a replaced newline),
        // so a missing match also falls through here and the whole text is shown.
        if (index <= 24) return single  // match already near the start — no need to window
        // Keeps 18 characters before the match. For a match at 40, the text starts at 22. The tail
        // isn't cut, so the result can be longer than maxChars.
        val start = (index - 18).coerceAtLeast(0)
        return "…" + single.substring(start)
    }

    /** Highlights every case-insensitive occurrence of the query with accentColor and bold. */
    @JvmStatic
    fun highlight(text: String, query: String, accentColor: Int): CharSequence {
        val q = query.trim()
        if (q.isEmpty()) return text
        val span = SpannableString(text)
        var searchFrom = 0
        while (searchFrom < text.length) {
            val matchIndex = text.indexOf(q, searchFrom, ignoreCase = true)
            if (matchIndex < 0) break
            val end = matchIndex + q.length
            span.setSpan(ForegroundColorSpan(accentColor), matchIndex, end, 0)
            span.setSpan(StyleSpan(Typeface.BOLD), matchIndex, end, 0)
            // q is never empty here, so end is always past matchIndex and the guard only ensures
            // progress. Matches don't overlap: "aaa" with query "aa" highlights only the first two
            // characters.
            searchFrom = end.coerceAtLeast(matchIndex + 1)
        }
        return span
    }

    /** Calendar month section title, e.g. "2026年5月". */
    @JvmStatic
    fun monthTitle(tsMs: Long): String {
        // Every non-positive timestamp falls into one shared section.
        if (tsMs <= 0L) return "更早"
        val cal = Calendar.getInstance().apply { timeInMillis = tsMs }
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based.
        val month = cal.get(Calendar.MONTH) + 1
        return String.format(Locale.CHINA, "%d年%d月", year, month)
    }

    /** yyyy-MM-dd day key of the timestamp in the default time zone. */
    @JvmStatic
    fun dayKey(tsMs: Long): String {
        // A new formatter is built on each call because SimpleDateFormat isn't thread-safe.
        // Locale.US keeps the digits ASCII.
        val cal = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return cal.format(Date(tsMs))
    }

}
