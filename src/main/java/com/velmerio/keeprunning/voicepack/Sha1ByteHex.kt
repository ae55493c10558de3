/*
 * Formats one byte as two lowercase hex digits: 10 gives 0a and -1 gives ff.
 */
package com.velmerio.keeprunning.voicepack

internal object Sha1ByteHex : (Byte) -> CharSequence {
    override fun invoke(v: Byte): CharSequence = "%02x".format(v)
}
