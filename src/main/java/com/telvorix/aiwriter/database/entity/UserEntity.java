/*
 * Holds one stored user account as a Room row in the user table, keyed by userId, with profile
 * fields, membership state and a login flag. The birthday and gender setters take boxed values and
 * turn null into 0 and -1, so the stored primitives never hold null. The nested Builder collects
 * values and keeps birthday and gender boxed. Its build pushes them through those same setters, so
 * the null handling applies there too.
 */
package com.telvorix.aiwriter.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Mapped to the user table; userId is the primary key and is marked non-null, so that column
 * cannot hold null.
 */
@Entity(tableName = "user")
public class UserEntity {

    // 用户ID
    @PrimaryKey
    @NonNull
    private String userId;
    // 用户手机号
    private String mobile;
    // 用户昵称
    private String nickname;
    // 头像URL
    private String avatarUrl;
    // 生日
    private long birthday;
    // 性别
    private int gender;
    // 是否是会员
    private boolean isMember;
    // 会员到期时间
    private long expiresDate;
    // 是否登录
    private boolean login;

    /**
     * The only constructor takes no arguments, so the Builder fills a new instance through the
     * setters.
     */
    public UserEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public long getBirthday() {
        return birthday;
    }

    /**
     * Takes a boxed value so a missing birthday can be passed; for example, setBirthday(null)
     * leaves getBirthday() returning 0.
     */
    public void setBirthday(Long birthday) {
        this.birthday = birthday == null ? 0L : birthday.longValue();
    }

    public int getGender() {
        return gender;
    }

    /**
     * A null gender is stored as -1, so -1 here means no gender was given; setGender(2) stores 2.
     */
    public void setGender(Integer gender) {
        this.gender = gender == null ? -1 : gender.intValue();
    }

    public boolean isMember() {
        return isMember;
    }

    /**
     * Named setMember while the field and getter use isMember; the Builder writes the field
     * directly instead.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public long getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(long expiresDate) {
        this.expiresDate = expiresDate;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Birthday and gender stay boxed here so a null from the source object reaches the
     * null-handling setters unchanged; fields never set stay null, false or 0.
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
        private boolean login;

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

        public Builder login(boolean login) {
            this.login = login;
            return this;
        }

        /**
         * Each call makes a new UserEntity, so one Builder can produce several independent
         * entities; an unset birthday ends up 0 and an unset gender -1.
         */
        public UserEntity build() {
            UserEntity userEntity = new UserEntity();
            userEntity.setUserId(userId);
            userEntity.setMobile(mobile);
            userEntity.setNickname(nickname);
            userEntity.setAvatarUrl(avatarUrl);
            userEntity.setBirthday(birthday);
            userEntity.setGender(gender);
            userEntity.setExpiresDate(expiresDate);
            userEntity.setLogin(login);
            userEntity.isMember = this.isMember;
            return userEntity;
        }
    }
}
