// Stand-in for the QN scale SDK's QNShareData (com.yolanda.health.qnblesdk.out): a reading
// decoded from another user's share code.
package com.yolanda.health.qnblesdk.out;

public class QNShareData {
    private String sn;
    private QNScaleData qnScaleData;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setQNScaleData(QNScaleData qnScaleData) {
        this.qnScaleData = qnScaleData;
    }
}
