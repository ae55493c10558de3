/*
 * Holds one feed post as parsed from JSON. Author, action, text, picture lists and creation date
 * can only be read. The comment count, the favorite flag and the favorite count have setters, so a
 * screen can change them on the same object that other views may also hold.
 */
package com.velmerio.keeprunning.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跑圈的一条动态（Gson 解析），可经 Intent 传递。
 */
public class RunCircleDetailBean implements Serializable {

    private String id;
    private String feedId;
    private String userId;
    private String nickName;
    private String portrait;
    private String portraitSmall;
    private String action;
    private String actionIcon;
    private String actionTitle;
    private String postContent;
    /**
     * Starts as an empty list. When the JSON has no key for it, getters return this empty list. An
     * explicit JSON null replaces it with null.
     */
    private List<String> artworkPath = new ArrayList<>();
    private List<String> smallPicPath = new ArrayList<>();
    private String creationDate;
    private int commentNumber;
    private boolean favorite;
    private int favoriteNumber;

    public String getId() {
        return id;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public String getAction() {
        return action;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes this post.
     */
    public List<String> getArtworkPath() {
        return artworkPath;
    }

    public List<String> getSmallPicPath() {
        return smallPicPath;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * The getter is named getFavorite, not isFavorite. Property-based tools that expect the is
     * prefix will not pair it with setFavorite.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getFavoriteNumber() {
        return favoriteNumber;
    }

    public void setFavoriteNumber(int favoriteNumber) {
        this.favoriteNumber = favoriteNumber;
    }

}
