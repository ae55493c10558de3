package com.velmerio.keeprunning.voicepack

/**
 * Insertion-ordered, so the eldest is the first one added, not the least recently read.
 */
class OnlineTraces : LinkedHashMap<String, SpeechDispatcher.Request>() {
    // Drops the oldest trace once more than 64 are held.
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SpeechDispatcher.Request>?): Boolean = size > 64
}
