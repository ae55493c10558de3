/*
 * Models one sample taken during a run: a location, an epoch-millisecond timestamp, a step count,
 * an operation code, heart rate and a pressure-based altitude. Gson reads and writes these fields
 * under short serialized names. The boxed fields stay null when a value is absent, and the two
 * accessors derive their values rather than returning a stored field.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.JdTimeUtil;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.ToString;

import org.joda.time.DateTime;

@Data
@ToString
//跑步过程中一次采样的即时数据
public class RunInstantData {
    //时区 - 北京
    final static public int ZONE_BEIJING = 8;
    //操作开始跑步
    final static public int OP_START = 1;
    //操作暂停跑步
    final static public int OP_PAUSE = 2;
    //操作继续开始跑步
    final static public int OP_RESUME = 3;
    //操作停止跑步
    final static public int OP_STOP = 4;
    //操作重新开始跑步（计步）
    final static public int OP_RESTART = 5;
    //步伐计数器来源于计步传感器
    final static public int SENOR_STEP_COUNTER = 1;
    //加速器数据来源
    final static public int SENSOR_STEP_ACCELERATOR = 0;
    //位置信息
    @SerializedName("loc")
    private HpLocation location;
    //本次时间数据采样的毫秒数 - 从1970年开始的毫秒数
    @SerializedName("secs")
    private long milliSecondsFrom1970 ;
    //当前自启动以来的步数，通过计数器从上一次变化的数据
    @SerializedName("stp")
    private Integer currentSteps;
    //当前用户的操作
    @SerializedName("op")
    private Integer operation;
    //当前用户的心跳
    @SerializedName("he")
    private Integer heartRate;
    //依据气压变化得出的海拔
    @SerializedName("altP")
    private Double altitudeFromPressure;

    //将采样时间的毫秒数转换成北京时区的DateTime
    public DateTime getTime()
    {
        // This always passes the fixed ZONE_BEIJING value of 8, whatever zone the sample was taken
        // in.
        return JdTimeUtil.fromMilliSeconds(milliSecondsFrom1970, ZONE_BEIJING);
    }

    //优先使用气压得出的海拔，否则使用位置信息中的海拔
    public Double getAltitude()
    {
        Double altitude = altitudeFromPressure;
        // This falls back to the location only when there is no pressure altitude, and the result
        // stays null if both are missing.
        if (altitude == null && location != null)
        {
            altitude = location.getAltitude();
        }
        return altitude;
    }
}
