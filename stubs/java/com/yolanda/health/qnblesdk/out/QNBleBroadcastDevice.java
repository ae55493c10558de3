// Stand-in for the QN scale SDK's QNBleBroadcastDevice (com.yolanda.health.qnblesdk.out): a
// broadcast-only scale. The stand-in scan never finds one.
package com.yolanda.health.qnblesdk.out;

public class QNBleBroadcastDevice {
}
