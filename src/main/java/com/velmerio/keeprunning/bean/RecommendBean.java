/*
 * One feed group. The header, footer and "more" entries each carry a text with an action string
 * and an action id, and the header and footer also have an icon. The group also has a background,
 * a display mode and its list of cards. Only the header and the card list can be changed after
 * loading.
 */
package com.velmerio.keeprunning.bean;

import java.util.List;

/**
 * 信息流的一组卡片（Gson 解析）：头、尾、更多的文字、图标和动作，以及组内的卡片。
 */
public class RecommendBean {

    /**
     * header and infoModels are the only fields with setters, so callers can relabel a group or
     * replace its cards while the rest stays as loaded.
     */
    private String header;
    private String headerIcon;
    private String headerAction;
    private String headerActionId;
    /**
     * The footer text field is named foot, while its companions use the footer prefix, so getFoot
     * pairs with getFooterIcon, getFooterAction and getFooterActionId.
     */
    private String foot;
    private String footerIcon;
    private String footerAction;
    private String footerActionId;
    /**
     * The "more" entry has text and action fields but no icon, unlike the header and footer.
     */
    private String more;
    private String moreAction;
    private String moreActionId;
    private String background;
    private String groupDisplayMode;
    private List<RecommendInfoModelBean> infoModels;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public String getHeaderAction() {
        return headerAction;
    }

    public String getHeaderActionId() {
        return headerActionId;
    }

    public String getFoot() {
        return foot;
    }

    public String getFooterIcon() {
        return footerIcon;
    }

    public String getFooterAction() {
        return footerAction;
    }

    public String getFooterActionId() {
        return footerActionId;
    }

    public String getMore() {
        return more;
    }

    public String getMoreAction() {
        return moreAction;
    }

    public String getMoreActionId() {
        return moreActionId;
    }

    public String getBackground() {
        return background;
    }

    public String getGroupDisplayMode() {
        return groupDisplayMode;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this group; it is
     * null if never set.
     */
    public List<RecommendInfoModelBean> getInfoModels() {
        return infoModels;
    }

    public void setInfoModels(List<RecommendInfoModelBean> infoModels) {
        this.infoModels = infoModels;
    }

}
