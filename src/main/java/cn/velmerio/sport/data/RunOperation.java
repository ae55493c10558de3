/*
 * Records a run operation name with the time it happened, and converts it to and from a
 * string-keyed map. A zero time or an empty name is left out of the map.
 */
package cn.velmerio.sport.data;

import lombok.Data;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

@Data
@ToString
public class RunOperation {
    //跑步操作发生的时间
    private double time = 0;
    //跑步操作的名称
    private String operation = "";

    //将对象转换成字典，非零或非空的属性放入到字典中
    public Map<String,Object> toDict()
    {
        Map<String, Object> ret = new HashMap<>();
        if (time != 0)
        {
            ret.put("time", time);
        }
        if (!"".equals(operation))
        {
            ret.put("operation", operation);
        }

        return ret;
    }

    public static RunOperation fromDict(Map<String, Object> dict)
    {
        RunOperation runOperation = new RunOperation();
        if (dict.containsKey("time"))
        {
            // The time value must be stored as a Double. Another boxed type throws
            // ClassCastException, and a null value fails when it is unboxed.
            runOperation.setTime((Double) dict.get("time"));
        }
        if (dict.containsKey("operation"))
        {
            runOperation.setOperation((String) dict.get("operation"));
        }

        return runOperation;
    }
}
