/*
 * Carries one membership application: the applicant's identity and contact details, clothing
 * sizes, invitation code and linked race honours, plus the review result. Nested objects bring in
 * the granted membership, the group's membership settings, the honour records and the sub-group
 * list. Fields the applicant fills in have setters. id, checkStatus, checkReason, createdTime and
 * the four nested fields have only getters, so code here reads them but never writes them.
 */
package com.velmerio.keeprunning.bean;

import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import java.util.List;

/**
 * 入会申请（报名信息）。checkStatus：0 待审核，1 通过，2 拒绝；gender：1 男，2 女；时间为毫秒。
 */
public class MembershipSignInfoModel {

    /**
     * String fields are null until set or populated.
     */
    private String id;
    private String runningGroupId;
    private String signUserId;
    private String photo;
    private String name;
    /**
     * Primitive int, so an unset gender reads 0, which is neither of the codes listed in the class
     * comment.
     */
    private int gender;
    private String nationality;
    /**
     * Int code for the credential kind, read together with credential. Like gender, it reads 0
     * when unset.
     */
    private int credentialType;
    private String credential;
    /**
     * Primitive long, so an unset birthday reads 0 rather than null, unlike the boxed createdTime.
     */
    private long birthday;
    private String city;
    private String phone;
    private String job;
    private String corporation;
    private String address;
    private String sizeCoat;
    private String sizeTrousers;
    private String sizeShoes;
    /**
     * Plain string with a setter; this class applies no check to it, whatever membershipSettings
     * says about requiring a code.
     */
    private String invitationCode;
    /**
     * Ids are held as one string, separate from the raceCups list. This class does not derive
     * either one from the other.
     */
    private String raceCupIds;
    /**
     * Primitive int with no setter, so a missing status reads 0, the same value the class comment
     * gives for pending review.
     */
    private int checkStatus;
    /**
     * Has a getter only, and stays null unless the source data supplies it.
     */
    private String checkReason;
    /**
     * Boxed Long, so it can be null, and unboxing it then throws NullPointerException.
     */
    private Long createdTime;
    /**
     * No setter, so it stays null unless the object is populated from data. Callers must
     * null-check it and membershipSettings before reading nested values.
     */
    private MembershipInfoModel membershipInfo;
    private MembershipManageSettingModel membershipSettings;
    /**
     * Both list getters return the stored reference itself, so a caller that changes the list
     * changes this object; each is null when absent.
     */
    private List<HonourModel> raceCups;
    /**
     * Holds OrgInfoModel entries for the group's sub-groups, the same kind of data that
     * MembershipInfoModel names by subRunningGroupId and subRunningGroupName.
     */
    private List<OrgInfoModel> subRunningGroupList;

    public String getId() {
        return id;
    }

    public String getRunningGroupId() {
        return runningGroupId;
    }

    public void setRunningGroupId(String runningGroupId) {
        this.runningGroupId = runningGroupId;
    }

    public String getSignUserId() {
        return signUserId;
    }

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(int credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSizeCoat() {
        return sizeCoat;
    }

    public void setSizeCoat(String sizeCoat) {
        this.sizeCoat = sizeCoat;
    }

    public String getSizeTrousers() {
        return sizeTrousers;
    }

    public void setSizeTrousers(String sizeTrousers) {
        this.sizeTrousers = sizeTrousers;
    }

    public String getSizeShoes() {
        return sizeShoes;
    }

    public void setSizeShoes(String sizeShoes) {
        this.sizeShoes = sizeShoes;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRaceCupIds() {
        return raceCupIds;
    }

    public void setRaceCupIds(String raceCupIds) {
        this.raceCupIds = raceCupIds;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCheckReason() {
        return checkReason;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public MembershipInfoModel getMembershipInfo() {
        return membershipInfo;
    }

    public MembershipManageSettingModel getMembershipSettings() {
        return membershipSettings;
    }

    public List<HonourModel> getRaceCups() {
        return raceCups;
    }

    public List<OrgInfoModel> getSubRunningGroupList() {
        return subRunningGroupList;
    }

}
