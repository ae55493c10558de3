/*
 * Declares a RecyclerView adapter for running data, along with its own holder type.
 */
package com.velmerio.keeprunning.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RunningDataAdapter : RecyclerView.Adapter<RunningDataAdapter.RunningDataHolder>() {
    /**
     * Wraps the given item view and keeps no further state of its own.
     */
    class RunningDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RunningDataHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RunningDataHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }
}
