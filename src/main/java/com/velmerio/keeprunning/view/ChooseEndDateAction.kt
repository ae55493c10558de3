/*
 * Shows the date selector and writes the picked date as endTime into a copy of the view model's
 * custom period, leaving startTime as it was.
 */
package com.velmerio.keeprunning.view

import android.content.Context

import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

import java.util.Calendar

import org.joda.time.DateTime

class ChooseEndDateAction(private val context: Context,
                            private val model: HomeViewModel) : () -> Unit {
    override fun invoke() {
        showDateTimeSelectorDialog(context) { picker, year, month, dayOfMonth ->
            val cal = Calendar.getInstance()
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.YEAR, year)
            model.diyTimePeriodBean = model.diyTimePeriodBean.copy(endTime = DateTime(cal.timeInMillis))
        }
    }
}
