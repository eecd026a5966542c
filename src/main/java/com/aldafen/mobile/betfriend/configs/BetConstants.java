/*
 * Shared string keys for stored values (load URL, first-entry flag, login phone and password, user
 * token, new-data flag, tape-selection cache and data) plus one integer code for tape selection.
 */
package com.aldafen.mobile.betfriend.configs;

public interface BetConstants {

    public static final String LOAD_URL = "BET_LOAD_URL";
    public static final String IS_FIRST_ENTRY= "IS_FIRST_ENTRY";
    public static final String BET_LOGIN_PHONE = "BET_LOGIN_PHONE";
    public static final String BET_LOGIN_PWD = "BET_LOGIN_PWD";
    /**
     * Keys match exactly, so the lowercase value here has to be used as written.
     */
    public static final String USER_TOKEN = "bet_user_token";
    public static final String IS_NEW_DATA = "IS_NEW_DATA";


    public static final int TAPE_SELECT_DATA = 1081;

    public static final String TAPE_SELECT_DATA_CACHE_KEY = "TAPE_SELECT_DATA_CACHE_KEY";
    public static final String TAPE_SELECT_DATA_KEY = "TAPE_SELECT_DATA_KEY";

}
