package com.lorvolia.xueyuan.common.util;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Local midnight at the start of today, in epoch milliseconds, in the device's time zone. A
     * time stamp taken today is never smaller than this value.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
