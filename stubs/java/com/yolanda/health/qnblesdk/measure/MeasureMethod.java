// Stand-in for the QN scale SDK's MeasureMethod (com.yolanda.health.qnblesdk.measure): where a
// reading came from.
package com.yolanda.health.qnblesdk.measure;

public enum MeasureMethod {
    SHARE_DECODE
}
