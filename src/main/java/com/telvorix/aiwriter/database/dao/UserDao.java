package com.telvorix.aiwriter.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telvorix.aiwriter.database.entity.UserEntity;

/**
 * Access to stored accounts. At most one account is expected to carry the login flag.
 */
@Dao
public interface UserDao {

    /**
     * Clears the login flag on every stored account.
     */
    @Query("UPDATE user SET login = 0")
    void logout();

    /**
     * Returns null when no account carries the login flag.
     */
    @Query("SELECT * FROM user WHERE login = 1 LIMIT 1")
    UserEntity getLoginAccount();

    @Query("SELECT * FROM user WHERE userId = :userId")
    UserEntity getAccountEntityByUserId(String userId);

    /**
     * Returns the new row ID. A row with the same user ID is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addAccount(UserEntity account);

    /**
     * Matches by user ID and returns the number of rows updated.
     */
    @Update
    int updateAccount(UserEntity account);

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM user WHERE userId = :userId")
    int deleteAccountByUserId(String userId);
}
