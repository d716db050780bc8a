/*
 * Describes one cluster group: its id, how many faces it holds and its centre feature vector. It
 * is Serializable so it can travel with the cluster results.
 */
package com.huawei.hiai.vision.visionkit.face;

import java.io.Serializable;
import java.util.ArrayList;

public class FaceGroupInfo implements Serializable {
    public static final int INVALID_GROUP = - 2;
    public static final int UNCLUSTERED_GROUP = -1;
    public static final int TYPE_OLD_GROUP = 1;
    public static final int TYPE_NEW_GROUP = 2;
    public static final int DIM_SIZE = 256;

    private int mGroupId;
    private int mFaceNum;
    private ArrayList<Float> mCenterFeatrue = new ArrayList<Float>();

    /**
     * 设置聚类的组ID
     *
     * @param groupId 聚类的组ID
     */
    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }

    /**
     * 获取聚类的组ID
     *
     * @return 聚类的组ID
     */
    public int getGroupId() {
        return mGroupId;
    }

    /**
     * 设置聚类组中人脸数目
     *
     * @param faceNum 聚类组中人脸数目
     */
    public void setFaceNum(int faceNum) {
        this.mFaceNum = faceNum;
    }

    /**
     * 获取聚类组中人脸数目
     *
     * @return 聚类组中人脸数目
     */
    public int getFaceNum() {
        return mFaceNum;
    }

    /**
     * 设置中心的人脸特征
     *
     * @param centerFeatrue 中心的人脸特征
     */
    public void setCenterFeature(ArrayList<Float> centerFeatrue) {
        // Stores the caller's list object itself, so a later cleanGroup empties that same list.
        this.mCenterFeatrue = centerFeatrue;
    }

    /**
     * 获取中心的人脸特征
     *
     * @return 中心的人脸特征
     */
    public ArrayList<Float> getCenterFeature() {
        return mCenterFeatrue;
    }

    /**
     * 清空中心的人脸特征
     */
    public void cleanGroup() {
        // Clears the list in place rather than replacing it, so every holder of the list sees it
        // empty. The group id and face count are kept.
        mCenterFeatrue.clear();
    }
}
