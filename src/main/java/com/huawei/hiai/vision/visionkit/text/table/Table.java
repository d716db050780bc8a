/*
 * Holds a table-recognition result as a table count plus a list of TableContent entries, and
 * converts it to and from an Android Bundle. fromBundle and toBundle walk the same nesting. Each
 * TableContent becomes a child Bundle in a parcelable list under "table_table", and each child
 * nests its own cells the same way.
 */
package com.huawei.hiai.vision.visionkit.text.table;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格Table类
 */
public class Table {

    @SerializedName("table")
    private List<TableContent> mTable;

    @SerializedName("table_count")
    private int mTableCount;

    /**
     * 表格识别结果的bundle构造方法
     *
     * @param bundle 结果bundle
     * @return 表格识别table
     */
    public static Table fromBundle(Bundle bundle) {
        // A null bundle yields an empty Table, with count 0 and a null content list, rather than
        // null.
        Table table = new Table();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing count reads as zero
            // tables; the count is never checked against the list size.
            table.setmTableCount(bundle.getInt("table_table_count"));
            ArrayList<Parcelable> tableList = bundle.getParcelableArrayList("table_table");
            if (tableList != null) {
                List<TableContent> tableContentList = new ArrayList<>(tableList.size());
                for (Parcelable parcelable : tableList) {
                    // Each element must be a Bundle written by TableContent.toBundle; any other
                    // Parcelable makes this cast throw ClassCastException.
                    tableContentList.add(TableContent.fromBundle((Bundle) parcelable));
                }
                table.setmTable(tableContentList);
            }
        }
        return table;
    }

    /**
     * 获取表格数目
     *
     * @return int 表格数目
     */
    public int getTableCount() {
        return mTableCount;
    }

    /**
     * 设置表格数目
     *
     * @param mTableCount 表格的数目
     */
    public void setmTableCount(int mTableCount) {
        this.mTableCount = mTableCount;
    }

    /**
     * 获取表格内容
     *
     * @return TableContent 表格内容
     */
    public List<TableContent> getTableContent() {
        return mTable;
    }

    /**
     * 设置表格内容
     *
     * @param mTable 表格的内容TableContent
     */
    public void setmTable(List<TableContent> mTable) {
        this.mTable = mTable;
    }

    /**
     * Table类转为Bundle
     *
     * @return 表格结果的Bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("table_table_count", mTableCount);
        // With no content list the "table_table" key is left out, and fromBundle reads that back
        // as a null list.
        if (mTable != null) {
            ArrayList<Bundle> tableBundle = new ArrayList<>();
            for (TableContent tableContent : mTable) {
                tableBundle.add(tableContent.toBundle());
            }
            bundle.putParcelableArrayList("table_table", tableBundle);
        }
        return bundle;
    }
    /**
     * set Table
     *
     * @param table table
     */
    public void setTable(Table table) {
        // Copies the list reference, not its elements, so both Tables then share one list; a null
        // argument leaves this Table unchanged.
        if (table != null) {
            setmTable(table.getTableContent());
            setmTableCount(table.getTableCount());
        }
    }
}
