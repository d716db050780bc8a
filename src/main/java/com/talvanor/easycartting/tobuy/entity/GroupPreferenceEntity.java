/*
 * Response wrapper whose data is a list of GroupPreferenceInfo, the same type the preference list
 * adapters bind.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class GroupPreferenceEntity extends BaseEntity {

    List<GroupPreferenceInfo> data;

    public List<GroupPreferenceInfo> getData() {
        return data;
    }

    public void setData(List<GroupPreferenceInfo> data) {
        this.data = data;
    }
}
