/*
 * Stores the four corners of a cell's bounding box as eight integer coordinates and converts them
 * to a flat list, or to and from a Bundle. Corners run top-left, top-right, bottom-right,
 * bottom-left, each as an x then a y value. The Gson names and the "table_"-prefixed Bundle keys
 * use the same corner abbreviations, so JSON and Bundle data line up field for field.
 */
package com.huawei.hiai.vision.visionkit.text.table;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格TableBoxCoordinate
 */
public class TableBoxCoordinate {
    /**
     * 包裹每个单元格的标注框的坐标大小为8
     */
    private static final int TABLE_COORD_SIZE = 8;

    @SerializedName("tl_x")
    private int mTopLeftX;

    @SerializedName("tl_y")
    private int mTopLeftY;

    @SerializedName("tr_x")
    private int mTopRightX;

    @SerializedName("tr_y")
    private int mTopRightY;

    @SerializedName("br_x")
    private int mBottomRightX;

    @SerializedName("br_y")
    private int mBottomRoghtY;

    @SerializedName("bl_x")
    private int mBottomLeftX;

    @SerializedName("bl_y")
    private int mBottomLeftY;

    /**
     * 构造方法
     *
     * @param tlX 左上角的横坐标
     * @param tlY 左上角的纵坐标
     * @param trX 右上角的横坐标
     * @param trY 右上角的纵坐标
     * @param brX 右下角的横坐标
     * @param brY 右下角的纵坐标
     * @param blX 左下角的横坐标
     * @param blY 左下角的纵坐标
     */
    public TableBoxCoordinate(int tlX, int tlY, int trX, int trY, int brX, int brY, int blX, int blY) {
        mTopLeftX = tlX;
        mTopLeftY = tlY;
        mTopRightX = trX;
        mTopRightY = trY;
        mBottomRightX = brX;
        mBottomRoghtY = brY;
        mBottomLeftX = blX;
        mBottomLeftY = blY;
    }

    /**
     * bundle 构造方法
     *
     * @param bundle 结果bundle
     * @return 表格识别tableBoxCoordinate
     */
    public static TableBoxCoordinate fromBundle(Bundle bundle) {
        // Unlike the other table classes, a null bundle yields null here, so a null element in
        // TableCell's coordinate list comes back as a null box; missing keys read as 0.
        if (bundle != null) {
            return new TableBoxCoordinate(
                bundle.getInt("table_tl_x"),
                bundle.getInt("table_tl_y"),
                bundle.getInt("table_tr_x"),
                bundle.getInt("table_tr_y"),
                bundle.getInt("table_br_x"),
                bundle.getInt("table_br_y"),
                bundle.getInt("table_bl_x"),
                bundle.getInt("table_bl_y"));
        }
        return null;
    }

    /**
     * 获取标注框坐标
     *
     * @return List 标注框坐标
     */
    public List<Integer> getmBoxCoordinate() {
        // Builds a new list on each call, so changing it does not change this box; for example, a
        // box with corners (0,0), (10,0), (10,5), (0,5) gives [0, 0, 10, 0, 10, 5, 0, 5].
        List<Integer> mBoxCoordinate = new ArrayList<>(TABLE_COORD_SIZE);
        mBoxCoordinate.add(mTopLeftX);
        mBoxCoordinate.add(mTopLeftY);
        mBoxCoordinate.add(mTopRightX);
        mBoxCoordinate.add(mTopRightY);
        mBoxCoordinate.add(mBottomRightX);
        mBoxCoordinate.add(mBottomRoghtY);
        mBoxCoordinate.add(mBottomLeftX);
        mBoxCoordinate.add(mBottomLeftY);
        return mBoxCoordinate;
    }

    /**
     * tableBoxCoordinate 转为bundle
     *
     * @return bundle 单元格包裹框的坐标
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt("table_tl_x", mTopLeftX);
        bundle.putInt("table_tl_y", mTopLeftY);
        bundle.putInt("table_tr_x", mTopRightX);
        bundle.putInt("table_tr_y", mTopRightY);
        // Bottom-left is written before bottom-right here, but Bundle keys are looked up by name,
        // so fromBundle reads them back correctly whatever the order.
        bundle.putInt("table_bl_x", mBottomLeftX);
        bundle.putInt("table_bl_y", mBottomLeftY);
        bundle.putInt("table_br_x", mBottomRightX);
        bundle.putInt("table_br_y", mBottomRoghtY);
        return bundle;
    }
}
