/*
 * Works out an age in whole years from a yyyy-MM-dd birthday string and today's date, and returns
 * 1 for blank, "null" or unparsable input.
 */
package com.aldafen.mobile.betfriend.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * 根据生日返回年龄
     * 生日格式：形如（1992-12-01）
     */
    public static int getAge(String strBirthday) {

        if (CommonUtil.isNull(strBirthday)) return 1;
        try {
            // 构造生日的Calendar
            Date birthday = new SimpleDateFormat("yyyy-MM-dd").parse(strBirthday);
            Calendar birthDay = Calendar.getInstance();
            birthDay.setTime(birthday);
            Calendar today = Calendar.getInstance();
            // 开始计算年龄
            int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)) {
                age--;
            } else if (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)) {
                if (today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH)) {
                    age--;
                }
            }
            // Only a result of exactly -1 becomes 1. Other negative ages, from birthdays further
            // in the future, are returned as they are.
            if (age == -1) {
                age = 1;
            }
            return age;
        } catch (ParseException e) {
            e.printStackTrace();
            return 1;
        }
    }
}
