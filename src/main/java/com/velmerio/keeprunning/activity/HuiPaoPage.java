/*
 * Lists four page identifiers: message page, home page, horse-field page and personal-center page.
 */
package com.velmerio.keeprunning.activity;

enum HuiPaoPage {
    /**
     * 消息页
     */
    MESSAGE_PAGE,
    /**
     * 首页
     */
    HOME_PAGE,
    /**
     * 马场
     */
    HOSS_PAGE,
    /**
     * 个人中心
     */
    MINE_PAGE
}
