/*
 * Compose UI for a screen that lists contactor machines with their latest CPU and disk usage, plus
 * a panel of Bluetooth devices. ContactorConnectScreen wraps a Scaffold in the app theme and
 * window insets, and its top-bar refresh button asks the view model to reload the contactor list.
 * ContactorList turns the view model's currentContactorVOList into one card per entry, and each
 * card adds a status row only when a latest status exists. BluetoothDeviceBindLayout reads the
 * view model's paired and scanned device sets and hands each one to BluetoothDevicesLayout, which
 * renders one text line per device.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.bluetooth.BluetoothDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.aboveMine.HuiPaoContactorConnectComposeActivity
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.InfoTitleText
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.SubTitleText
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.ContactorConnectViewModel
import com.google.accompanist.insets.ProvideWindowInsets

@Composable
fun ContactorConnectScreen(
        model: ContactorConnectViewModel = viewModel()
) {
    HuiPaoAppTheme {
        ProvideWindowInsets {
            Scaffold(
                    topBar = {
                        HuiPaoPageTopBar(
                                title = "会跑Contactor蓝牙配网"
                        ) {
                            // Tapping this asks the view model to reload the contactor entries
                            // that ContactorList reads from currentContactorVOList.
                            IconButton(onClick = { model.refreshEdgeContactorList() },
                                    content = ComposableSingletonsContactorConnectScreenKt.refreshIcon)
                        }
                    },
                    content = ComposableSingletonsContactorConnectScreenKt.contactorList
            )
        }
    }
}

@Composable
fun ContactorList(
        model: ContactorConnectViewModel = viewModel()
) {
    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp)
    ) {
        LazyColumn {
            // No key is given, so each item is identified by its position, and a reordered list is
            // redrawn by index rather than by entry.
            items(model.currentContactorVOList) {
                ContactorItemCard(contactorVO = it)
            }
        }
    }
}

@Composable
fun ContactorItemCard(contactorVO: HuiPaoContactorConnectComposeActivity.ContactorVO) {
    Card(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
    ) {
        Column {
            // A null machineName falls back to an empty title, so the card still renders.
            InfoTitleText(text = contactorVO.contactorDetail.machineName ?: "")
            // When there is no latest status, the card holds only the title and no usage row.
            contactorVO.latestStatus?.let {
                ContactorStatusRecordCard(contactorStatusRecord = it)
            }
        }
    }
}

@Composable
fun ContactorStatusNumItem(
        title: String,
        num: String,
) {
    Row {
        Column {
            SubTitleText(text = title, textColor = MaterialTheme.colors.onSurface)
            SubTitleText(text = num)
        }
        // The spacer sits after each title/number column, leaving a 5dp gap before the next item
        // in the row.
        HpSpacer(width = 5.dp)
    }
}

@Composable
fun ContactorStatusRecordCard(contactorStatusRecord: HuiPaoContactorConnectComposeActivity.ContactorStatusRecord) {
    Row {
        // A null percentage is shown as zero, so a null cpuPercent gives "0.0%", while 12.5 gives
        // "12.5%".
        ContactorStatusNumItem(title = "CPU占用率", num = "${contactorStatusRecord.cpuPercent ?: 0.0}%")
        ContactorStatusNumItem(title = "磁盘占用率", num = "${contactorStatusRecord.diskPercent ?: 0.0}%")
    }
}

/**
 * The opt-in is needed for the Card overload that takes onClick, which is used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BluetoothDeviceBindLayout(
        model: ContactorConnectViewModel = viewModel()
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Card(
                onClick = {},
                modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(15.dp)
                        .background(MaterialTheme.colors.surface)
        ) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp)
            ) {
                InfoTitleText(text = "蓝牙连接", fontWeight = FontWeight.Bold)
                // The paired set is passed as is, so a null value hides this section, while an
                // empty set still shows its heading.
                BluetoothDevicesLayout(
                        titleText = "已配对设备",
                        devices = model.connectedBluetoothDevices.value
                )
                // The scanned section, heading included, appears only once at least one device has
                // been found.
                if (model.scannedBluetoothDevices.value.isNotEmpty()) {
                    BluetoothDevicesLayout(
                            titleText = "扫描到的设备",
                            devices = model.scannedBluetoothDevices.value
                    )
                }
            }

        }
    }
}

@Composable
fun BluetoothDevicesLayout(
        titleText: String,
        devices: Set<BluetoothDevice>?
) {
    // A null set renders nothing, while an empty set renders just the heading with no rows.
    devices?.also {
        Column {
            SubTitleText(text = titleText, fontWeight = FontWeight.Bold)
            devices.forEach {
                BluetoothDeviceInfo(it)
            }
        }
    }
}

@Composable
fun BluetoothDeviceInfo(bluetoothDevice: BluetoothDevice) {
    Text(
            text = "${bluetoothDevice.name?.let { "$it-" } ?: ""}${bluetoothDevice.address}",
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clickable { }
    )
}
