/*
 * isSuccess reports the response flag, and getValue returns the word list. Each HotWordBean
 * exposes only its name. Neither class has setters, so the list stays null until something
 * populates the object.
 */
package com.velmerio.keeprunning.bean;

import java.util.List;

/**
 * 热门搜索词接口的返回（Gson 解析）：success 和热词列表 value。
 */
public class HotSearchWordBean {

    private boolean success;
    private List<HotWordBean> value;

    public boolean isSuccess() {
        return success;
    }

    public List<HotWordBean> getValue() {
        return value;
    }

    /**
     * 一个热门搜索词。
     */
    public static class HotWordBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
