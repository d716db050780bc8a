/*
 * Input filter for an amount field that admits only digits and one decimal point, refuses a
 * leading point, rejects values above 1000000 and allows at most two decimals. Under the
 * InputFilter contract, returning null accepts the inserted text, while returning the replaced
 * slice of dest drops it.
 */
package com.talvanor.easycartting.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.talvanor.easycartting.common.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    Pattern pattern = Pattern.compile("[0-9]*");
    Pattern numberPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    public static final int PONTINT_LENGTH = 2;
    public static final int MAX_VALUE = 1000000;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        System.out.println(dValue);

        // An empty source is a deletion, and it is let through unchanged.
        if ("".equals(source.toString())) {
            return null;
        }

        if (source.equals(".")&&dValue.equals("")){
            Toast.makeText(App.app, "必须是数字开头", Toast.LENGTH_LONG).show();
            return dest.subSequence(dstart, dend);
        }

        /**
         * 只能包含数字和点
         */

        Matcher matcher = pattern.matcher(source);
        if (dValue.contains(".")) {
            //如果小数点已经存在，不能再出现小数点
            if (matcher.matches()) {        //只能是数字
            } else {
                return keepWholeNumber(dValue, source) ? null : dest.subSequence(dstart, dend);
            }
        } else {
            if (matcher.matches() || source.equals(".")) {        //只能是数字或者小数点
            } else {
                return keepWholeNumber(dValue, source) ? null : dest.subSequence(dstart, dend);
            }
        }

        /**
         *不能超过最大值，例如不能超过1000000.00
         */

        if (!source.toString().equals("") && !source.toString().equals(".")) {
            // The value is checked as if source were appended at the end: with dValue "100000",
            // typing "0" gives 1000000 and passes, while another "0" gives 10000000 and is
            // refused.
            double sd = Double.parseDouble(dValue + source.toString());
            if (sd > MAX_VALUE) {
                Toast.makeText(App.app, "输入的最大金额不能大于1000000", Toast.LENGTH_LONG).show();
                return dest.subSequence(dstart, dend);
            } else if (sd == MAX_VALUE && source.toString().equals(".")) {
                Toast.makeText(App.app, "输入的最大金额不能大于1000000", Toast.LENGTH_LONG).show();
                return dest.subSequence(dstart, dend);
            }
        }

        /**
         * 只能保留2位小数
         */

        if (dValue.contains(".")) {
            int index = dValue.indexOf(".");
            // Counts the characters between the point and the cursor: in "3.1" with the cursor at
            // the end, dend 3 minus index 1 is 2, so a digit is accepted and gives "3.14"; at
            // "3.14" the count is 3 and the digit is refused; a cursor before the point gives a
            // negative count and passes.
            int length = dend - index;
            if (length > PONTINT_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }

        // For a plain insertion dstart equals dend, so this is just source.
        return dest.subSequence(dstart, dend) + source.toString();
    }

    /**
     * A whole number given at once, as setText gives the amount, is kept as it is when the field
     * stays one number; a typed letter or a second decimal point is refused.
     */
    private boolean keepWholeNumber(String dValue, CharSequence source) {
        return source.length() > 1 && numberPattern.matcher(dValue + source).matches();
    }

}
