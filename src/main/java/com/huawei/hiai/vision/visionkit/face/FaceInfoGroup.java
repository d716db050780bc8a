/*
 * Pairs a group id with the FaceInfo entries of the faces in that group. release frees their
 * feature vectors and empties the group.
 */
package com.huawei.hiai.vision.visionkit.face;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸分析参数信息
 */
public class FaceInfoGroup implements Serializable {
    public static final int INVALID_GROUP = - 2;
    public static final int UNCLUSTERED_GROUP = -1;
    /**
     * 唯一的ID号
     */
    private int mGroupId;
    private List<FaceInfo> mFaceInfos;

    /**
     * 设置组ID
     *
     * @param groupId 组ID
     */
    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }

    /**
     * 获取组ID
     *
     * @return 组ID
     */
    public int getGroupId() {
        return mGroupId;
    }

    /**
     * 设置FaceInfo
     *
     * @param infos FaceInfo数组
     */
    public void setFaceInfos(List<FaceInfo> infos) {
        this.mFaceInfos = infos;
    }

    /**
     * 获取FaceInfo的数目
     *
     * @return FaceInfo的数目
     */
    public int getFaceInfoSize() {
        // A group with no list set reports 0 instead of failing.
        if (mFaceInfos != null){
            return mFaceInfos.size();
        }
        return 0;
    }

    /**
     * 获取FaceInfo数组
     *
     * @return FaceInfo数组
     */
    public List<FaceInfo> getFaceInfos() {
        return mFaceInfos;
    }

    /**
     * 释放FaceInfo
     */
    public void release() {
        // Releases each FaceInfo, which clears its face and body feature lists, then empties this
        // list. The list object stays set, so getFaceInfos afterwards returns it empty rather than
        // null.
        if (mFaceInfos != null) {
            int size = mFaceInfos.size();
            for (int i = 0; i < size; i++) {
                mFaceInfos.get(i).release();
            }
            mFaceInfos.clear();
        }
    }
}
