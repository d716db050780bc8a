package com.talvanor.easycartting.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats digit strings with a comma after every three digits, counted from the right.
 */
public class TextUtils {
    /**
     * 数字以3个为一组 进行拼接
     */
    public static String getShowString(String show){
        if (show != null){
            // The string is reversed so that grouping starts from the last digit, then reversed
            // back afterwards.
            StringBuffer sb2 = new StringBuffer().append(show).reverse();
            // The lookahead stops a comma after the last group. For example "1234567" becomes
            // "1,234,567".
            Pattern p2 = Pattern.compile("(\\d{3})(?=\\d)");
            Matcher m2 = p2.matcher(sb2.toString());
            show = m2.replaceAll("$1,");
            show = new StringBuffer().append(show).reverse().toString();
        }else {
            show = "";
        }
        return show;
    }

    /**
     * 数字以3个为一组 进行拼接
     */
    public static String getShowString(double show){
        // Grouping runs over the integer digits only; the fraction digits of a double's string
        // form are left as they are. For example 1234.5678 becomes "1,234.5678".
        StringBuffer sb2 = new StringBuffer().append(show).reverse();
        Pattern p2 = Pattern.compile("(\\d{3})(?=\\d)(?!\\d*\\.)");
        Matcher m2 = p2.matcher(sb2.toString());
        String temp = m2.replaceAll("$1,");
        return new StringBuffer().append(temp).reverse().toString();
    }
}
