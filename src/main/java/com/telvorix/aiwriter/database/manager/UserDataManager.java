/*
 * Stores and reads the signed-in account through the Room user DAO, converting between the network
 * User object and UserEntity rows. Signing in runs logout first, then updates or inserts the row
 * with login set to true. The current account is whatever the DAO's getLoginAccount returns, and
 * isLogin only asks whether that is non-null. Every method is static and fetches the DAO from the
 * database instance on each call.
 */
package com.telvorix.aiwriter.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.database.AppDatabase;
import com.telvorix.aiwriter.database.dao.UserDao;
import com.telvorix.aiwriter.database.entity.UserEntity;
import com.telvorix.aiwriter.retrofit.bean.User;

public class UserDataManager {
    /**
     * Taken from the application object once, when this class is first loaded, and shared by every
     * method.
     */
    private static Context sContext = BaseApplication.getAppInstance().getApplicationContext();

    public static boolean isLogin() {
        return getLastLoginAccount() != null;
    }

    public static void logout() {
        UserDao userDao = AppDatabase.getInstance(sContext).getUserDao();
        userDao.logout();
    }

    /**
     * Returns true when the insert or update reports at least one row; a null birthday or gender
     * from the User ends up as 0 or -1 through UserEntity's setters.
     */
    public static boolean setLoginAccount(User user) {
        UserEntity account = new UserEntity.Builder()
                .userId(user.getUserId())
                .mobile(user.getMobile())
                .nickname(user.getNickname())
                .avatarUrl(user.getAvatarUrl())
                .birthday(user.getBirthday())
                .gender(user.getGender())
                .isMember(user.isMember())
                .expiresDate(user.getExpiresDate())
                .login(true)
                .build();
        // Runs before the new row is written, so whatever logout changes in the table cannot undo
        // the login flag set here.
        logout();
        UserDao userDao = AppDatabase.getInstance(sContext).getUserDao();
        UserEntity temp = null;
        // A null or empty userId skips the lookup and leaves temp null, so such an account always
        // goes to addAccount.
        if (!TextUtils.isEmpty(account.getUserId())) {
            temp = userDao.getAccountEntityByUserId(account.getUserId());
        }
        return (temp != null) ? userDao.updateAccount(account) > 0 : userDao.addAccount(account) > 0;
    }

    /**
     * Only updates: there is no logout and no insert, so it returns false whenever updateAccount
     * reports zero rows.
     */
    public static boolean updateLoginUserByMemberId(User user) {
        UserEntity account = new UserEntity.Builder()
                .userId(user.getUserId())
                .mobile(user.getMobile())
                .nickname(user.getNickname())
                .avatarUrl(user.getAvatarUrl())
                .birthday(user.getBirthday())
                .gender(user.getGender())
                .isMember(user.isMember())
                .expiresDate(user.getExpiresDate())
                .login(true)
                .build();
        UserDao userDao = AppDatabase.getInstance(sContext).getUserDao();
        return userDao.updateAccount(account) > 0;
    }

    /**
     * The login flag is not copied into the User, and stored defaults come back unchanged, so a
     * user saved with no birthday reads back with 0 and one with no gender with -1.
     */
    public static User getLastLoginAccount() {
        UserDao userDao = AppDatabase.getInstance(sContext).getUserDao();
        UserEntity lastLoginAccount = userDao.getLoginAccount();
        if (lastLoginAccount != null) {
            return new User.Builder()
                    .userId(lastLoginAccount.getUserId())
                    .mobile(lastLoginAccount.getMobile())
                    .nickname(lastLoginAccount.getNickname())
                    .avatarUrl(lastLoginAccount.getAvatarUrl())
                    .birthday(lastLoginAccount.getBirthday())
                    .gender(lastLoginAccount.getGender())
                    .isMember(lastLoginAccount.isMember())
                    .expiresDate(lastLoginAccount.getExpiresDate())
                    .build();
        }
        return null;
    }

    /**
     * True only when the DAO reports more than zero rows removed.
     */
    public static boolean deleteAccount(String userId) {
        UserDao userDao = AppDatabase.getInstance(sContext).getUserDao();
        return userDao.deleteAccountByUserId(userId) > 0;
    }
}
