/*
 * Converts the account fields into a User through User.Builder. The nullable membership flag is
 * normalised to false and a missing expiry to 0; the other fields pass through unchanged.
 */
package com.telvorix.aiwriter.retrofit.response;

import com.telvorix.aiwriter.retrofit.bean.User;

import java.util.Objects;

public class GetAccountInfoResponse {
    private String userId;
    private String mobile;
    private String nickname;
    private String avatarUrl;
    private Integer gender;
    private Long birthday;
    /**
     * A null value counts as not a member, because getUser compares it with true.
     */
    private Boolean isMember;
    private Long expiresDate;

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
}
