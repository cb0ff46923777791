/*
 * Builds an account update payload through the nested Builder. Callers set any subset of avatar
 * URL, gender, birthday and nickname, then build() copies those values into a new instance.
 */
package com.telvorix.aiwriter.retrofit.request;

public class UpdateAccountInfoRequest {
    private String avatarUrl;
    private Integer gender;
    private Long birthday;
    private String nickname;

    /**
     * Any setter that is not called leaves its field null in the built request, since all four
     * fields are reference types.
     */
    public static final class Builder {
        private String avatarUrl;
        private Integer gender;
        private Long birthday;
        private String nickname;

        public Builder() {
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder gender(Integer val) {
            gender = val;
            return this;
        }

        public Builder avatarUrl(String val) {
            avatarUrl = val;
            return this;
        }

        public Builder birthday(Long val) {
            birthday = val;
            return this;
        }

        /**
         * Each call creates a fresh request from the builder's current values, so one builder can
         * produce several requests, and later setter calls do not alter requests already built.
         */
        public UpdateAccountInfoRequest build() {
            UpdateAccountInfoRequest userInfoRequest = new UpdateAccountInfoRequest();
            userInfoRequest.avatarUrl = this.avatarUrl;
            userInfoRequest.gender = gender;
            userInfoRequest.birthday = birthday;
            userInfoRequest.nickname = nickname;
            return userInfoRequest;
        }
    }
}
