/*
 * Packs the login profile fields into a User the same way GetAccountInfoResponse does, with a null
 * membership flag becoming false and a null expiry becoming 0. The token and the first flag are
 * returned separately by their own getters.
 */
package com.telvorix.aiwriter.retrofit.response;

import com.telvorix.aiwriter.retrofit.bean.User;

import java.util.Objects;

public class LoginResponse {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private Integer gender;
    private Long birthday;
    private String mobile;
    private String token;
    private Boolean isMember;
    private Long expiresDate;
    private Boolean first;


    public User getUser() {
        return new User.Builder()
                .userId(userId)
                .mobile(mobile)
                .nickname(nickname)
                .avatarUrl(avatarUrl)
                .gender(gender)
                .birthday(birthday)
                .isMember(Objects.equals(true, isMember))
                .expiresDate(expiresDate == null ? 0 : expiresDate)
                .build();
    }

    /**
     * Returns the boxed value as stored, so it can be null, and callers unboxing it must check
     * first.
     */
    public Boolean getFirst() {
        return first;
    }


    public String getToken() {
        return token;
    }
}
