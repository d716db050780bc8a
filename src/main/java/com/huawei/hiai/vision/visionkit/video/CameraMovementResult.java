package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;

/**
 * CameraMovementResult class.
 *
 * @hide
 */
public class CameraMovementResult {
    private static final String TAG = "CameraMovementResult";

    private int interval = 0;

    private ArrayList<CameraMovement> cameraMovements = new ArrayList<>();

    public CameraMovementResult() {}

    /**
     * Stores the given list by reference rather than as a copy.
     */
    public CameraMovementResult(int time, ArrayList<CameraMovement> list) {
        interval = time;
        cameraMovements = list;
    }

    /**
     * transfer CameraMovementResult to bundle
     *
     * @return the result bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("interval", interval);
        // The list key is omitted when the list is null, and fromBundle then yields an empty list.
        if (cameraMovements != null) {
            ArrayList<Bundle> arrayList = new ArrayList<>(cameraMovements.size());
            for (CameraMovement cameraMovement : cameraMovements) {
                arrayList.add(cameraMovement.toBundle());
            }
            bundle.putParcelableArrayList("camera_move_type_list", arrayList);
        }
        return bundle;
    }

    /**
     * Construct CameraMovementResult from Bundle.
     *
     * @param bundle Bundle to transfer to CameraMovementResult.
     * @return CameraMovementResult of the bundle.
     */
    public static CameraMovementResult fromBundle(Bundle bundle) {
        // A null bundle gives interval 0 and an empty movement list.
        CameraMovementResult cameraMovementResult = new CameraMovementResult();
        if (bundle != null) {
            cameraMovementResult.setInterval(bundle.getInt("interval"));
            ArrayList<Parcelable> arrayList = null;

            // A read failure while getting the list is logged and treated as an absent list.
            try {
                arrayList = bundle.getParcelableArrayList("camera_move_type_list");
            } catch (ArrayIndexOutOfBoundsException exception) {
                HiAILog.e(TAG, "list is null");
            }

            if (arrayList != null) {
                ArrayList<CameraMovement> cameraMovementList = new ArrayList<>(arrayList.size());
                for (Parcelable parcelable : arrayList) {
                    // Each element must be a Bundle; any other type throws ClassCastException.
                    cameraMovementList.add(CameraMovement.fromBundle((Bundle) parcelable));
                }
                cameraMovementResult.setVideoCameraMovements(cameraMovementList);
            }
        }
        return cameraMovementResult;
    }

    /**
     * set interval of camera movement result.
     *
     * @param value interval of camera movement result.
     */
    public void setInterval(int value) {
        interval = value;
    }

    /**
     * get interval of camera movement result.
     *
     * @return interval of camera movement result.
     */
    public int getInterval() {
        return interval;
    }

    /**
     * set list of camera movement.
     *
     * @param value list of camera movement.
     */
    public void setVideoCameraMovements(ArrayList<CameraMovement> value) {
        // Appends to the current list instead of replacing it; null is ignored.
        if (value != null) {
            cameraMovements.addAll(value);
        }
    }

    /**
     * get list of camera movements.
     *
     * @return list of camera movements.
     */
    public ArrayList<CameraMovement> getVideoCameraMovements() {
        return cameraMovements;
    }

    /**
     * Creates a new result holding the interval and movements of the given one.
     *
     * @param src result to copy from.
     * @return the new result.
     */
    public CameraMovementResult setVideoCameraMovements(CameraMovementResult src) {
        return new CameraMovementResult(src.getInterval(), src.getVideoCameraMovements());
    }
}
