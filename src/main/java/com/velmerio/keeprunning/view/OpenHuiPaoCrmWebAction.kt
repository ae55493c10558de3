/*
 * Starts HossTokenWebActivity with the HUIPAO_CRM web type, passed as the enum constant's name
 * under the "WebType" extra.
 */
package com.velmerio.keeprunning.view

import android.content.Context
import android.content.Intent

import com.velmerio.keeprunning.aboveFind.HossTokenWebActivity
import com.velmerio.keeprunning.aboveFind.HossWebType

class OpenHuiPaoCrmWebAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, HossTokenWebActivity::class.java)
        // The extra is a String, so renaming the enum constant changes the value that is sent.
        intent.putExtra("WebType", HossWebType.HUIPAO_CRM.name)
        context.startActivity(intent)
    }
}
