/*
 * Holds three Chinese prompt strings for the mail list (select a mail, select a folder, the target
 * folder equals the current one) and six state indexes numbered 0 to 5.
 */
package com.tencent.qqmail.MailList;

public final class MailListConstants {
    public static int stateIndex0;
    public static int stateIndex1;
    public static int stateIndex2;
    public static int stateIndex3;
    public static int stateIndex4;
    public static int stateIndex5;
    public static String promptText1;
    public static String promptText2;
    public static String promptText3;

    static {
        promptText1 = "请选择邮件";
        promptText2 = "请选择目录";
        promptText3 = "目标文件夹与当前相同";

        stateIndex0 = 0;
        stateIndex1 = 1;
        stateIndex2 = 2;
        stateIndex3 = 3;
        stateIndex4 = 4;
        stateIndex5 = 5;
    }
}
