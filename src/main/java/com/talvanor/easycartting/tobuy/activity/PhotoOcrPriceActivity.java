package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an item's price off a photo of its price tag: answers "Price", the amount on the line that
 * names a price (价, ￥, ¥ or 元), else the first amount read; with none, "Price" is left out.
 */
public class PhotoOcrPriceActivity extends PhotoOcrActivity {
    /**
     * Takes the first number on a line, cut to two decimals: "单价 12.50元" gives "12.50", and
     * "3.456" gives "3.45".
     */
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d{1,2})?");

    @Override
    String title() {
        return "拍摄物品的价签";
    }

    @Override
    void recognized(List<String> lines) {
        String price = null;
        for (String line : lines) {
            Matcher matcher = AMOUNT.matcher(line);
            if (matcher.find()) {
                // A price-marked line wins and stops the search; otherwise the earliest amount
                // found is kept as the fallback.
                if (line.matches(".*[价￥¥元].*")) {
                    price = matcher.group();
                    break;
                }
                if (price == null) {
                    price = matcher.group();
                }
            }
        }
        answer(price == null ? new Intent() : new Intent().putExtra("Price", price));
    }
}
