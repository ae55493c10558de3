// Stand-in for the QN scale SDK's QNScaleStoreData (com.yolanda.health.qnblesdk.out): a reading
// stored on the scale. The stand-in scale stores none.
package com.yolanda.health.qnblesdk.out;

public class QNScaleStoreData {
}
