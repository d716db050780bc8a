package com.talvanor.easycartting.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts on the books and standby screens are grouped by three digits from the right. */
public class TextUtilsTest {
    @Test
    public void groupsDigitsFromTheRight() {
        // Seven digits get two separators.
        assertEquals("1,234,567", TextUtils.getShowString("1234567"));
        assertEquals("123", TextUtils.getShowString("123"));
        // null gives an empty string, not "null".
        assertEquals("", TextUtils.getShowString((String) null));
        // A price worked out from an amount keeps its fraction digits ungrouped.
        assertEquals("1,234.5678", TextUtils.getShowString(1234.5678));
    }
}
