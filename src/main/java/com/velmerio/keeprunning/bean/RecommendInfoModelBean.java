/*
 * Realm-persisted record that carries the content of one recommendation item: text, image and
 * audio addresses, action strings, colours, sizes and like, star and comment counts. The string id
 * is its primary key. The no-argument constructor fills every string with "" and every number with
 * zero, so a fresh object has no null fields. The accessors read and write the fields directly
 * with no checks or conversions. Once the object is managed by a Realm, the setters must run
 * inside a write transaction.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecommendInfoModelBean extends RealmObject {
    /**
     * Realm primary key. The constructor defaults it to "", so any two objects saved without
     * setting an id share one key value.
     */
    @PrimaryKey
    private String id;             //唯一标识
    private String title;          //标题
    private String subTitle;
    private String image;          //图片地址
    private String action;         //动作事件
    private String playUrl;        //音频地址
    private String tag;            //提示信息
    private String subTitle2;
    private String beginDate;       //开始时间
    /**
     * Plain int, zero by default. No conversion is done here, so whatever colour encoding the
     * caller uses is stored unchanged.
     */
    private int titleColor;
    private int subTitleColor;
    private int likeCount;          //赞次数
    /**
     * Float, unlike the int like and comment counts, so fractional values such as 4.5 are kept.
     */
    private float starCount;
    private int commentCount;       //评论次数
    private boolean likeClicked;    //是否已赞
    /**
     * Float, kept separately from starCount and also zero by default.
     */
    private float addedStar;
    private String  smallImage1;
    private String  smallImage2;
    private String  smallImage3;
    private String displayMode;
    /**
     * Double like the other size fields below. Nothing in this class reads these values or checks
     * their range.
     */
    private double heights;
    private String detail;
    private double titleFontSize;
    private double subtitleFontSize;
    private double imageHeight;
    private String icon;
    private String iconTitle;
    private String iconAction;
    private String iconActionId;

    /**
     * Realm needs a public no-argument constructor. This one also makes sure every getter returns
     * "" or 0 rather than null until a setter runs.
     */
    public RecommendInfoModelBean() {
        this.title = "";
        this.subTitle = "";
        this.subTitle2="";
        this.titleColor = 0;
        this.subTitleColor = 0;
        this.image = "";
        this.action = "";
        this.id = "";
        this.displayMode = "";
        this.heights = 0;
        this.detail = "";
        this.titleFontSize = 0;
        this.subtitleFontSize = 0;
        this.imageHeight = 0;
        this.icon = "";
        this.iconTitle = "";
        this.iconAction = "";
        this.iconActionId = "";
        this.beginDate = "";
        this.playUrl = "";
        this.tag = "";
        this.likeCount = 0;
        this.starCount = 0;
        this.commentCount = 0;
        this.likeClicked = false;
        this.addedStar = 0;
        this.smallImage1= "";
        this.smallImage2= "";
        this.smallImage3= "";
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the argument as given, null included. Only the constructor guarantees a non-null
     * empty string, and the other string setters behave the same way.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing the primary key of an object that a Realm already manages is not allowed by Realm,
     * so set the id before the object is first saved.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public double getHeights() {
        return heights;
    }

    public void setHeights(double heights) {
        this.heights = heights;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(double titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public double getSubtitleFontSize() {
        return subtitleFontSize;
    }

    public void setSubtitleFontSize(double subtitleFontSize) {
        this.subtitleFontSize = subtitleFontSize;
    }

    public double getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(double imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public String getIconAction() {
        return iconAction;
    }

    public void setIconAction(String iconAction) {
        this.iconAction = iconAction;
    }

    public String getIconActionId() {
        return iconActionId;
    }

    public void setIconActionId(String iconActionId) {
        this.iconActionId = iconActionId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public float getStarCount() {
        return starCount;
    }

    public void setStarCount(float starCount) {
        this.starCount = starCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Uses the boolean "is" prefix, so bean-style tools see the property as likeClicked. It is
     * false by default.
     */
    public boolean isLikeClicked() {
        return likeClicked;
    }

    public void setLikeClicked(boolean likeClicked) {
        this.likeClicked = likeClicked;
    }

    public float getAddedStar() {
        return addedStar;
    }

    public void setAddedStar(float addedStar) {
        this.addedStar = addedStar;
    }

    /**
     * The three small-image fields are independent strings, each "" by default. No count or list
     * ties them together.
     */
    public String getSmallImage1() {
        return smallImage1;
    }

    public void setSmallImage1(String smallImage1) {
        this.smallImage1 = smallImage1;
    }

    public String getSmallImage2() {
        return smallImage2;
    }

    public void setSmallImage2(String smallImage2) {
        this.smallImage2 = smallImage2;
    }

    public String getSmallImage3() {
        return smallImage3;
    }

    public void setSmallImage3(String smallImage3) {
        this.smallImage3 = smallImage3;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }
}
