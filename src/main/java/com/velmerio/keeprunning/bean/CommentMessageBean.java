/*
 * Mutable holder for one notification, with getters and setters for its fields. It records the
 * sender and receiver, the creation time, and the target's id, type and date.
 */
package com.velmerio.keeprunning.bean;

/**
 * 评论或点赞消息（type 为 "Comment" 或 "Like"），由 /diaryComment 接口的 JSON 逐项填入。
 */
public class CommentMessageBean {

    /**
     * Every String field stays null until its setter runs.
     */
    private String id;
    private String type;
    private String comment;
    /**
     * Primitive long, so it reads 0 until setCreateTime runs; targetDate behaves the same way.
     */
    private long createTime;
    private String userId;
    private String fromUser;
    private String toUser;
    /**
     * The target is described by three fields: this id, targetType and targetDate.
     */
    private String targetId;
    private String targetType;
    private long targetDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public long getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(long targetDate) {
        this.targetDate = targetDate;
    }

}
