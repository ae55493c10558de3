// Stand-in for the QN scale SDK's QNScaleData (com.yolanda.health.qnblesdk.out): a finished
// measurement as items by type (1 weight in kg, 3 body fat in %, as the callers read them).
package com.yolanda.health.qnblesdk.out;

import com.qingniu.scale.model.BleScaleData;

import java.util.Map;
import java.util.TreeMap;

public class QNScaleData {
    static final int TYPE_WEIGHT = 1;
    static final int TYPE_BODY_FAT = 3;

    private final Map<Integer, QNScaleItemData> items = new TreeMap<>();

    public void convertData(QNBleDevice device, BleScaleData data, QNUser user) {
        items.clear();
        items.put(TYPE_WEIGHT, new QNScaleItemData(data.getWeight()));
        items.put(TYPE_BODY_FAT, new QNScaleItemData(data.getBodyFat()));
    }

    public QNScaleItemData getItem(int type) {
        return items.get(type);
    }

    @Override
    public String toString() {
        return "QNScaleData" + items;
    }
}
