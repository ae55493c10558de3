package com.velmerio.keeprunning.runModel.taskModels;

import com.velmerio.keeprunning.utils.TaskProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务结果页的显示模型：第 0 项是"总目标"，其后每个小节一项。
 */
public class TaskViewModel {

    private String beginHint = "";
    private List<SectionViewModel> sections = new ArrayList<>();

    /**
     * The rows are built by TaskProcessUtils from the engine's Task, which is read from this
     * task's dict. userId is left out: the engine keeps it as a number, this model as text, and
     * the rows do not use it.
     */
    public void configWithTask(Task task) {
        if (task == null) {
            return;
        }
        beginHint = task.getBeginHint();
        Map<String, Object> dict = task.toDict();
        dict.remove("userId");
        sections = TaskProcessUtils.Companion.configSectionViewModelList(cn.velmerio.sport.data.Task.fromDict(dict));
    }

    public String getBeginHint() {
        return beginHint;
    }

    public List<SectionViewModel> getSections() {
        return sections;
    }
}
