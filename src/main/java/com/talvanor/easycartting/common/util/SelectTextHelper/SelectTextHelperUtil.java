/*
 * Keeps one static list of SelectTextHelper objects shared by all callers, which can read or
 * replace it, and reset() calls reset() on each entry in list order.
 */
package com.talvanor.easycartting.common.util.SelectTextHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectTextHelperUtil {

    static List<SelectTextHelper> selectTextHelpers = new ArrayList<>();

    public static List<SelectTextHelper> getSelectTextHelpers() {
        return selectTextHelpers;
    }

    public  void setSelectTextHelpers(List<SelectTextHelper> selectTextHelpers) {
        SelectTextHelperUtil.selectTextHelpers = selectTextHelpers;
    }



    public static void reset(){
        for (SelectTextHelper mSelectTextHelper : selectTextHelpers) {
            mSelectTextHelper.reset();
        }
    }
}
