package com.talvanor.easycartting.common.util.wheelview;

/**
 * Supplies item texts and count to a WheelView.
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count 
	 * @return the count of wheel items
	 */
    int getItemsCount();

    /**
     * Maximum item text length, used to size the wheel.
     */
    int getMaximumLength();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    
}
