/*
 * Bluetooth SIG assigned numbers on the standard base UUID. They cover the heart rate service, its
 * measurement characteristic and the client characteristic configuration descriptor that controls
 * notifications.
 */
package com.velmerio.keeprunning.utils;

import java.util.UUID;

/**
 * 蓝牙标准服务、特征与描述符的UUID（心率）
 */
public class BleDefinedUUIDs {

    public static class Service {
        public static final UUID HEART_RATE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    }

    public static class Characteristic {
        public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    }

    public static class Descriptor {
        public static final UUID CHAR_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }
}
