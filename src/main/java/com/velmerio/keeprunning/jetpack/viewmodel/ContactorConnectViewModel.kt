/*
 * Holds Bluetooth device state and a contactor list for a Compose screen, and reloads that list
 * from a fixed HTTP endpoint. refreshEdgeContactorList posts an empty text/plain body with OkHttp.
 * On a background callback it parses the JSON reply's value array into ContactorVO objects with
 * Gson before swapping them into currentContactorVOList. The Bluetooth fields are plain state
 * holders that this class only declares.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.ViewModel

import com.velmerio.keeprunning.aboveMine.HuiPaoContactorConnectComposeActivity
import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

class ContactorConnectViewModel :ViewModel(){
    var bluetoothAdapter: BluetoothAdapter? = null
    val currentContactorVOList = mutableStateListOf<HuiPaoContactorConnectComposeActivity.ContactorVO>()
    /**
     * Starts as null while scannedBluetoothDevices starts as an empty set, so readers of this one
     * must handle null too.
     */
    val connectedBluetoothDevices = mutableStateOf<Set<BluetoothDevice>?>(null)
    val scannedBluetoothDevices = mutableStateOf<Set<BluetoothDevice>>(setOf())


    fun refreshEdgeContactorList() {
        // A new client is built on each refresh.
        val client = OkHttpClient().newBuilder()
            .build();
        val mediaType = "text/plain".toMediaType();
        val body = RequestBody.create(mediaType, "");
        val request = Request.Builder()
            .url("http://edge.example/api/api-edge/contactor/getAllContactor")
            .method("POST", body)
            .addHeader("Referer", "swagger-ui")
            .build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // the list update below goes through a mutable snapshot.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // Network failures are dropped, leaving the list as it was.
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val response = response.body?.let {
                    val response = it.string()
                    // A body that is not a JSON object ends the callback without touching the
                    // list.
                    val jsonObject = try {
                        JSONObject(response)
                    } catch (e: org.json.JSONException) {
                        return
                    }
                    if (jsonObject.optBoolean("success")){
                        val value = jsonObject.optJSONArray("value")

                        // Items are gathered into a local list first, so the shared list is only
                        // changed once every element has been converted.
                        val fetchedContactors = mutableListOf<HuiPaoContactorConnectComposeActivity.ContactorVO>()
                        for (i in 0 until value.length()) {
                            val contactorJson = value.optJSONObject(i).toString()
                            fetchedContactors.add(Gson().fromJson(contactorJson,HuiPaoContactorConnectComposeActivity.ContactorVO::class.java))
                        }
                        // One snapshot applies the clear and the refill together, so readers never
                        // see an empty or half-filled list; the lock keeps two answers from conflicting.
                        synchronized(currentContactorVOList) { Snapshot.withMutableSnapshot {
                            currentContactorVOList.clear()
                            currentContactorVOList.addAll(fetchedContactors)
                        } }
                    }
                }
            }
        })
    }


}
