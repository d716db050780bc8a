/*
 * Describes one recognised table cell: the rows and columns it spans, its recognised text lines
 * and its bounding boxes. Gson names cover JSON, and a Bundle round trip covers the rest.
 * fromBundle and toBundle use matching "table_"-prefixed keys and nest each box as a child Bundle
 * built by TableBoxCoordinate, so one cell becomes a Bundle tree two levels deep.
 */
package com.huawei.hiai.vision.visionkit.text.table;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格TableCell类
 */
public class TableCell {

    /**
     * Spans are half-open: a cell covering rows 1 and 2 has start row 1 and end row 3, and columns
     * work the same way.
     */
    @SerializedName("start_row")
    private int mStartRow;

    @SerializedName("end_row")
    private int mEndRow;

    @SerializedName("start_col")
    private int mStartColumn;

    @SerializedName("end_col")
    private int mEndColumn;

    @SerializedName("word")
    private List<String> mWords;

    @SerializedName("box_coordinate")
    private List<TableBoxCoordinate> mTableBoxCoordinates;

    /**
     * 通过bundle的表格cell
     *
     * @param bundle 结果bundle
     * @return 表格TableCell
     */
    public static TableCell fromBundle(Bundle bundle) {
        // A null bundle yields a cell with all spans 0 and null lists, not null.
        TableCell tableCell = new TableCell();
        if (bundle != null) {
            tableCell.setmStartRow(bundle.getInt("table_start_row"));
            tableCell.setmEndRow(bundle.getInt("table_end_row"));
            tableCell.setmStartColumn(bundle.getInt("table_start_col"));
            tableCell.setmEndColumn(bundle.getInt("table_end_col"));
            // getStringArrayList returns null when the key is absent, leaving the word list null;
            // toBundle then leaves the key out again, so the round trip is consistent.
            tableCell.setmWords(bundle.getStringArrayList("table_word"));
            ArrayList<Parcelable> boxCoordinateList = bundle.getParcelableArrayList("table_box_coordinate");
            if (boxCoordinateList != null) {
                List<TableBoxCoordinate> tableBoxCoordinateList = new ArrayList<>(boxCoordinateList.size());
                for (Parcelable parcelable : boxCoordinateList) {
                    // Each element must be a Bundle; another Parcelable type makes this cast throw
                    // ClassCastException.
                    tableBoxCoordinateList.add(TableBoxCoordinate.fromBundle((Bundle) parcelable));
                }
                tableCell.setmTableBoxCoordinates(tableBoxCoordinateList);
            }
        }
        return tableCell;
    }

    /**
     * 获取表格开始行，从0开始
     *
     * @return int start_row
     */
    public int getStartRow() {
        return mStartRow;
    }

    /**
     * 设置表格开始行，从0开始
     *
     * @param mStartRow 开始行数
     */
    public void setmStartRow(int mStartRow) {
        this.mStartRow = mStartRow;
    }

    /**
     * 获取表格结束行，结果不会包含end_row
     *
     * @return int end_row
     */
    public int getEndRow() {
        return mEndRow;
    }

    /**
     * 设置表格结束行，结果不会包含end_row
     *
     * @param mEndRow 表格结束行
     */
    public void setmEndRow(int mEndRow) {
        this.mEndRow = mEndRow;
    }

    /**
     * 获取表格开始列，从0开始
     *
     * @return int start_col
     */
    public int getStartColumn() {
        return mStartColumn;
    }

    /**
     * 设置表格开始列，从0开始
     *
     * @param mStartColumn 起始列
     */
    public void setmStartColumn(int mStartColumn) {
        this.mStartColumn = mStartColumn;
    }

    /**
     * 获取表格结束列，结果不会包含end_col
     *
     * @return int end_col
     */
    public int getEndColumn() {
        return mEndColumn;
    }

    /**
     * 设置表格结束列，结果不会包含end_col
     *
     * @param mEndColumn 结束列
     */
    public void setmEndColumn(int mEndColumn) {
        this.mEndColumn = mEndColumn;
    }

    /**
     * 查询表格中的文字列表
     *
     * @return List 表格中的文字
     */
    public List<String> getWord() {
        return mWords;
    }

    /**
     * 设置表格中的文字
     *
     * @param mWords 表格中的文字
     */
    public void setmWords(List<String> mWords) {
        this.mWords = mWords;
    }

    /**
     * 查询表格中的标注框坐标
     *
     * @return List 标注框的坐标
     */
    public List<TableBoxCoordinate> getBox() {
        return mTableBoxCoordinates;
    }

    /**
     * 设置表格中的标注框坐标
     *
     * @param mTableBoxCoordinates 标注框的坐标
     */
    public void setmTableBoxCoordinates(List<TableBoxCoordinate> mTableBoxCoordinates) {
        this.mTableBoxCoordinates = mTableBoxCoordinates;
    }

    /**
     * 表格的cell转为bundle
     *
     * @return 表格结果的Bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("table_start_row", mStartRow);
        bundle.putInt("table_end_row", mEndRow);
        bundle.putInt("table_start_col", mStartColumn);
        bundle.putInt("table_end_col", mEndColumn);
        if (mWords != null) {
            // putStringArrayList needs an ArrayList, so the words are copied into one; later
            // changes to mWords do not reach the Bundle.
            bundle.putStringArrayList("table_word", new ArrayList<>(mWords));
        }
        if (mTableBoxCoordinates != null) {
            ArrayList<Bundle> tableBundle = new ArrayList<>();
            // Every box in the list must be non-null, because toBundle is called on each one.
            for (TableBoxCoordinate tableCell : mTableBoxCoordinates) {
                tableBundle.add(tableCell.toBundle());
            }
            bundle.putParcelableArrayList("table_box_coordinate", tableBundle);
        }
        return bundle;
    }
}
