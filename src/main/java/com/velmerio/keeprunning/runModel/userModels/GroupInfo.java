/*
 * Group detail that Gson fills from JSON by setting the private fields by name. There are no
 * setters, and any key missing from the payload leaves its field null, members included.
 */
package com.velmerio.keeprunning.runModel.userModels;

import java.util.List;

/**
 * 群聊详情（Gson 解析），含群成员。
 */
public class GroupInfo {

    private String groupId;
    private String adminId;
    private String nickName;
    private String huipaoName;
    private String portraitSmall;
    private List<UserBasicInfo> members;

    public String getGroupId() {
        return groupId;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHuipaoName() {
        return huipaoName;
    }

    public String getPortraitSmall() {
        return portraitSmall;
    }

    public List<UserBasicInfo> getMembers() {
        return members;
    }

}
