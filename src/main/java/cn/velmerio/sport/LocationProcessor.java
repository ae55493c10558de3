/*
 * Judges whether each GPS fix is good enough to use and tracks how long the signal has stayed bad.
 * The quality check remembers the last accepted accuracy in currentBestAccuracy, so the same fix
 * can pass or fail depending on what came before, and a drop between levels costs one rejected
 * fix. checkLocationQualityForLong raises a one-time callback when the loss lasts long.
 * shouldSwitchToIndoor reports when the loss has lasted long enough, and shouldSwitchToOutdoor
 * waits for two good fixes in a row. pause and resume record one interval that warnBadLocation
 * subtracts from the loss time.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.utils.LoggingWrapper;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

public class LocationProcessor {
    /**
     * -1 means no fix has been accepted yet; a low-level fix later passes only while its accuracy
     * is no larger than the stored value.
     */
    private double currentBestAccuracy = -1;
    private HpLocation currentLocation;
    private boolean currentLocationGood;
    private final ControlSettings controlSettings;
    @Getter
    @Setter
    private LocationLongLost locationLongLost;

    @FunctionalInterface
    public interface LocationLongLost {
        void onLocationLongLost(int seconds, RunInstantData instantData);
    }

    /**
     * Set when the long-loss callback fires, so it fires once per loss; only resetAsGpsGood clears
     * it.
     */
    boolean gpsLostWarned = false;

    private DateTime firstGpsLostTime = null;

    private DateTime lastPausedTime = null;
    private DateTime lastResumeTime = null;

    public LocationProcessor(ControlSettings controlSettings) {
        this.controlSettings = controlSettings;
    }

    public boolean isCurrentLocationGood() {
        return currentLocationGood;
    }

    /**
     * Clears only the quality memory; the loss start time and the warning flag stay until
     * resetAsGpsGood.
     */
    public void reset() {
        currentBestAccuracy = -1;
        currentLocation = null;
        currentLocationGood = false;
    }

    public boolean processLocationQuality(RunInstantData runInstantData) {
        if (runInstantData.getLocation() == null) {
            LoggingWrapper.instance().warnT(this, "数据时间：%s，location为空", runInstantData.getTime());
            return false;
        }
        // Compared by reference: the same location object gets the cached verdict without running
        // checkLocationQuality again, which would change currentBestAccuracy a second time for one
        // fix.
        if (runInstantData.getLocation() == currentLocation) {
            return currentLocationGood;
        }
        currentLocation = runInstantData.getLocation();
        currentLocationGood = checkLocationQuality(runInstantData.getLocation());
        return currentLocationGood;
    }

    private boolean checkLocationQuality(HpLocation location) {
        // A fix at exactly zero latitude and longitude counts as having no position.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return false;
        }
        double hor = location.getAccuracy();
        if (currentBestAccuracy < 0) {
            // 第一次，看是否达到低级别
            if (location.atLeastLowLevel(controlSettings)) {
                // Clamped so that a first fix better than the best threshold still stores that
                // threshold; for example, accuracy 3 with a best threshold of 5 stores 5.
                currentBestAccuracy = Math.max(hor, controlSettings.getBestHorizontalAccuracy());
                return true;
            }
            LoggingWrapper.instance().infoT(this, "当前信号质量差，信号质量：%f, currentBestAccuracy:%f", hor, currentBestAccuracy);
            return false;
        }
        if (location.isHighLevel(controlSettings)) {
            currentBestAccuracy = controlSettings.getBestHorizontalAccuracy();
            return true;
        }
        if (location.atLeastMiddleLevel(controlSettings)) {
            // A fall from the best level to middle rejects one fix: with 5 stored as the best
            // threshold, a middle fix of 12 stores 12 and fails, and the next middle fix passes
            // because the stored value is no longer 5.
            if(currentBestAccuracy ==controlSettings.getBestHorizontalAccuracy()){
                currentBestAccuracy = hor;
                LoggingWrapper.instance().infoT(this, "当前信号质量差，信号质量：%f, currentBestAccuracy:%f", hor, currentBestAccuracy);
                return false;
            }
            // 之前不是最高级别，这里能持续信号较好
            currentBestAccuracy = hor;
            return true;
        } else if (location.atLeastLowLevel(controlSettings)) {
            // 如果之前是中级别以上，现在降为低级别，这里认为是不好的情况
            if (currentBestAccuracy <= controlSettings.getMiddleHorizontalAccuracy()) {
                currentBestAccuracy = hor;
                LoggingWrapper.instance().infoT(this, "当前信号质量差，信号质量：%f, currentBestAccuracy:%f", hor, currentBestAccuracy);
                return false;
            }
            // 之前都是低级别的情况
            if (hor <= currentBestAccuracy) {
                currentBestAccuracy = hor;
                return true;
            }
            // clean bad settings
            currentBestAccuracy = controlSettings.getHorizontalAccuracy();
            LoggingWrapper.instance().infoT(this, "当前信号质量差，信号质量：%f, currentBestAccuracy:%f", hor, currentBestAccuracy);
            return false;
        }
        // A fix below low level fails and leaves the stored accuracy unchanged.
        return false;
    }

    public void resetAsGpsGood() {
        firstGpsLostTime = null;
        gpsLostWarned = false;
    }

    // 检查gps信号的强度
    public boolean checkLocationQualityForLong(int locationLongLost, RunInstantData runInstantData) {
        boolean gpsGood = processLocationQuality(runInstantData);
        if (!gpsGood) {
            // The locationLongLost argument is the number of seconds after which the long-loss
            // callback fires.
            warnBadLocation(runInstantData, locationLongLost);
            return false;
        } else {
            resetAsGpsGood();
            return true;
        }
    }

    public void pause(DateTime time) {
        lastPausedTime = time;
    }

    public void resume(DateTime time) {
        lastResumeTime = time;
    }

    private boolean goodLocationOnce = false;

    public boolean shouldSwitchToIndoor(int quality, int switchToIndoor, RunInstantData runInstantData) {
        boolean gpsGood = processLocationQuality(runInstantData);
        if (!gpsGood) {
            warnBadLocation(runInstantData, quality);
            // On the first bad fix, warnBadLocation has just set firstGpsLostTime to this sample,
            // so the span starts at zero and grows over consecutive bad fixes until a good one
            // resets it.
            long span = JdTimeUtil.spanInSeconds(firstGpsLostTime, runInstantData.getTime());
            return span >= switchToIndoor;
        }
        resetAsGpsGood();
        return false;
    }

    public boolean shouldSwitchToOutdoor(RunInstantData runInstantData) {
        HpLocation location = runInstantData.getLocation();
        // A missing location returns before the quality check, so it neither logs nor resets
        // goodLocationOnce.
        if (location == null) {
            return false;
        }
        boolean gpsGood = processLocationQuality(runInstantData);
        if (!gpsGood) {
            goodLocationOnce = false;
            return false;
        }

        // Needs two consecutive calls judged good, and the second must also be at least middle
        // level; a bad verdict in between starts the count over.
        if (goodLocationOnce) {
            return location.atLeastMiddleLevel(controlSettings);
        } else {
            goodLocationOnce = true;
            return false;
        }
    }

    private void warnBadLocation(RunInstantData runInstantData, int seconds) {
        // The first bad fix only marks the start time, and the warning check begins with the next
        // call.
        if (firstGpsLostTime == null) {
            firstGpsLostTime = runInstantData.getTime();
            LoggingWrapper.instance().infoT(this, "首次探测到GPS信号丢失或者信号质量差，时间%s", runInstantData.getTime().toString());
            return;
        }

        long span = JdTimeUtil.spanInMills(firstGpsLostTime, runInstantData.getTime());
        // 去掉暂停时间段的
        if (lastPausedTime != null && lastResumeTime != null && lastPausedTime.isAfter(firstGpsLostTime) && lastResumeTime.isBefore(runInstantData.getTime())) {
            span -= JdTimeUtil.spanInMills(lastPausedTime, lastResumeTime);
        }

        // The threshold allows 100 ms of slack: with seconds set to 10, the warning fires once the
        // span passes 9900 ms.
        if (!gpsLostWarned && span > seconds * 1000 - 100.0) {
            gpsLostWarned = true;
            if (locationLongLost != null) {
                locationLongLost.onLocationLongLost(seconds, runInstantData);
            }
        }
        LoggingWrapper.instance().verboseT(this, "信号持续丢失或者质量差，持续时间：%d，时间：%s", span, runInstantData.getTime());
    }
}
