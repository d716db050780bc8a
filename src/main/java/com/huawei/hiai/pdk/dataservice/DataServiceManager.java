package com.huawei.hiai.pdk.dataservice;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hiai.pdk.dataservice.kv.impl.EntitiesContactsBuilder;
import com.huawei.hiai.pdk.dataservice.orm.bean.IdsOrmRequest;
import com.huawei.hiai.pdk.dataservice.orm.bean.IdsOrmResult;
import com.huawei.hiai.pdk.dataservice.orm.bean.operator.IdsOrmMethod;
import com.huawei.hiai.pdk.pluginbridge.ICoreService;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dataService manager for apps to visit the kit's cloud and local data.
 *
 */
public class DataServiceManager {
    private static final String TAG = "DataServiceManager";

    private static final Uri ORM_URI =
        new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("com.huawei.provider.hiaiengine").build();

    /**
     * Double-checked locking below reads this field outside the lock, so it must stay volatile or
     * another thread could see a half-built instance.
     */
    private static volatile DataServiceManager sInstance = null;

    /**
     * Set only through setContext; every local ORM call returns its failure value while this is
     * still null.
     */
    private Context mContext;

    /**
     * Raw binder kept as given; it is turned into an ICoreService on every getDataService call, so
     * replacing it takes effect on the next call.
     */
    private IBinder mCoreService;

    private DataServiceManager() {
    }

