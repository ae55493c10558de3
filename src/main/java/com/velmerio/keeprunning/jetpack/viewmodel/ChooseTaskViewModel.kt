/*
 * Loads a task list for a given friend id and keeps the list and the current choice as Compose
 * state. getTaskListFromServer builds a POST form request to the task-list endpoint carrying the
 * base params plus friendId. Its success callback turns each element of the JSON value array into
 * a Task with Gson and refills taskList, which the UI reads along with targetUserId and
 * selectTask.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.taskModels.Task
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.google.gson.Gson

import org.json.JSONObject

class ChooseTaskViewModel :ViewModel(){

    val TAG="ChooseTaskViewModel"
    fun getTaskListFromServer(friendId : String){
        // Common request fields come from Utils.getBaseParams, and friendId is added on top of
        // them.
        val baseParams = Utils.getBaseParams()
        baseParams.put("friendId", friendId)
        // method 1 = POST
        val formRequest = FormRequest(
            Request.Method.POST, ServerUrl.BASE_URL+"/api-recommendation/userTask/getList",
            baseParams,
            {
                if (it.isSuccessful){
                    val jsonObject = JSONObject(it.responseBody)
                    // A reply counts only if the transport succeeded and the body's success flag
                    // is true; otherwise taskList keeps its previous items.
                    if (jsonObject.optBoolean("success")){
                        val value = jsonObject.optJSONArray("value")
                        taskList.clear()
                        val gson = Gson()
                        for (i in 0 until value.length()) {
                            val taskJson = value.optJSONObject(i).toString()
                            val task = gson.fromJson(taskJson, Task::class.java)
                            // The list is cleared before the loop, so each call replaces what is
                            // already shown.
                            taskList.add(task)
                        }
                    }
                }
            },
            { error ->
                LogUtils.d(TAG, "createChallenge-error:" + error.message)
            }
        )
    }

    val taskList = mutableStateListOf<Task>()

    val targetUserId  = mutableStateOf("")
    /**
     * Null until a task is picked; assigning it recomposes readers through the delegated state.
     */
    var selectTask by mutableStateOf<Task?>(null)

}
