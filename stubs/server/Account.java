// One user account of the back-end stand-in (server.StubServer), for runs and tests on this machine.
package server;

/** Public fields so that tests can read them or, e.g., make the account a member. */
public class Account {
    public final String userId;
    public volatile String mobile;
    public volatile String nickname;
    public volatile String avatarUrl;
    /** 0 boy, 1 girl, null unknown (as the app's AppTextUtil.getGenderText reads it). */
    public volatile Integer gender;
    /** Milliseconds since the epoch, null when not set. */
    public volatile Long birthday;
    /** End of membership in milliseconds since the epoch, like the app's User.expiresDate; 0 = never a member. */
    public volatile long expiresDate;
    /** Free guide generations left for a non-member. */
    public volatile int freeUses = StubServer.FREE_USES;
    public final long createdAt = System.currentTimeMillis();
    /** When the current number last passed checkAccountMobileVerifyCode (needed to rebind it). */
    long mobileCheckedAt;

    Account(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
        this.nickname = "写作小能手" + mobile.substring(mobile.length() - 4);
    }

    /** Has (or had) a membership: the app shows "renew" and its end date. */
    public boolean isMember() {
        return expiresDate > 0;
    }

    /** Membership not expired yet (an end equal to now still counts, as in AccountCancellationActivity). */
    public boolean isValidMember() {
        return expiresDate >= System.currentTimeMillis();
    }
}
