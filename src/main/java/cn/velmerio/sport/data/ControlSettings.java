/*
 * Mutable settings for a sport-tracking session, covering sampling, auto-pause, GPS accuracy, pace
 * and cadence bands, voice prompts and user data. Lombok generates the accessors. Only the
 * distance reminder interval setter tells a registered listener about a change.
 */
package cn.velmerio.sport.data;

import lombok.Data;

@Data
public class ControlSettings {

  /**
   * Transient, so Java serialization and Lombok's equals and hashCode leave it out. While it is
   * null, changes are stored without notification.
   */
  private transient SettingChangedEvent settingChangedEvent;

  // 路程采样频率
  private int sampleFrequency = 1000;
  // 自动检测暂停与恢复
  private boolean autoPause = false;
  // 自动暂停判定：时间
  private double autoPauseTime = 6.0;
  // 自动暂停判定：速度
  private double autoPauseSpeed = 1.6;
  // 自动暂停判定：步频
  private double autoPauseCadence = 100.0;
  // 异常数据检测间隔
  private double detectInterval = 20.0;
  // GPS等待时间(秒)
  private double gpsWaitTime = 120.0;
  // GPS首次定位等待时间(秒)
  private double gpsFirstWaitTime = 15.0;
  // GPS可接受水平精度
  private double horizontalAccuracy = 50.0;
  // GPS可接受水平精度-中等
  private double middleHorizontalAccuracy = 30.0;
  // GPS可接受水平精度-最佳
  private double bestHorizontalAccuracy = 15.0;
  // 计步器开始触发热量
  private int stepStartCal = 10;
  // 用户体重
  private double weight;
  // 用户性别
  private String sex = "1";
  // 教练名字
  private String robotName = "小会";
  // 用户步幅
  private double userStride = 1.1;
  // 单位(公里/英里)
  private String distanceStyle;
  // 超越判断距离(米)
  private double overDistance = 500.0;
  // I1000配速
  private double i1000Pace;
  // I配速衰减率
  private double iPaceAttenuation;
  // 分公里精度(米)
  private double metersToCalcKmUnit = 50.0;
  // 分段判断距离
  private double lapMinDistance = 180.0;
  // 分段判断热量
  private double lapStartCal = 40.0;
  // 分段判断近似定位点误差(米)
  private double lapNearDistance = 10.0;

  // 走路配速最大值
  private double walkPaceMax = 1200.0;
  // 走路配速最小值
  private double walkPaceMin = 720.0;
  // 跑步配速最大值
  private double runPaceMax = 720.0;
  // 跑步配速最小值
  private double runPaceMin = 160.0;
  // 骑行配速最大值
  private double bikePaceMax = 270.0;
  // 骑行配速最小值
  private double bikePaceMin = 90.0;
  // 快走步频最大值
  private double QuickWalkCadenceMax = 160.0;
  // 快走步频最小值
  private double QuickWalkCadenceMin = 100.0;
  // 慢走步频最大值
  private double WalkCadenceMax = 100.0;
  // 慢走步幅最小值
  private double WalkStrideMin = 60.0;

  // I100步频
  private double I100Cadence = 250.0;
  // I100步幅
  private double I100Stride = 200.0;

  // 轻松跑配速范围(秒)
  private double EPaceMax = 600.0;
  /**
   * A larger pace value is slower, so each Max is above its Min. This range of 480 to 600 sits
   * inside the run band of 160 to 720.
   */
  private double EPaceMin = 480.0;
  // 马拉松配速范围(秒)
  private double MPaceMax = 420.0;
  private double MPaceMin = 270.0;
  // 节奏跑配速范围(秒)
  private double TPaceMax = 360.0;
  private double TPaceMin = 210.0;
  // 长距离跑配速范围(秒)
  private double LSDPaceMax = 540.0;
  private double LSDPaceMin = 420.0;
  // 近3周最长距离
  private double longestDistanceLast3Weeks;

  // 记录详细数据
  private boolean recordDetailData = true;
  // 平均配速语音提醒
  private boolean broadcastAvgPace = false;
  // 平均步频语音提醒
  private boolean broadcastCadence = false;
  // 里程播报间隔距离
  private int distanceRemindInterval = 200;
  // 正常运动预倒计时时长（秒）
  private int defaultCountdown = 3;
  // 动作纠错控制
  private boolean isStepCorrect = true;

  /**
   * Returns true only for the exact, case-sensitive value "Mile". Null or "mile" gives false.
   */
  public boolean isMile() {
    if (distanceStyle != null && "Mile".equals(distanceStyle)) {
      return true;
    }
    return false;
  }

  // 值变化时通知监听者
  public void setDistanceRemindInterval(int distanceRemindInterval) {
    // An unchanged value returns early, so no event fires. Setting 200 over the default 200 is
    // silent.
    if (this.distanceRemindInterval == distanceRemindInterval) {
      return;
    }
    // The old value is kept before it is overwritten so the listener receives both values.
    int oldVal = this.distanceRemindInterval;
    this.distanceRemindInterval = distanceRemindInterval;
    // Values are widened to double under the key "RemindInterval", so 200 to 500 reports 200.0 and
    // 500.0.
    if (settingChangedEvent != null) {
      settingChangedEvent.onSettingChanged("RemindInterval", (double) oldVal,
          (double) distanceRemindInterval);
    }
  }
}
