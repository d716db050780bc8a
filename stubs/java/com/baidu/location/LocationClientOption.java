package com.baidu.location;

/** Stand-in for Baidu location's options: the coordinate type and whether an address is wanted. */
public class LocationClientOption {
    private String coorType = "gcj02";
    private boolean needAddress;

    /**
     * Stored only; Baidu's client reports its fixes in this coordinate type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
