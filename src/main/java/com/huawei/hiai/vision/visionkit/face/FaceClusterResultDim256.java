/*
 * Holds the result of a face clustering run as three integer-keyed maps: face id to group id,
 * group id to group type, and group id to a FaceGroupInfo carrying its face count and centre
 * feature. putToBundle splits the group objects into separate maps of face counts and centre
 * features, then writes all four maps into a Bundle under fixed keys. getFromBundle reads the same
 * keys and rebuilds the group objects. The getters return the live maps, so a caller that edits
 * one edits this result.
 */
package com.huawei.hiai.vision.visionkit.face;

import android.os.Bundle;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaceClusterResultDim256 implements Serializable {
    public static final String TAG = "FaceClusterResult";
    private static final String CENTER_FEATURE = "centerfeature";
    private static final String GROUP_FACE_NUM = "groupfacenum";
    private static final String FACE_GROUP_ID = "facegroupid";
    private static final String GROUP_TYPE = "grouptype";

    /**
     * Group id to group type; setGroupType(HashMap) and getFromBundle replace the whole map.
     */
    private HashMap<Integer, Integer> groupType = new HashMap<>();
    private HashMap<Integer, Integer> faceGroupId  = new HashMap<>();
    /**
     * Group id to its FaceGroupInfo; getFromBundle adds to this map rather than replacing it.
     */
    private HashMap<Integer, FaceGroupInfo> groupInfo = new HashMap<>();

    public java.util.HashMap<java.lang.Integer,FaceGroupInfo> getGroupAll() {
        return groupInfo;
    }

    public FaceGroupInfo getGroup(int groupId) {
        return groupInfo.get(groupId);
    }

    public void setGroup(HashMap<Integer, FaceGroupInfo> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroup(int groupId, FaceGroupInfo groupInfo) {
        this.groupInfo.put(groupId, groupInfo);
    }

    public java.util.HashMap<java.lang.Integer,java.lang.Integer> getFaceGroupId() {
        return faceGroupId;
    }

    /**
     * The face id must already have an entry: a missing key yields null, and unboxing it to int
     * throws NullPointerException. getGroupType(int) has the same precondition.
     */
    public int getFaceGroupId(int faceId) {
        return faceGroupId.get(faceId);
    }

    public void setFaceGroupId(HashMap<Integer, Integer> faceGroupId) {
        this.faceGroupId = faceGroupId;
    }

    public void setFaceGroupId(int faceId, int groupId) {
        this.faceGroupId.put(faceId,groupId);
    }

    public java.util.HashMap<java.lang.Integer,java.lang.Integer> getGroupType() {
        return  groupType;
    }

    public int getGroupType(int groupId) {
        return groupType.get(groupId);
    }

    public void setGroupType(HashMap<Integer, Integer> groupType) {
        this.groupType = groupType;
    }

    public void setGroupType(int groupId, int groupType) {
        this.groupType.put(groupId, groupType);
    }

    public Bundle putToBundle(Bundle bundleinput) {
        HashMap<Integer,Integer> groupFaceNum = new HashMap<>();
        HashMap<Integer,ArrayList<Float>> centerFeature = new HashMap<>();
        Bundle bundle = new Bundle();
        // Starts from the caller's entries so the returned Bundle carries them plus the results,
        // while bundleinput itself gains no keys.
        bundle.putAll(bundleinput);
        HiAILog.d(TAG, "put result to bundle");

        // Each group becomes one entry in each of two maps under the same key. For example, group
        // 3 with 5 faces gives groupfacenum {3=5} and centerfeature {3=its list}. getFromBundle
        // restores the group id from that key.
        for (Map.Entry<Integer, FaceGroupInfo> groupInfoEntry : this.groupInfo.entrySet()) {
            groupFaceNum.put(groupInfoEntry.getKey(), groupInfoEntry.getValue().getFaceNum());
            centerFeature.put(groupInfoEntry.getKey(), groupInfoEntry.getValue().getCenterFeature());
        }
        bundle.putSerializable(GROUP_FACE_NUM, groupFaceNum);
        bundle.putSerializable(FACE_GROUP_ID, getFaceGroupId());
        bundle.putSerializable(CENTER_FEATURE, centerFeature);
        bundle.putSerializable(GROUP_TYPE, getGroupType());

        return bundle;
    }

    /**
     * Merges into the current result: groups from the bundle replace same-numbered groups and
     * other groups are kept, but the face-to-group and group-type maps are replaced outright. A
     * null bundle leaves everything unchanged.
     */
    public void getFromBundle(Bundle bundle) {
        HiAILog.d(TAG, "get result from bundle");
        if (bundle == null) {
            HiAILog.e(TAG, "input bundle is null");
            return;
        }
        Serializable centerFeatureTmp = bundle.getSerializable(CENTER_FEATURE);
        HashMap<Integer,ArrayList<Float>> centerFeatureHashmap =  new HashMap<>();
        // The instanceof test checks only the map type, not its key and value types. A missing or
        // non-map value falls back to an empty map.
        if (centerFeatureTmp != null && centerFeatureTmp instanceof HashMap) {
            centerFeatureHashmap = (HashMap<Integer, ArrayList<Float>>)centerFeatureTmp;
        }
        Serializable  groupFaceNumTmp = bundle.getSerializable(GROUP_FACE_NUM);
        HashMap<Integer,Integer> groupFaceNumHashmap =  new HashMap<>();
        if (groupFaceNumTmp != null && groupFaceNumTmp instanceof HashMap) {
            groupFaceNumHashmap = (HashMap<Integer, Integer>)groupFaceNumTmp;
        }

        // Groups are rebuilt only from the keys of the face-count map, so a centre feature whose
        // group has no face count is dropped.
        for (Map.Entry<Integer,Integer> entry : groupFaceNumHashmap.entrySet()) {
            FaceGroupInfo mFaceGroupInfo = new FaceGroupInfo();
            mFaceGroupInfo.setGroupId(entry.getKey());
            mFaceGroupInfo.setFaceNum(entry.getValue());
            ArrayList<Float> centerFeatureTmpList = centerFeatureHashmap.get(entry.getKey());
            // Without a centre feature, the group keeps the empty list FaceGroupInfo starts with.
            if (centerFeatureTmpList != null) {
                mFaceGroupInfo.setCenterFeature(centerFeatureTmpList);
            }
            setGroup(entry.getKey(),mFaceGroupInfo);
        }
        Serializable groupTypeTmp = bundle.getSerializable(GROUP_TYPE);
        HashMap<Integer,Integer> groupTypeHashmap =  new HashMap<>();
        if (groupTypeTmp != null && groupTypeTmp instanceof HashMap) {
            groupTypeHashmap = (HashMap<Integer, Integer>)groupTypeTmp;
        }
        Serializable faceGroupIdtmp = bundle.getSerializable(FACE_GROUP_ID);
        HashMap<Integer, Integer> faceGroupIdHashmap = new HashMap<>();
        if (faceGroupIdtmp != null && faceGroupIdtmp instanceof HashMap) {
            faceGroupIdHashmap = (HashMap<Integer, Integer>)faceGroupIdtmp;
        }
        // With the key absent, this installs an empty map rather than keeping the previous one.
        setGroupType(groupTypeHashmap);
        setFaceGroupId(faceGroupIdHashmap);
    }

    /**
     * clear all cluster results
     */
    public void clearGroup() {
        if (groupType != null) {
            groupType.clear();
        }
        // Empties each group's centre list in place before dropping the groups, so a caller still
        // holding a list from getCenterFeature sees it empty too.
        for (Map.Entry<Integer, FaceGroupInfo> groupInfoEntry : groupInfo.entrySet()) {
            groupInfoEntry.getValue().cleanGroup();
        }
        this.groupInfo.clear();
        if (faceGroupId != null) {
            faceGroupId.clear();
        }
    }
}
