/*
 * Holds the exam text size mode and the two answer-flow switches, with three font sizes for each
 * size mode and defaults from defaultInstance.
 */
package com.lorvolia.xueyuan.exam;

public class ExamSettings {

    /**
     * Each mode has three sizes, suffixed _0, _1 and _2, and _1 is the largest in every mode; each
     * step from NORMAL to BIG to XBIG adds 2 to _0 and _1 and 1 to _2, e.g. _2 goes 16, 17, 18.
     */
    public static final float TEXT_SIZE_NORMAL_0 = 10.f;
    public static final float TEXT_SIZE_NORMAL_1 = 17.f;
    public static final float TEXT_SIZE_NORMAL_2 = 16.f;
    public static final float TEXT_SIZE_BIG_0 = 12.f;
    public static final float TEXT_SIZE_BIG_1 = 19.f;
    public static final float TEXT_SIZE_BIG_2 = 17.f;
    public static final float TEXT_SIZE_XBIG_0 = 14.f;
    public static final float TEXT_SIZE_XBIG_1 = 21.f;
    public static final float TEXT_SIZE_XBIG_2 = 18.f;

    /**
     * The allowed textSizeMode values, 1 to 3; ExamSettingsDialogFragment maps each one to a radio
     * button.
     */
    public static final int TSM_NORMAL = 1;
    public static final int TSM_BIG = 2;
    public static final int TSM_XBIG = 3;

    public int textSizeMode;
    public boolean autoNextIfRight;
    public boolean autoRemoveIfRight;

    /**
     * Defaults are normal text, moving on after a right answer, and keeping right answers.
     */
    public static ExamSettings defaultInstance() {
        ExamSettings examSettings = new ExamSettings();
        examSettings.textSizeMode = TSM_NORMAL;
        examSettings.autoNextIfRight = true;
        examSettings.autoRemoveIfRight = false;
        return examSettings;
    }

}
