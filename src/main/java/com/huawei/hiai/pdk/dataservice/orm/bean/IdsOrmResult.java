/*
 * Carries the outcome of an ORM call as a Bundle rather than a Parcel: a result code plus one
 * payload, which may be an int, a long or a list of Parcelables. buildBundle stores every field
 * under fixed string keys, and fromBundle reads the same keys back, rebuilding the object through
 * the chaining setters. Each constructor fills only the code and one payload, so the other
 * payloads keep their zero or null defaults. All of them are still written to the bundle.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;

public class IdsOrmResult {
    private static final String TAG = IdsOrmRequest.class.getSimpleName();

    private static final String IDS_ORM_RESULT_RESULT_CODE_KEY = "resultCode";

    private static final String IDS_ORM_RESULT_RESULT_INT_KEY = "resultInt";

    private static final String IDS_ORM_RESULT_RESULT_LONG_KEY = "resultLong";

    private static final String IDS_ORM_RESULT_RESULT_LIST_KEY = "resultList";

    /**
     * Code 0 means success and -1 means error; fromBundle also yields -1 when handed a null
     * bundle.
     */
    public static final int IDS_ORM_RESULT_RESULT_CODE_SUCCESS = 0;

    public static final int IDS_ORM_RESULT_RESULT_CODE_ERROR = -1;

    private int resultCode;

    private int resultInt;

    private long resultLong;

    private ArrayList<? extends Parcelable> resultList;

    public IdsOrmResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public IdsOrmResult(int resultCode, int resultInt) {
        this(resultCode);
        this.resultInt = resultInt;
    }

    public IdsOrmResult(int resultCode, long resultLong) {
        this(resultCode);
        this.resultLong = resultLong;
    }

    public IdsOrmResult(int resultCode, ArrayList<? extends Parcelable> resultList) {
        this(resultCode);
        this.resultList = resultList;
    }

    /**
     * 从Bundle反序列化为IdsOrmResult
     * @param bundle bundle
     * @return IdsOrmResult
     */
    public static IdsOrmResult fromBundle(Bundle bundle) {
        if (bundle == null) {
            return new IdsOrmResult(IdsOrmResult.IDS_ORM_RESULT_RESULT_CODE_ERROR);
        }
        // Set before any read, so the Parcelables inside the list can be unmarshalled with this
        // class's loader.
        bundle.setClassLoader(IdsOrmResult.class.getClassLoader());
        ArrayList<? extends Parcelable> resultList = null;
        // If unmarshalling the list throws ArrayIndexOutOfBoundsException, the error is logged and
        // the result is still built, with a null list.
        try {
            resultList = bundle.getParcelableArrayList(IDS_ORM_RESULT_RESULT_LIST_KEY);
        } catch (ArrayIndexOutOfBoundsException e) {
            HiAILog.e(TAG, "ArrayIndexOutOfBoundsException when generate IdsOrmResult from bundle");
        }
        // Bundle.getInt returns 0 for a missing key, so a bundle without a result code comes back
        // as IDS_ORM_RESULT_RESULT_CODE_SUCCESS, with resultInt and resultLong also 0.
        return new IdsOrmResult(bundle.getInt(IDS_ORM_RESULT_RESULT_CODE_KEY))
                .setResultInt(bundle.getInt(IDS_ORM_RESULT_RESULT_INT_KEY))
                .setResultLong(bundle.getLong(IDS_ORM_RESULT_RESULT_LONG_KEY))
                .setResultList(resultList);
    }

    /**
     * 序列化为Bundle
     * @return bundle
     */
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(IDS_ORM_RESULT_RESULT_CODE_KEY, this.resultCode);
        bundle.putInt(IDS_ORM_RESULT_RESULT_INT_KEY, this.resultInt);
        bundle.putLong(IDS_ORM_RESULT_RESULT_LONG_KEY, this.resultLong);
        bundle.putParcelableArrayList(IDS_ORM_RESULT_RESULT_LIST_KEY, this.resultList);
        return bundle;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Each setter returns this so that fromBundle can chain them in one expression.
     */
    public IdsOrmResult setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public int getResultInt() {
        return resultInt;
    }

    public IdsOrmResult setResultInt(int resultInt) {
        this.resultInt = resultInt;
        return this;
    }

    public long getResultLong() {
        return resultLong;
    }

    public IdsOrmResult setResultLong(long resultLong) {
        this.resultLong = resultLong;
        return this;
    }

    public ArrayList<? extends Parcelable> getResultList() {
        return resultList;
    }

    public IdsOrmResult setResultList(ArrayList<? extends Parcelable> resultList) {
        this.resultList = resultList;
        return this;
    }

    @Override
    public String toString() {
        return "OrmResult{" + "resultCode=" + resultCode + ", resultInt=" + resultInt + ", resultLong=" + resultLong
                + ", resultList=" + resultList + '}';
    }
}
