/*
 * Serves a fixed array to a wheel by index and turns each item into text with String.valueOf, so a
 * null item reads as "null".
 */
package com.talvanor.easycartting.common.util.wheelview;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : items) {
            // Lengths are counted in characters of that same text; an empty array gives 0.
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null rather than throwing.
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
