/*
 * Holds the logged-in user's profile in read-only fields with no setters. They are filled
 * reflectively from JSON, as the tests do through JsonUtil.getTFromStr, so each field name is the
 * JSON key, including the capitalised CNLastName and CNFirstName.
 */
package com.talrarix.model;

/**
 * 登录用户信息, saved by UserManager as JSON under these field names.
 */
public class UserInfoBean {
    private String userId;
    private String ziYinNo;
    private String phone;
    /**
     * The tests expect a banner page URL to carry this value as credentialNum.
     */
    private String certId;
    /**
     * Joined with CNFirstName, last name first, to form nameCn, e.g. L + F → LF.
     */
    private String CNLastName;
    private String CNFirstName;
    /**
     * Joined with lastName to form nameUs, e.g. Fe + Le → FeLe.
     */
    private String firstName;
    private String lastName;
    private String viceCardNo;
    private String primaryTierName;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public String getZiYinNo() {
        return ziYinNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getCertId() {
        return certId;
    }

    public String getCNLastName() {
        return CNLastName;
    }

    public String getCNFirstName() {
        return CNFirstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getViceCardNo() {
        return viceCardNo;
    }

    public String getPrimaryTierName() {
        return primaryTierName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