    /**
     * get the singleton object.
     * 
     * @return a object of DataServiceManager.
     */
    public static DataServiceManager getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each building one.
        if (null == sInstance) {
            synchronized (DataServiceManager.class) {
                if (null == sInstance) {
                    sInstance = new DataServiceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * save the IBinder object of core service for inner use.
     *
     * @param coreService this core service binder.
     */
    public void setCoreService(IBinder coreService) {
        HiAILog.d(TAG, "DataServiceManager setCoreService");
        mCoreService = coreService;
    }

    /**
     * If coreService is not null, get IBinder object of DataService from coreService.
     *
     * @return If coreService is not null, get IBinder object of DataService from coreService.
     */
    private Optional<IDataService> getDataService() {
        HiAILog.d(TAG, "getDataService");
        // A null binder gives a null interface here, which is reported as an empty result rather
        // than thrown.
        ICoreService coreService = ICoreService.Stub.asInterface(mCoreService);
        if (coreService == null) {
            HiAILog.e(TAG, "getDataService coreService is null");
            return Optional.empty();
        }
        try {
            // The remote lookup runs under this process's own identity rather than the caller's,
            // and the token must be restored afterwards.
            long callingToken = Binder.clearCallingIdentity();
            IBinder pdkBase = coreService.getDataServiceBinder();
            // Not reached if getDataServiceBinder throws, so the cleared identity is left in place
            // on that path.
            Binder.restoreCallingIdentity(callingToken);
            // The service may hand back a null binder, hence ofNullable instead of of.
            return Optional.ofNullable(IDataService.Stub.asInterface(pdkBase));
        } catch (RemoteException remoteException) {
            HiAILog.e(TAG, "getDataService remoteException");
            return Optional.empty();
        }
    }

    /**
     * entry call for user to update synchronized data.
     * If metadata or dataServiceCallback is null, the request will not be executed.
     *
     * @param metadata the metadata of the entity to be updated.
     * @param contactsJson the data to be updated from cloud entities.
     * @param extension the extension data.
     * @param dataServiceCallback the callback to be called after request completed.
     */
    public void updateData(IdsEntitiesMetadata metadata, String contactsJson, String extension,
        IDataServiceCallback dataServiceCallback) {
        HiAILog.d(TAG, "updateData");
        if (metadata == null || dataServiceCallback == null) {
            HiAILog.e(TAG, "updateData metadata or dataServiceCallback is null");
            return;
        }

        // Both fields are packed into one JSON string passed as the builder value; a null
        // contactsJson or extension leaves that key out of the object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contacts", contactsJson);
            jsonObject.put("extension", extension);
        } catch (JSONException e) {
            HiAILog.e(TAG, "updateData JSONException");
        }

        // Only hash codes are logged, so the payload text never reaches the log.
        if (contactsJson != null) {
            HiAILog.d(TAG, "updateData data hashCode: " + contactsJson.hashCode());
        }
        if (extension != null) {
            HiAILog.d(TAG, "updateData extension hashCode: " + extension.hashCode());
        }
        EntitiesContactsBuilder.CloudUpdateBuilder builder = new EntitiesContactsBuilder.CloudUpdateBuilder();
        // Only a local Stub callback is accepted; a proxy or other implementation passes the null
        // check but the request is silently dropped with no callback.
        if (dataServiceCallback instanceof IDataServiceCallback.Stub) {
            HiAILog.d(TAG, "updateData in CloudUpdateBuilder");

            builder.setCallingUid(metadata.getCallingUid())
                .setOwnerId(metadata.getOwnerId())
                .setUid(metadata.getUid())
                .setRequestId(metadata.getRequestId())
                .setDevFakeId(metadata.getDevFakeId())
                .setValue(jsonObject.toString(), 0)
                .setDataServiceCallback((IDataServiceCallback.Stub)dataServiceCallback)
                .build()
                .execute(mContext);
        }
    }

    /**
     * entry call for user to delete synchronized data.
     * if metadata or dataServiceCallback is null, the request will not be executed.
     *
     * @param metadata the metadata of the entity to be deleted.
     * @param dataServiceCallback the callback to be called after request completed.
     */
    public void deleteData(IdsEntitiesMetadata metadata, IDataServiceCallback dataServiceCallback) {
        HiAILog.d(TAG, "deleteData");
        if (metadata == null || dataServiceCallback == null) {
            // This message reads "updateData" although it comes from deleteData.
            HiAILog.e(TAG, "updateData metadata or dataServiceCallback is null");
            return;
        }

        EntitiesContactsBuilder.CloudDeleteBuilder builder = new EntitiesContactsBuilder.CloudDeleteBuilder();
        // Same rule as updateData: a callback that is not a local Stub means nothing is executed
        // and nothing is reported.
        if (dataServiceCallback instanceof IDataServiceCallback.Stub) {
            HiAILog.d(TAG, "deleteData in CloudDeleteBuilder");

            builder.setCallingUid(metadata.getCallingUid())
                .setOwnerId(metadata.getOwnerId())
                .setUid(metadata.getUid())
                .setRequestId(metadata.getRequestId())
                .setDevFakeId(metadata.getDevFakeId())
                .setDataServiceCallback((IDataServiceCallback.Stub)dataServiceCallback)
                .build()
                .execute(mContext);
        }
    }

    /**
     * entry call for user to insert data to db.
     *
     * @param request the request to insert data to db.
     * @return the _id of the inserting data, or -1 if fail.
     */
    public long insert(IdsOrmRequest request) {
        HiAILog.i(TAG, "insert");

        // Every ORM entry point checks the request, its own required fields, then the context, in
        // that order, and returns its failure value at the first miss.
        if (!checkRequestCommonValid(request)) {
            HiAILog.e(TAG, "insert with invalid request!");
            return -1L;
        }

        if (request.getValue() == null) {
            HiAILog.e(TAG, "value cannot be null when insert!");
            return -1L;
        }

        Context context = getContext();
        if (context == null) {
            HiAILog.e(TAG, "insert mContext is null");
            return -1L;
        }

        // Goes through the content provider on ORM_URI, not the data service binder; the method
        // name and ORM method string pick the operation on the provider side.
        Bundle resultBundle = context.getContentResolver()
            .call(ORM_URI, "ids_orm_local_insert",
                IdsOrmMethod.INSERT.getOrmMethodString(), buildOrmRequestBundle(request));
        if (resultBundle == null) {
            HiAILog.e(TAG, "insert resultBundle is null");
            return -1L;
        }

        IdsOrmResult idsOrmResult = IdsOrmResult.fromBundle(resultBundle);
        // Only a result code of exactly -1 counts as failure; any other code returns the stored
        // value.
        if (idsOrmResult.getResultCode() == -1) {
            HiAILog.e(TAG, "insert resultCode is error!");
            return -1L;
        }
        // Failure and a real row id of -1 cannot be told apart by the caller.
        return idsOrmResult.getResultLong();
    }

    /**
     * entry call for user to update data in db.
     *
     * @param request the request to update data.
     * @return the LineCount of the updating data, or 0 if fail.
     */
    public int update(IdsOrmRequest request) {
        HiAILog.i(TAG, "update");

        if (!checkRequestCommonValid(request)) {
            HiAILog.e(TAG, "update invalid request!");
            return 0;
        }

        if (request.getValue() == null) {
            HiAILog.e(TAG, "value cannot be null when update!!");
            return 0;
        }

        Context context = getContext();
        if (context == null) {
            HiAILog.e(TAG, "update mContext is null");
            return 0;
        }

        Bundle resultBundle = context.getContentResolver()
            .call(ORM_URI, "ids_orm_local_update", IdsOrmMethod.UPDATE.getOrmMethodString(),
                buildOrmRequestBundle(request));
        if (resultBundle == null) {
            HiAILog.e(TAG, "update resultBundle is null");
            return 0;
        }

        IdsOrmResult idsOrmResult = IdsOrmResult.fromBundle(resultBundle);
        if (idsOrmResult.getResultCode() == -1) {
            HiAILog.e(TAG, "update resultCode is error!");
            return 0;
        }
        return idsOrmResult.getResultInt();
    }

    /**
     * entry call for user to delete data in db.
     *
     * @param request the request to delete data.
     * @return the LineCount of the deleteing data, 0 if fail.
     */
    public int delete(IdsOrmRequest request) {
        HiAILog.i(TAG, "delete");

        if (!checkRequestCommonValid(request)) {
            HiAILog.e(TAG, "delete invalid request!");
            return 0;
        }

        // Delete accepts either a value or a select; only both missing is refused.
        if (request.getValue() == null && request.getIdsSelect() == null) {
            HiAILog.e(TAG, "value and select cannot be both null when update!!");
            return 0;
        }

        Context context = getContext();
        if (context == null) {
            HiAILog.e(TAG, "delete mContext is null");
            return 0;
        }

        Bundle resultBundle = context.getContentResolver()
            .call(ORM_URI, "ids_orm_local_delete", IdsOrmMethod.DELETE.getOrmMethodString(),
                buildOrmRequestBundle(request));
        if (resultBundle == null) {
            HiAILog.e(TAG, "delete resultBundle is null");
            return 0;
        }

        IdsOrmResult idsOrmResult = IdsOrmResult.fromBundle(resultBundle);
        if (idsOrmResult.getResultCode() == -1) {
            HiAILog.e(TAG, "delete resultCode is error!");
            return 0;
        }
        return idsOrmResult.getResultInt();
    }

    /**
     * entry call for user to query data from db.
     *
     * @param request the request to query data.
     * @return list in the result, or an empty list if fail.
     */
    public <T extends Parcelable> ArrayList<T> queryList(IdsOrmRequest<T> request) {
        HiAILog.i(TAG, "queryList");
        // One fresh list per call, returned on every failure path so the caller never gets null.
        ArrayList<T> defaultList = new ArrayList<>();

        if (!checkRequestCommonValid(request)) {
            HiAILog.e(TAG, "queryList invalid request!");
            return defaultList;
        }

        if (request.getIdsSelect() == null) {
            HiAILog.e(TAG, "select cannot be null when queryList!!");
            return defaultList;
        }

        Context context = getContext();
        if (context == null) {
            HiAILog.e(TAG, "queryList mContext is null");
            return defaultList;
        }

        Bundle resultBundle = context.getContentResolver()
            .call(ORM_URI, "ids_orm_local_queryList", IdsOrmMethod.QUERY_LIST.getOrmMethodString(),
                buildOrmRequestBundle(request));
        if (resultBundle == null) {
            HiAILog.e(TAG, "queryList resultBundle is null");
            return defaultList;
        }

        IdsOrmResult idsOrmResult = IdsOrmResult.fromBundle(resultBundle);
        if (idsOrmResult.getResultCode() == -1) {
            HiAILog.e(TAG, "queryList resultCode is error!");
            return defaultList;
        }

        ArrayList<T> resultList = (ArrayList<T>) idsOrmResult.getResultList();
        // A success result with no list is also turned into the empty list.
        return (ArrayList<T>)(resultList == null ? defaultList : resultList);
    }

    /**
     * entry call for user to query count from db.
     *
     * @param request the request to query count.
     * @return count in the result, or -1 if fail.
     */
    public int queryCount(IdsOrmRequest request) {
        HiAILog.d(TAG, "queryCount");

        // Error message says queryList although this is queryCount.
        if (!checkRequestCommonValid(request)) {
            HiAILog.e(TAG, "queryList invalid request!");
            return -1;
        }

        if (request.getIdsSelect() == null) {
            HiAILog.e(TAG, "select cannot be null when queryCount!!");
            return -1;
        }

        Context context = getContext();
        if (context == null) {
            HiAILog.e(TAG, "queryCount mContext is null");
            return -1;
        }

        Bundle resultBundle = context.getContentResolver()
            .call(ORM_URI, "ids_orm_local_queryCount", IdsOrmMethod.QUERY_COUNT.getOrmMethodString(),
                buildOrmRequestBundle(request));
        if (resultBundle == null) {
            HiAILog.e(TAG, "queryCount resultBundle is null");
            return -1;
        }

        IdsOrmResult idsOrmResult = IdsOrmResult.fromBundle(resultBundle);
        if (idsOrmResult.getResultCode() == -1) {
            HiAILog.e(TAG, "queryCount resultCode is error!");
            return -1;
        }
        return idsOrmResult.getResultInt();
    }

    /**
     * check if the request is common valid(not null, class type is not null).
     *
     * @return true if request is common valid, else false.
     */
    private boolean checkRequestCommonValid(IdsOrmRequest request) {
        if (request == null) {
            HiAILog.e(TAG, "request is invalid");
            return false;
        }

        if (request.getClassType() == null) {
            HiAILog.e(TAG, "request content is invalid");
            return false;
        }
        return true;
    }

    /**
     * get Context object saved in this manager.
     *
     * @return Context object
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * save context object for inner use.
     *
     * @param mContext context object
     */
    public void setContext(Context mContext) {
        HiAILog.d(TAG, "DataServiceManager setContext");
        this.mContext = mContext;
    }

    /**
     * build a Bundle object based on IdsOrmRequest.
     *
     * @param request IdsOrmRequest.
     * @return bundle built based on IdsOrmRequest.
     */
    private Bundle buildOrmRequestBundle(IdsOrmRequest request) {
        Bundle bundle = new Bundle();
        // The whole request travels as one parcelable under the key "orm_request".
        bundle.putParcelable("orm_request", request);
        return bundle;
    }
}
