/*
 * Static checks on user-entered strings: fixed lengths for phone, ID and area codes, regular
 * expressions for passport, name and organization codes, and a time-gap test on two formatted
 * dates.
 */
package com.ixnolin.consignor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class CheckDate {

    /**
     * 验证手机号
     */
    public static boolean isMobile(String str) {
         // Only the length is checked, so any 11 characters pass, whether digits or not.
         return (str.length() == 11) ? true:false;
    }

    /**
     * 验证身份证号
     */
    public static boolean isCredentialsNum(String str) {
         str = str.trim();
        return (str.length() == 15||str.length() == 18) ? true:false;
    }

    /**
     * 验证护照号码
     */
    public static boolean isPassportNum(String str) {
        String regex = "^(P\\d{7})|(G\\d{8})$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 验证姓名
     */
    public static boolean isRealName(String str){
        String regex="^([\u4e00-\u9fa5]+,?)+$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 验证组织机构代码
     */
    public static boolean isRealInstitutional(String str){
        // Matches the whole string as eight letters or digits, a hyphen and exactly one more
        // letter or digit, such as 12345678-X.
        String regex="[a-zA-Z0-9]{8}-[a-zA-Z0-9]";
        return Pattern.compile(regex).matcher(str).matches();
    }

    public static boolean dateDiff(String startTime, String endTime, String format) {
        boolean falg = false;
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 24 * 60 * 60 * 1000;
        long nh = 60 * 60 * 1000;
        long nm = 60 * 1000;
        long ns = 1000;
        long diff;
        try {
            // Both strings are parsed with the same pattern; a ParseException leaves the result
            // false.
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            long day = diff / nd;
            long hour = diff % nd / nh;
            long min = diff % nd % nh / nm;
            long sec = diff % nd % nh % nm / ns;
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");
            // True once end is at least two hours after start: 1h59m gives day 0, hour 1 and
            // false, while 26h gives day 1 and true; a negative gap never passes.
            if (day > 0 || hour >= 2) {
                falg = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return falg;
    }
    public static boolean CheckAreaCode(String value){
        if (value.length()==6){
            return true;
        }else {
            return false;
        }
    }
}
