/*
 * Builds a query against one bean class step by step and carries it across processes as a
 * Parcelable. Comparison methods and the and/or connectors append IdsOrmFilter entries to one list
 * in call order. Sort methods append to a second list, and a third group-by list is carried along.
 * limit and offset reject out-of-range arguments before storing, and each builder returns this, so
 * calls chain from the static from() factory. writeToParcel and the Parcel constructor share one
 * field order: class, the three lists, limit, offset.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.orm.bean.operator.NoElementOperator;
import com.huawei.hiai.pdk.dataservice.orm.bean.operator.SortOrderOperator;
import com.huawei.hiai.pdk.dataservice.orm.bean.operator.TwoElementOperator;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class IdsSelect<BeanClass> implements Parcelable {
    private static final String TAG = IdsSelect.class.getSimpleName();

    private final Class<BeanClass> mBeanClass;

    /**
     * Comparisons and connectors in the order they were added, with no join inserted
     * automatically. For example, whereEquals("a", 1).or().whereEquals("b", 2) stores three
     * entries: a EQUAL 1, OR, b EQUAL 2, while two where calls in a row store two entries with
     * nothing between them.
     */
    private final List<IdsOrmFilter> mIdsOrmFilterList;

    private final List<IdsOrmFilter> mSortingOrderFilterList;

    /**
     * None of the builder methods here add to this list, yet it is written and read like the other
     * two.
     */
    private final List<IdsOrmFilter> mGroupByFilterList;

    private int mOffset;

    private int mLimit;

    /**
     * Defaults are limit 300, offset 0 and three empty lists.
     */
    private IdsSelect(Class<BeanClass> beanClass) {
        this.mBeanClass = beanClass;
        this.mIdsOrmFilterList = new ArrayList<>();
        this.mSortingOrderFilterList = new ArrayList<>();
        this.mGroupByFilterList = new ArrayList<>();
        this.mLimit = 300;
        this.mOffset = 0;
    }

    private IdsSelect(Parcel in) {
        Object bean = in.readSerializable();
        // A non-Class value, such as the null written for a null bean class, leaves mBeanClass
        // null.
        if (bean instanceof Class) {
            mBeanClass = (Class<BeanClass>) bean;
        } else {
            mBeanClass = null;
        }
        mIdsOrmFilterList = new ArrayList<>();
        // Each list is read with the filter's class loader, so its IdsOrmFilter elements can be
        // rebuilt through their CREATOR.
        in.readList(mIdsOrmFilterList, IdsOrmFilter.class.getClassLoader());
        mSortingOrderFilterList = new ArrayList<>();
        in.readList(mSortingOrderFilterList, IdsOrmFilter.class.getClassLoader());
        mGroupByFilterList = new ArrayList<>();
        in.readList(mGroupByFilterList, IdsOrmFilter.class.getClassLoader());
        // Limit is read before offset to match the order in writeToParcel.
        mLimit = in.readInt();
        mOffset = in.readInt();
    }

    public static <T> IdsSelect<T> from(Class<T> beanClass) {
        return new IdsSelect<>(beanClass);
    }

    public Class<BeanClass> getBeanClass() {
        return mBeanClass;
    }

    /**
     * Values below 1 are logged and ignored, keeping the previous limit; values above 300 are
     * stored but logged as a warning. For example, limit(0) leaves 300 in place and limit(500)
     * stores 500.
     */
    public IdsSelect<BeanClass> limit(final int limit) {
        if (limit < 1) {
            HiAILog.e(TAG, "limit can not less than :" + 1);
            return this;
        }
        if (limit > 300) {
            HiAILog.w(TAG, "It is recommended that the limit should not be higher than 300");
        }
        mLimit = limit;
        return this;
    }

    /**
     * Integer.MAX_VALUE marks the unbounded case; a later limit() call can set a bounded value
     * again.
     */
    public IdsSelect<BeanClass> noLimit() {
        mLimit = Integer.MAX_VALUE;
        return this;
    }

    /**
     * A negative offset is logged and ignored, keeping the previous one; 0 is accepted.
     */
    public IdsSelect<BeanClass> offset(final int offset) {
        if (offset < 0) {
            HiAILog.e(TAG, "offset can not less than 0");
            return this;
        }
        mOffset = offset;
        return this;
    }

    /**
     * The filter records the value's runtime class; a null value gives a filter with no value
     * type.
     */
    public <T> IdsSelect<BeanClass> whereEquals(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.EQUAL, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public <T> IdsSelect<BeanClass> whereNotEquals(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.NOT_EQUAL, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public <T> IdsSelect<BeanClass> greaterThan(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.GREATER_THAN, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public <T> IdsSelect<BeanClass> greaterOrEqual(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.GREATER_OR_EQUAL, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public <T> IdsSelect<BeanClass> smallerThan(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.SMALLER_THAN, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public <T> IdsSelect<BeanClass> smallerOrEqual(final String columnName, final T value) {
        IdsOrmFilter<T> idsOrmFilter = new IdsOrmFilter<>(columnName, TwoElementOperator.SMALLER_OR_EQUAL, value);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    /**
     * Appends a connector with no column or value to the same list as the comparisons, so its
     * position among them carries meaning.
     */
    public IdsSelect<BeanClass> and() {
        IdsOrmFilter idsOrmFilter = new IdsOrmFilter(NoElementOperator.AND);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    public IdsSelect<BeanClass> or() {
        IdsOrmFilter idsOrmFilter = new IdsOrmFilter(NoElementOperator.OR);
        mIdsOrmFilterList.add(idsOrmFilter);
        return this;
    }

    /**
     * Sort entries go to their own list in call order, so sortAsc("a").sortDesc("b") lists a
     * before b.
     */
    public IdsSelect<BeanClass> sortAsc(final String columnName) {
        IdsOrmFilter idsOrmFilter = new IdsOrmFilter(columnName, SortOrderOperator.ASC);
        mSortingOrderFilterList.add(idsOrmFilter);
        return this;
    }

    public IdsSelect<BeanClass> sortDesc(final String columnName) {
        IdsOrmFilter idsOrmFilter = new IdsOrmFilter(columnName, SortOrderOperator.DESC);
        mSortingOrderFilterList.add(idsOrmFilter);
        return this;
    }

    /**
     * Returns the same field as getBeanClass.
     */
    public Class<BeanClass> getDataClass() {
        return mBeanClass;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this select and what
     * gets parceled.
     */
    public List<IdsOrmFilter> getIdsOrmFilterList() {
        return mIdsOrmFilterList;
    }

    public List<IdsOrmFilter> getSortingOrderFilterList() {
        return mSortingOrderFilterList;
    }

    public List<IdsOrmFilter> getGroupByFilterList() {
        return mGroupByFilterList;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getLimit() {
        return mLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mBeanClass);
        dest.writeList(mIdsOrmFilterList);
        dest.writeList(mSortingOrderFilterList);
        dest.writeList(mGroupByFilterList);
        dest.writeInt(mLimit);
        dest.writeInt(mOffset);
    }

    @Override
    public String toString() {
        return "IdsSelect{" + "mDataClass=" + mBeanClass + ", mIdsOrmFilterList=" + mIdsOrmFilterList
                + ", mSortingOrderFilterList=" + mSortingOrderFilterList + ", mGroupByFilterList=" + mGroupByFilterList
                + ", mOffset=" + mOffset + ", mLimit=" + mLimit + '}';
    }

    public static final Creator<IdsSelect> CREATOR = new Creator<IdsSelect>() {
        @Override
        public IdsSelect createFromParcel(Parcel in) {
            return new IdsSelect(in);
        }

        @Override
        public IdsSelect[] newArray(int size) {
            return new IdsSelect[size];
        }
    };
}
