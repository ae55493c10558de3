/*
 * Lets the user find a Bluetooth heart-rate strap, connect to it and show its live readings.
 * Start-up asks for scan and connect permissions where the platform needs them, then makes sure
 * Bluetooth is on. The request code passed through checkedBTConnected and onActivityResult decides
 * whether that flow ends by showing the current reading or by starting discovery. Discovery
 * results pass through blueToothReceiver into btDeviceData and the adapter, which stay
 * index-aligned. Tapping a row opens a GATT client whose callback enables heart-rate notifications
 * and sends each reading as a local broadcast, which homeHeartRateReceiver on this screen also
 * receives.
 */
package com.velmerio.keeprunning.aboveRun;

import android.Manifest.permission;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.BleDefinedUUIDs;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class HeartRateActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private TextView tv_current_heartRate;
    private LinearLayout ll_add_btDevice;
    private LinearLayout ll_search_btLayout;
    private TextView tv_search_status;
    private SearchBTDeviceAdapter mAdapter;

    /**
     * Alias used where an inner class needs the activity as a Context; inside
     * SearchBTDeviceAdapter the adapter's own mContext field hides it.
     */
    private final Context mContext = this;

    // BLE
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code for the enable-Bluetooth dialog when the flow should end by showing the current
     * reading or the add-device entry.
     */
    private final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the same dialog when the flow should end by starting discovery;
     * checkedBTConnected and onActivityResult branch on which of the two codes was used.
     */
    private final int START_SEARCH_BT = 2;
    /**
     * Addresses of listed devices, appended and cleared together with the adapter's list, so
     * indexOf on an address gives that device's row position; it also drops repeated ACTION_FOUND
     * reports for one device.
     */
    private final List<String> btDeviceData = new ArrayList<>();
    /**
     * Set when the matching receiver is registered, so initView registers each at most once and
     * onDestroy unregisters only what was registered.
     */
    public boolean homeHeartRateReceiverTag = false;
    public boolean blueToothReceiverTag = false;

    private static final UUID mHeartRateServiceUuid = BleDefinedUUIDs.Service.HEART_RATE;
    private static final UUID mHeartRateCharacteristicUuid = BleDefinedUUIDs.Characteristic.HEART_RATE_MEASUREMENT;
    /**
     * Last known reading in beats per minute; it starts from the ID_KEY extra and is then
     * overwritten by each local broadcast. Zero or less means no reading, which brings back the
     * add-device entry.
     */
    private int heartRateValue;
    /**
     * Local broadcast carrying HeartRateBroadcast_Value. It is built in checkedBTConnected and
     * reused by the GATT callback, which only runs after a row was tapped, and rows only appear
     * after checkedBTConnected has built it.
     */
    private Intent heartRateIntent;
    // The strap's client outlives this screen, whose readings the run screens receive, so it is
    // closed when another row is tapped, on this or a later visit, or when the device disconnects.
    private static BluetoothGatt mBluetoothGatt;


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_heart_rate, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true); // 显示返回键
        setTitle("当前心率");

        // A positive value from the caller means readings are already arriving, so the search
        // areas are hidden once Bluetooth is confirmed on.
        heartRateValue = getIntent().getIntExtra(AppConfig.ID_KEY, 0);

        tv_current_heartRate = (TextView) findViewById(R.id.tv_current_heartRate);
        ll_add_btDevice = (LinearLayout) findViewById(R.id.ll_add_btDevice);
        ll_search_btLayout = (LinearLayout) findViewById(R.id.ll_search_btLayout);
        tv_search_status = (TextView) findViewById(R.id.tv_search_status);
        RecyclerView rv_searchBT_list = (RecyclerView) findViewById(R.id.rv_search_btList);

        mAdapter = new SearchBTDeviceAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_searchBT_list.setLayoutManager(layoutManager);
        rv_searchBT_list.setAdapter(mAdapter);

        // Listens for this app's own heart-rate broadcast, including the ones mGattCallback below
        // sends.
        if (!homeHeartRateReceiverTag) {
            homeHeartRateReceiverTag = true;
            IntentFilter intentHR = new IntentFilter("com.velmerio.keeprunning.heartRateBroadcast");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(homeHeartRateReceiver, intentHR);
        }

        // Discovery start, finish and found events drive the search status text and the device
        // list.
        if (!blueToothReceiverTag) {
            blueToothReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            registerReceiver(blueToothReceiver, intentFilter);
        }

        // Starts the chain of permission check, then Bluetooth check, then either the current
        // reading or the add-device entry.
        checkedBluetoothPermission();

    }

    /**
     * From Android 12 on, scanning and connecting need the runtime BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT grants, so they are requested first and a denial closes the screen. Older
     * versions go straight to the Bluetooth check.
     */
    private void checkedBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = new String[]{permission.BLUETOOTH_CONNECT, permission.BLUETOOTH_SCAN};
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    checkedBTConnected(REQUEST_ENABLE_BT);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    finish();
                }
            }, permissions);
        } else {
            checkedBTConnected(REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void initListener() {
        // Both the add-device entry and the search status text start a search; the status text is
        // made unclickable while discovery runs.
        setOnClick(ll_add_btDevice);
        setOnClick(tv_search_status);
    }

    @Override
    public void processClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_add_btDevice || viewId == R.id.tv_search_status) { // 搜索连接蓝牙设备

            // Goes through the Bluetooth check again, so a search never starts with the adapter
            // off; if it is on, discovery starts at once.
            checkedBTConnected(START_SEARCH_BT);
        }
    }

    /**
     * Continues the flow after the enable-Bluetooth dialog. Cancelling it with either request code
     * closes the screen; accepting runs the same follow-up that checkedBTConnected runs when
     * Bluetooth was already on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) { // 打开蓝牙
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            } else {
                LogUtils.e(TAG, "REQUEST_ENABLE_BT蓝牙已打开");
                if (heartRateValue > 0) {
                    ll_search_btLayout.setVisibility(View.GONE);
                    ll_add_btDevice.setVisibility(View.GONE);
                    tv_current_heartRate.setText("当前心率：" + heartRateValue + "次/分钟");
                } else {
                    ll_add_btDevice.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == START_SEARCH_BT) { // 搜索需要连接的蓝牙设备
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            } else {
                startSearchBTDevice();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * BLE检测是否开启蓝牙，没有则开启
     */
    private void checkedBTConnected(int requestCode) {
        // The request code is carried through the enable dialog unchanged, so the follow-up the
        // caller asked for runs either here, when Bluetooth is already on, or in onActivityResult
        // once the user turns it on.
        LogUtils.e(TAG, "checkedBTConnected");

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Checks that BLE and a Bluetooth adapter are available on the device.
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && mBluetoothAdapter != null) {
            // Created here, before any connection can exist; see heartRateIntent.
            heartRateIntent = new Intent("com.velmerio.keeprunning.heartRateBroadcast");

            // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
            // fire an intent to display a dialog asking the user to grant permission to enable it.
            if (!mBluetoothAdapter.isEnabled()) {
                LogUtils.e(TAG, "未打开蓝牙，调用系统API去打开蓝牙");
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // If no activity can handle the enable request, nothing further happens and the
                // screen stays as it is.
                if (mContext.getPackageManager().resolveActivity(enableBtIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(enableBtIntent, requestCode);
                }
            } else if (requestCode == REQUEST_ENABLE_BT) { // 打开蓝牙
                LogUtils.e(TAG, "REQUEST_ENABLE_BT蓝牙已打开");
                if (heartRateValue > 0) {
                    ll_search_btLayout.setVisibility(View.GONE);
                    ll_add_btDevice.setVisibility(View.GONE);
                    tv_current_heartRate.setText("当前心率：" + heartRateValue + "次/分钟");
                } else {
                    ll_add_btDevice.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == START_SEARCH_BT) { // 开始搜索蓝牙设备
                startSearchBTDevice();
            }
        } else {
            LogUtils.i(TAG, "不支持蓝牙设备");
            Utils.toastMessage(this, "您的设备不支持蓝牙功能！");
            // Without BLE support or an adapter nothing on this screen can work, so it closes
            // after the notice.
            finish();
        }
    }

    /**
     * 开始搜索需要连接的蓝牙设备
     */
    private void startSearchBTDevice() {
        LogUtils.e(TAG, "START_SEARCH_BT蓝牙已打开,开始搜索蓝牙设备");
        // Both lists are emptied together so their indexes stay aligned for the row lookups in the
        // GATT callback.
        btDeviceData.clear();
        mAdapter.removeAll();
        ll_search_btLayout.setVisibility(View.VISIBLE);
        ll_add_btDevice.setVisibility(View.GONE);
        // A running scan is cancelled first so each search begins a fresh discovery against the
        // emptied list.
        if (mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 注册蓝牙监听回调
     */
    private final BroadcastReceiver blueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device extra is only present for ACTION_FOUND; it is null for the start and
            // finish actions and is read only in that branch.
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:// 进行的 开始搜索
                    LogUtils.e(TAG, "开始搜索");
                    tv_search_status.setText("正在搜索...");
                    // Unclickable during a scan so another tap cannot restart discovery midway;
                    // the finish action makes it clickable again as a retry.
                    tv_search_status.setClickable(false);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:// 搜索结束
                    LogUtils.e(TAG, "搜索完成");
                    tv_search_status.setText("重新搜索");
                    tv_search_status.setClickable(true);
                    break;
                case BluetoothDevice.ACTION_FOUND:// 手机寻找到新设备
                    // Besides the class filter below, a device is listed only if it reports a name
                    // and its address is not already in btDeviceData.
                    int connectState = btDevice.getBondState();
                    String btName = btDevice.getName();
                    String btAddress = btDevice.getAddress();
                    int deviceClass = btDevice.getBluetoothClass().getDeviceClass();
                    LogUtils.e(TAG, "onReceive--name:" + btName + "--address:" + btAddress + "--bondState:" + connectState +
                        "--deviceClass:" + deviceClass);
                    // 只接收健康类设备(2304/2328/2332)和未归类设备(7936)
                    if (!btDeviceData.contains(btAddress) && btName != null
                        && (deviceClass == BluetoothClass.Device.HEALTH_UNCATEGORIZED || deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED || deviceClass == BluetoothClass.Device.HEALTH_DATA_DISPLAY || deviceClass == BluetoothClass.Device.HEALTH_PULSE_RATE)) {
                        // Address and row are appended in the same step, keeping each address's
                        // index in btDeviceData equal to its row position.
                        btDeviceData.add(btAddress);
                        mAdapter.add(btDevice); // 添加一个新的设备到列表
                        LogUtils.e(TAG, "onReceive--add--name:" + btName + "--address:" + btAddress +
                            "--bondState:" + connectState + "--deviceClass:" + deviceClass);
                    }
                    break;
            }
        }
    };

    /**
     * Receives the readings mGattCallback broadcasts, which makes it the only place the
     * heartRateValue field changes after start-up. A reading of zero, as sent on disconnect,
     * resets the text and shows the add-device entry again.
     */
    private final BroadcastReceiver homeHeartRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { // 接收心率
            if (intent != null) {
                heartRateValue = intent.getIntExtra("HeartRateBroadcast_Value", 0);
                LogUtils.d(TAG, "homeHeartRateReceiver--heartRateValue:" + heartRateValue);
                // For example a broadcast value of 72 hides both search areas and shows 72 in the
                // text; a value of 0 shows 0 and offers the add-device entry.
                if (heartRateValue > 0) {
                    ll_search_btLayout.setVisibility(View.GONE);
                    ll_add_btDevice.setVisibility(View.GONE);
                    tv_current_heartRate.setText("当前心率：" + heartRateValue + "次/分钟");
                } else {
                    tv_current_heartRate.setText("当前心率：0次/分钟");
                    ll_add_btDevice.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Callbacks arrive on a Bluetooth binder thread, so every view change is posted with
     * runOnUiThread. The path is connect, discover services, enable notifications on the
     * measurement characteristic, then one onCharacteristicChanged call per reading.
     */
    private final BluetoothGattCallback mGattCallback =
        new BluetoothGattCallback() {

            // Measurement characteristic found during service discovery; onCharacteristicChanged
            // accepts updates only for this object.
            private BluetoothGattCharacteristic mCharacteristic;

            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
                LogUtils.d(TAG, "onConnectionStateChange--newState:" + newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    LogUtils.d(TAG, "设备已连接");
                    // Services must be discovered before the heart-rate characteristic can be
                    // looked up; the result arrives in onServicesDiscovered.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogUtils.d(TAG, "设备连接失败");
                    final String address = gatt.getDevice().getAddress();
                    // Row index of the device, taken from btDeviceData because it is filled in
                    // step with the adapter.
                    final int position = btDeviceData.indexOf(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The string payload makes the adapter do a partial bind that only
                            // updates the row's status text.
                            mAdapter.notifyItemChanged(position, "连接失败");
                            if (heartRateValue > 0) {
                                ll_search_btLayout.setVisibility(View.GONE);
                                ll_add_btDevice.setVisibility(View.GONE);
                                tv_current_heartRate.setText("当前心率：" + heartRateValue + "次/分钟");
                            } else {
                                ll_add_btDevice.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // A zero value tells every receiver of the broadcast, this screen included,
                    // that readings have stopped.
                    heartRateIntent.putExtra("HeartRateBroadcast_Value", 0);
                    LocalBroadcastManager.getInstance(HeartRateActivity.this).sendBroadcast(heartRateIntent);
                    // Releases the client's resources once the link has dropped.
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                String address = gatt.getDevice().getAddress();
                // Looked up once so each failure branch below can mark the matching row.
                int position = btDeviceData.indexOf(address);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.d(TAG, "Services discovered");
                    BluetoothGattService mHeartRateService = gatt.getService(mHeartRateServiceUuid);
                    if (mHeartRateService == null) {
                        LogUtils.d(TAG, "没有得到心率服务");
                        runOnUiThread(() -> mAdapter.notifyItemChanged(position, "获取心率失败"));
                    } else {
                        LogUtils.d(TAG, "得到心率服务");
                        mCharacteristic = mHeartRateService.getCharacteristic(mHeartRateCharacteristicUuid);
                        if (mCharacteristic == null) {
                            LogUtils.d(TAG, "不能找到心率");
                            runOnUiThread(() -> mAdapter.notifyItemChanged(position, "获取心率失败"));
                        } else {
                            // Two steps are needed: setCharacteristicNotification enables delivery
                            // to this client locally, and writing ENABLE_NOTIFICATION_VALUE to the
                            // client configuration descriptor tells the strap to start sending.
                            if (!gatt.setCharacteristicNotification(mCharacteristic, true)) {
                                LogUtils.d(TAG, "Enabling notification failed!");
                                runOnUiThread(() -> mAdapter.notifyItemChanged(position, "获取心率失败"));
                                return;
                            }
                            BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG);
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                // The write completes asynchronously; readings begin arriving in
                                // onCharacteristicChanged once the strap accepts it.
                                gatt.writeDescriptor(descriptor);
                                LogUtils.d(TAG, "Notification enabled");
                            } else {
                                LogUtils.d(TAG, "Could not get descriptor for characteristic! Notification are not enabled.");
                                runOnUiThread(() -> mAdapter.notifyItemChanged(position, "获取心率失败"));
                            }
                        }
                    }
                } else {
                    // No row status is set in this case, so the row keeps the connecting text set
                    // when it was tapped.
                    LogUtils.d(TAG, "Unable to discover services");
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                if (characteristic.equals(mCharacteristic)) {
                    byte[] value = mCharacteristic.getValue();
                    LogUtils.d(TAG, "心率****=" + Arrays.toString(value));
                    // Bit 0 of the first byte is the Heart Rate Measurement format flag. If it is
                    // clear, the value is read as UINT8; if it is set, as UINT16. Either way the
                    // value starts at offset 1, right after the flags byte. Example: bytes
                    // [0x16, 0x48] have bit 0 clear, so the value is 0x48, i.e. 72.
                    int offset = 1;
                    int format = (value[0] & 0x01) == 1 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;//确定心率数据格式
                    // This local heartRateValue hides the field, so the field only changes when
                    // the broadcast below comes back through homeHeartRateReceiver.
                    final int heartRateValue = mCharacteristic.getIntValue(format, offset);
                    final String description = heartRateValue + " bpm";
                    // The intent is reused; putExtra replaces the previous value, so each
                    // broadcast carries only the newest reading.
                    heartRateIntent.putExtra("HeartRateBroadcast_Value", heartRateValue);
                    LocalBroadcastManager.getInstance(HeartRateActivity.this).sendBroadcast(heartRateIntent);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "心率：" + description);
                            ll_search_btLayout.setVisibility(View.GONE);
                            ll_add_btDevice.setVisibility(View.GONE);
                            tv_current_heartRate.setText("当前心率：" + heartRateValue + "次/分钟");
                        }
                    });
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }
        };

    /**
     * Stops any running scan and unregisters the receivers that the tag fields mark as registered;
     * the static GATT client is left open for the run screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBluetoothAdapter is still null when the screen closes before checkedBTConnected runs,
        // for example after a permission denial.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
        if (homeHeartRateReceiverTag) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(homeHeartRateReceiver);
        }
        if (blueToothReceiverTag) {
            unregisterReceiver(blueToothReceiver);
        }

    }

    /**
     * Holds the discovered devices in the order they were found. A full bind fills name, address
     * and divider and wires the tap that connects; string payloads from the GATT callback only
     * update a row's status text.
     */
    private class SearchBTDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<BluetoothDevice> mAdapterData;

        private SearchBTDeviceAdapter(Context context) {
            mAdapterData = new ArrayList<>();
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_device, parent, false);
            return new SearchBTDeviceHolder(view);
        }

        //payloads不为空时，局部刷新
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            LogUtils.d(TAG, "onBindViewHolder-payloads--position:" + position);
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // Only the first payload is used, and it is taken as the status string to show.
                String status = (String) payloads.get(0);
                if(holder instanceof SearchBTDeviceHolder) {
                    SearchBTDeviceHolder mHolder = (SearchBTDeviceHolder) holder;
                    mHolder.tv_connect_status.setText(status);
                    mHolder.tv_connect_status.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LogUtils.d(TAG, "onBindViewHolder--position:" + position);
            if (holder instanceof SearchBTDeviceHolder) {
                final SearchBTDeviceHolder mHolder = (SearchBTDeviceHolder) holder;
                final BluetoothDevice bluetoothDevice = mAdapterData.get(position);
                if (bluetoothDevice != null) {
                    final String deviceName = bluetoothDevice.getName();
                    String name = "";
                    // A null or empty device name is shown as UNDEFINED so the row never has a
                    // blank title.
                    if (deviceName != null && !"".equals(deviceName)) {
                        name = deviceName;
                    } else {
                        name = "UNDEFINED";
                    }

                    // The first row has no divider above it, so the list starts without a line.
                    if (position == 0) {
                        mHolder.tv_divider_line.setVisibility(View.GONE);
                    } else {
                        mHolder.tv_divider_line.setVisibility(View.VISIBLE);
                    }

                    mHolder.tv_device_name.setText(name);
                    mHolder.tv_device_address.setText(bluetoothDevice.getAddress());

                    mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning is stopped before the connection attempt begins.
                            if (mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
                            mHolder.tv_connect_status.setText("正在连接...");
                            mHolder.tv_connect_status.setVisibility(View.VISIBLE);
                            // Only one client is kept: the previous one is closed before the new
                            // connection replaces it in the static field.
                            if (mBluetoothGatt != null) mBluetoothGatt.close();
                            // autoConnect is false, so this is a single direct attempt whose
                            // failure comes back as a disconnected state and marks the row as
                            // failed. The application context keeps the client from holding this
                            // activity.
                            mBluetoothGatt = bluetoothDevice.connectGatt(getApplicationContext(), false, mGattCallback);
                            // The chosen address is stored through SPUtils under the key
                            // sp_btDevice_address.
                            SPUtils.put(mContext, "sp_btDevice_address", bluetoothDevice.getAddress());
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        public void add(BluetoothDevice bluetoothDevice) {
            // The new row's position is the old size; for example the third device found goes to
            // position 2, matching its index in btDeviceData.
            int position = mAdapterData.size();
            mAdapterData.add(bluetoothDevice);
            notifyItemChanged(position, bluetoothDevice);
        }

        protected void removeAll() {
            LogUtils.d(TAG, "removeAll-mAdapterData.size:" + mAdapterData.size());
            mAdapterData.clear();
            // Every row is gone, so the whole list is refreshed rather than single items.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a holder from one
            // position at another.
            return position;
        }

        class SearchBTDeviceHolder extends RecyclerView.ViewHolder {
            TextView tv_connect_status, tv_device_name, tv_device_address, tv_divider_line;

            public SearchBTDeviceHolder(View itemView) {
                super(itemView);
                tv_divider_line = itemView.findViewById(R.id.tv_divider_line);
                tv_device_name = itemView.findViewById(R.id.tv_device_name);
                tv_device_address = itemView.findViewById(R.id.tv_device_address);
                tv_connect_status = itemView.findViewById(R.id.tv_connect_status);
            }
        }
    }
}
