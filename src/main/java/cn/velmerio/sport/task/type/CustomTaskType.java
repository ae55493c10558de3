/*
 * Task type with code 0 that overrides only its names and keeps its parent's defaults.
 */
package cn.velmerio.sport.task.type;

public class CustomTaskType extends AbstractTaskType {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTypeName() {
        return "Custom";
    }

    @Override
    public String getDisplayName() {
        return "自定义";
    }
}
