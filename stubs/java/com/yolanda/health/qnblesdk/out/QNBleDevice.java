// Stand-in for the QN scale SDK's QNBleDevice (com.yolanda.health.qnblesdk.out): a scale found by
// the scan (see QNBleApi).
package com.yolanda.health.qnblesdk.out;

public class QNBleDevice {
    private final String mac;

    QNBleDevice(String mac) {
        this.mac = mac;
    }

    String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "QNBleDevice{mac=" + mac + "}";
    }
}
