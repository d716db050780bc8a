/*
 * Represents one recognised table: an id, header and footer text arrays, and a body made of
 * TableCell entries. Gson names cover JSON, and a Bundle round trip covers the rest. fromBundle
 * builds each cell from a child Bundle in "table_body", and toBundle writes the cells back the
 * same way. The single-string header and footer fields are set only through their setters or Gson;
 * neither Bundle method reads or writes them.
 */
package com.huawei.hiai.vision.visionkit.text.table;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的tableContent
 */
public class TableContent {

    @SerializedName("id")
    private int mId;

    /**
     * Kept alongside the headers array for the JSON name "header"; it is lost when the object goes
     * through a Bundle.
     */
    @SerializedName("header")
    @Deprecated
    private String mHeader;

    @SerializedName("footer")
    @Deprecated
    private String mFooter;

    @SerializedName("headers")
    private String[] headers;

    @SerializedName("footers")
    private String[] footers;

    @SerializedName("body")
    private List<TableCell> mBody;

    /**
     * bundle 构造方法
     *
     * @param bundle 结果bundle
     * @return 表格tablecontent
     */
    public static TableContent fromBundle(Bundle bundle) {
        // A null bundle yields an entry with id 0 and null headers, footers and body.
        TableContent tableContent = new TableContent();
        if (bundle != null) {
            tableContent.setmId(bundle.getInt("table_id"));
            // The singular keys "table_header" and "table_footer" hold the string arrays;
            // getStringArray returns null when a key is absent.
            tableContent.setHeaders(bundle.getStringArray("table_header"));
            tableContent.setFooters(bundle.getStringArray("table_footer"));
            ArrayList<Parcelable> tableCellList = bundle.getParcelableArrayList("table_body");
            if (tableCellList != null) {
                List<TableCell> tableCellArrayList = new ArrayList<>(tableCellList.size());
                for (Parcelable parcelable : tableCellList) {
                    // Each element must be a Bundle written by TableCell.toBundle; any other
                    // Parcelable makes this cast throw ClassCastException.
                    tableCellArrayList.add(TableCell.fromBundle((Bundle) parcelable));
                }
                tableContent.setmBody(tableCellArrayList);
            }
        }
        return tableContent;
    }

    /**
     * 获取表格id
     *
     * @return int id
     */
    public int getId() {
        return mId;
    }

    /**
     * 设置表格id
     *
     * @param mId 表格id
     */
    public void setmId(int mId) {
        this.mId = mId;
    }

    /**
     * 获取表格头，已经废弃
     *
     * @return String header
     */
    public String getHeader() {
        return mHeader;
    }

    /**
     * 设置表格头，已经废弃
     *
     * @param mHeader 表格头
     */
    public void setmHeader(String mHeader) {
        this.mHeader = mHeader;
    }

    /**
     * 获取表尾，已经废弃
     *
     * @return String footer 表尾
     */
    public String getFooter() {
        return mFooter;
    }

    /**
     * 设置表尾，已经废弃
     *
     * @param mFooter 表尾
     */
    public void setmFooter(String mFooter) {
        this.mFooter = mFooter;
    }

    /**
     * 获取多个表头
     *
     * @return String[] 表头
     */
    public String[] getHeaders() {
        // Returns the stored array itself, so a caller's changes to its elements are seen by this
        // object.
        return headers;
    }

    /**
     * 设置表头
     *
     * @param headers 多个表头
     */
    public void setHeaders(String[] headers) {
        this.headers = headers;
    }

    /**
     * 获取多个表尾
     *
     * @return one dimension String Array
     */
    public String[] getFooters() {
        return footers;
    }

    /**
     * 设置表尾
     *
     * @param footers 多个表尾
     */
    public void setFooters(String[] footers) {
        this.footers = footers;
    }

    /**
     * 获取表格内容
     *
     * @return List 表格内容
     */
    public List<TableCell> getBody() {
        return mBody;
    }

    /**
     * 设置表格内容
     *
     * @param mBody 表格内容
     */
    public void setmBody(List<TableCell> mBody) {
        this.mBody = mBody;
    }

    /**
     * tableContent 转为Bundle
     *
     * @return 表格结果的Bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("table_id", mId);
        // Null arrays are stored as null values, so fromBundle reads null back for them.
        bundle.putStringArray("table_header", headers);
        bundle.putStringArray("table_footer", footers);
        if (mBody != null) {
            ArrayList<Bundle> tableBundle = new ArrayList<>();
            for (TableCell tableCell : mBody) {
                tableBundle.add(tableCell.toBundle());
            }
            bundle.putParcelableArrayList("table_body", tableBundle);
        }
        return bundle;
    }
}
