/*
 * Formats text for display: timestamps for file names and screens, minute:second timers, subject
 * labels, large counts, and exercise text whose bracketed parts become coloured spans. It also
 * supplies the preference key FileUtil uses for experience counts. Its static initializer loads
 * the "native-lib" library, so the first use of any method here, even isEmpty, fails if that
 * library cannot be loaded.
 */
package com.lorvolia.xueyuan.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtil {

    /**
     * Runs down to milliseconds, giving 17 digits that FileUtil uses as default file names.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static final String FILE_TIME_PATTERN = "yyyyMMddHHmmssSSS";
    private static final String STANDARD_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    static {
        System.loadLibrary("native-lib");
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String simpleCityName(String city) {
        // Removes only one trailing 市; null passes through unchanged.
        if (city != null && city.endsWith("市")) city = city.substring(0, city.length() - 1);
        return city;
    }

    public static String getFileFormatTime() {
        // A formatter is created per call because SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat(FILE_TIME_PATTERN, Locale.US);
        return sdf.format(new Date());
    }

    public static String getFileFormatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(FILE_TIME_PATTERN, Locale.US);
        return sdf.format(new Date(millis));
    }

    public static String getStandardFormatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(STANDARD_TIME_PATTERN, Locale.US);
        return sdf.format(new Date());
    }

    public static String getStandardFormatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(STANDARD_TIME_PATTERN, Locale.US);
        return sdf.format(new Date(millis));
    }

    public static String formatSubject(String subjectType) {
        // Only the codes "01" to "04" are known; anything else, including null, yields "科目？".
        if ("01".equals(subjectType)) return "科目一";
        else if ("02".equals(subjectType)) return "科目二";
        else if ("03".equals(subjectType)) return "科目三";
        else if ("04".equals(subjectType)) return "科目四";
        else return "科目？";
    }

    public static CharSequence formatExerciseText(Context context, String content, boolean isSingle, boolean isJudge) {
        if (isEmpty(content)) return content;
        if (isSingle) content = "          " + content;
        if (isJudge) {
            // Records every bracket by its index in the original text. SparseArray keeps keys
            // sorted, so the brackets are read back in order and paired as opener and closer.
            SparseArray<Character> positions = new SparseArray<>();
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                if (c == '[' || c == ']') positions.put(i, c);
            }
            content = content.replaceAll("[\\[\\]]", "");
            SpannableString ss = new SpannableString(content);
            // Only whole pairs are coloured; a trailing unmatched bracket is removed but not
            // styled.
            for (int i = 0; i < positions.size() - 1; i += 2) {
                // Each earlier bracket shifts the text left by one once removed, so i is
                // subtracted. For example, "a[bc]d" has brackets at 1 and 4, becomes "abcd", and
                // gets a span from 1 to 4-1=3 covering "bc". The colour comes from the pair's
                // first bracket: green for '[', red for ']'.
                int start = positions.keyAt(i) - i;
                int end = positions.keyAt(i + 1) - (i + 1);
                int color = 0;
                char attr = positions.valueAt(i);
                switch (attr) {
                    case '[':
                        color = context.getResources().getColor(R.color.selector_y_green);
                        break;
                    case ']':
                        color = context.getResources().getColor(R.color.selector_n_red);
                }
                ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } else {
            return content.replaceAll("[\\[\\]]", "");
        }
    }

    /**
     * For example, 125 gives "02:05"; minutes of 100 or more print with more digits, so 6000 gives
     * "100:00".
     */
    public static String getDigitalMinuteSecond(int seconds) {
        StringBuilder sb = new StringBuilder();
        int minutes = seconds / 60;
        if (minutes < 10) sb.append(0);
        sb.append(minutes).append(':');
        seconds = seconds % 60;
        if (seconds < 10) sb.append(0);
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * Same arithmetic as getDigitalMinuteSecond, with 分 and 秒 as separators, so 125 gives
     * "02分05秒".
     */
    public static String getTextMinuteSecond(int seconds) {
        StringBuilder sb = new StringBuilder();
        int minutes = seconds / 60;
        if (minutes < 10) sb.append(0);
        sb.append(minutes).append("分");
        seconds = seconds % 60;
        if (seconds < 10) sb.append(0);
        sb.append(seconds).append("秒");
        return sb.toString();
    }

    public static String getTextMonthDay(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.US);
        return sdf.format(new Date(millis));
    }

    /**
     * From 10000 on, the value is cut to thousands and a point is inserted before the last digit,
     * giving ten-thousands with one truncated decimal plus "w". For example, 12345 becomes 12 and
     * then "1.2w", and 123456 gives "12.3w". Negative values return "not support".
     */
    public static String formatNumber(int number) {
        if (number < 0) return "not support";
        else if (number < 10000) return String.valueOf(number);
        else {
            String num = String.valueOf(number / 1000);
            StringBuilder sb = new StringBuilder(num);
            sb.insert(num.length() - 1, '.').append('w');
            return sb.toString();
        }
    }

    public static native String compose(String prefix, String tagBegin, String tagEnd);

    /**
     * Subjects 1, 4 and 5 each get their own key; every other value maps to the shared
     * "experience_times_unknown".
     */
    public static String getExperienceTimesKey(int subject) {
        String key = "experience_times_unknown";
        switch (subject) {
            case 1:
                key = "experience_times_1";
                break;
            case 4:
                key = "experience_times_4";
                break;
            case 5:
                key = "experience_times_5";
        }
        return key;
    }

    public static String getSubjectName(int subject) {
        switch (subject) {
            case Constant.SUBJECT_1:
                return "科一";
            case Constant.SUBJECT_2:
                return "科二";
            case Constant.SUBJECT_3:
                return "科三";
            case Constant.SUBJECT_4:
                return "科四";
            case Constant.SUBJECT_5:
                return "满分学习";
            default:
                return "科目？";
        }
    }

}
