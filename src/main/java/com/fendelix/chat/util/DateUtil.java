/*
 * Date helpers. Two methods format a Date or epoch milliseconds with a SimpleDateFormat pattern,
 * and getAge computes whole years between a birth date and now using the default Calendar.
 */
package com.fendelix.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date, String format) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String formatMillis(long value, String format) {
        // A null or empty pattern falls back to day/month/year.
        if (format == null || format.isEmpty())
            format = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String formate = "";
        try {
            Date date = new Date(value);
            formate =dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string if formatting throws.
        return formate;
    }
    /**
     * Returns 0 for a null or future birth date. Otherwise it subtracts the years, then takes one
     * off if this year's birthday hasn't come yet. A year difference of 10 with the birthday next
     * month gives 9, and the same month on the birthday itself gives 10.
     */
    public static int getAge(Date birthDate) {
        if (birthDate == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // 出生日期晚于当前时间，无法计算
        if (cal.getTime().before(birthDate)) {
            return 0;
        }
        //当前年月日
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        //出生年月日
        cal.setTime(birthDate);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
        //计算整岁数
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

}
