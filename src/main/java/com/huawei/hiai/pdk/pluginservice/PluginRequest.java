/*
 * Holds a plugin id and a least version as an immutable Parcelable, the element type of the list
 * that IPluginService.checkPluginInstalled takes.
 */
package com.huawei.hiai.pdk.pluginservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks the engine's plugin service for a plugin, by its id and the least version wanted. */
public class PluginRequest implements Parcelable {
    private final int pluginId;
    private final int minVersion;

    /**
     * Delegates with a minVersion of 0.
     */
    public PluginRequest(int pluginId) {
        this(pluginId, 0);
    }

    public PluginRequest(int pluginId, int minVersion) {
        this.pluginId = pluginId;
        this.minVersion = minVersion;
    }

    public int getPluginId() {
        return pluginId;
    }

    public int getMinVersion() {
        return minVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pluginId);
        dest.writeInt(minVersion);
    }

    public static final Creator<PluginRequest> CREATOR = new Creator<PluginRequest>() {
        @Override
        public PluginRequest createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so pluginId is read before minVersion,
            // matching writeToParcel's order; swapping either side's order swaps the two values.
            return new PluginRequest(source.readInt(), source.readInt());
        }

        @Override
        public PluginRequest[] newArray(int size) {
            return new PluginRequest[size];
        }
    };
}
