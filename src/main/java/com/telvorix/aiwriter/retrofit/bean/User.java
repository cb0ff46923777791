/*
 * Holds the signed-in user's account fields; instances are made by the nested Builder, which
 * copies each of its eight fields into a new User on build, while the public no-argument
 * constructor leaves every field at its default. After building, only mobile, nickname, avatar
 * URL, birthday and gender can be changed; the id, the membership flag and the expiry have getters
 * only. isValidMember combines the membership flag with the expiry, checked against the device
 * clock.
 */
package com.telvorix.aiwriter.retrofit.bean;

/**
 * Account of the signed-in user as the screens use it. Gender and birthday are boxed and may be
 * null; expiresDate is in epoch milliseconds.
 */
public class User {

    // 用户ID
    private String userId;
    // 用户手机号
    private String mobile;
    // 用户昵称
    private String nickname;
    // 头像URL
    private String avatarUrl;
    // 生日
    private Long birthday;
    // 性别
    private Integer gender;
    // 是否是会员
    private boolean isMember;
    // 会员到期时间
    private long expiresDate;

    /**
     * A User made here has null ids and texts, isMember false and expiresDate 0, so isValidMember
     * returns false for it.
     */
    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public boolean isMember() {
        return isMember;
    }

    public long getExpiresDate() {
        return expiresDate;
    }

    /**
     * True only for a member whose expiry time is still in the future.
     */
    public boolean isValidMember() {
        // The comparison is strict, so an expiry equal to the current time already counts as
        // expired; the result follows the device clock and can change between calls without the
        // object changing.
        return isMember && expiresDate > System.currentTimeMillis();
    }

    /**
     * Fields left unset keep Java defaults: null for the strings and boxed values, false for
     * isMember and 0 for expiresDate. Each setter returns the same builder so calls can be
     * chained.
     */
    public static final class Builder {
        private String userId;
        private String mobile;
        private String nickname;
        private String avatarUrl;
        private Long birthday;
        private Integer gender;
        private boolean isMember;
        private long expiresDate;

        public Builder() {
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder birthday(Long birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public Builder isMember(boolean isMember) {
            this.isMember = isMember;
            return this;
        }

        public Builder expiresDate(long expiresDate) {
            this.expiresDate = expiresDate;
            return this;
        }

        /**
         * Each call returns a new User, so one builder can produce several users; setter calls
         * made afterwards do not change users already built.
         */
        public User build() {
            User user = new User();
            user.userId = userId;
            user.mobile = mobile;
            user.nickname = nickname;
            user.avatarUrl = avatarUrl;
            user.birthday = birthday;
            user.gender = gender;
            user.isMember = isMember;
            user.expiresDate = expiresDate;
            return user;
        }
    }
}
