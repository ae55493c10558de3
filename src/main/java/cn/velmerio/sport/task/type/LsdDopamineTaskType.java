/*
 * Inherits all long-slow-distance behaviour and changes only the type code and the type name.
 */
package cn.velmerio.sport.task.type;

/**
 * 长距离慢跑：跑足够的距离，长时间保持比较慢的配速，以消耗体内脂肪，提升耐力
 */
public class LsdDopamineTaskType extends LsdTaskType {
    LsdDopamineTaskType(){

    }

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public String getTypeName() {
        return "LSDDopamine";
    }

}
