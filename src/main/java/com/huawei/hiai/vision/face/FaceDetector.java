/*
 * Finds faces in a bitmap through a vision engine and, when configured, scores the found faces in
 * a second engine pass. The Frame-based detect returns JSON, and the VisionImage-based detect
 * fills a list or reports to a callback. Depending on sPluginServiceFlag, each hands off to the
 * other's path through detectNew or detectOld. Plugin runs go through mEngine or reflection and
 * report to an IHiAIVisionCallback, which sync callers block on for up to 5000 ms. The pluginId
 * and typeFaceDetect fields switch between detection and rating values, so rating needs release,
 * prepare, run and release in that order.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.EngineInfo;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.Face;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceDetectConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceLandmark;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detector for face.
 */
public class FaceDetector extends VisionBase {
    private static final int VERSION_CODE = 2;

    private static final String TAG = "FaceDetector";

    /**
     * Rating input must carry exactly this many landmarks per face; checkLandmark rejects any
     * other count with 200.
     */
    private static final int LANDMARK_POINTS_NUM = 5;

    /**
     * Size of the face_params float array sent to the rating run; the three index constants below
     * place face ratio, top ratio and aspect ratio in that order.
     */
    private static final int PARAMS_NUM = 3;

    private static final int PARAMS_INDEX_ZERO = 0;

    private static final int PARAMS_INDEX_FIRST = 1;

    private static final int PARAMS_INDEX_SECOND = 2;

    /**
     * default plugin id of face detector
     */
    private int pluginId = 658463;

    /**
     * default visionkit capability
     */
    private int typeFaceDetect = 65537;

    private int faceRatingVersion = 2;

    /**
     * Serialized with Gson into the Feature parameters or the face_configuration bundle entry on
     * each detection run; setFaceConfiguration replaces it as a whole.
     */
    private FaceConfiguration mFaceConfiguration = new FaceConfiguration();

    /**
     * vision configuration
     */
    private FaceDetectConfiguration mVisionConfiguration = new FaceDetectConfiguration.Builder().build();

    /**
     * Constructor of the face detection
     *
     * @param context application context
     */
    public FaceDetector(Context context) {
        super(context);
    }

    /**
     * Takes the version from getEngineInfo and falls back to 101 when no engine info is available.
     */
    public int getFaceRatingVersion() {
        EngineInfo info = getEngineInfo();
        if (info != null) {
            return info.getVersion();
        } else {
            return 101;
        }
    }

    /**
     * Face type 1 selects 65543; any other type uses typeFaceDetect, which detect and
     * detectFaceRating switch between 65537 and 65543.
     */
    @Override
    protected int getEngineType() {
        if (mVisionConfiguration.getFaceType() == 1) {
            return 65543;
        }
        return typeFaceDetect;
    }

    /**
     * detect face information
     *
     * @param frame input frame
     * @param callback service callback
     * @return JSONObject
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        CVLog.d(TAG, "detect");
        // checkFrame chooses the bitmap: 211 selects the target bitmap, 210 the original one, and
        // any other value is returned as the result code.
        int checkValue = checkFrame(frame);
        Bitmap bitmap = null;
        if (checkValue == 211) {
            // use the origin size bitmap first as the first choice
            bitmap = frame.getTargetBitmap();
        } else if (checkValue == 210) {
            bitmap = frame.getBitmap();
        } else {
            CVLog.w(TAG, "face detect INPUT VALID");
            return assemblerResultCode(checkValue);
        }
        // check if service is ready
        int status = prepare();
        // The bitmap is recycled on this exit too, so a failed prepare does not leave it behind.
        if (status != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        }

        // With the plugin service, the call goes through detectNew, which wraps the VisionImage
        // detect; the callback argument is not passed on along that path.
        if (sPluginServiceFlag) {
            return detectNew(frame);
        }

        try {
            // Legacy service path: a Feature with detect type 65537 and the JSON form of
            // mFaceConfiguration is sent with the bitmap to visionDetectFaces.
            Feature feature = new Feature();
            feature.addDetectType(65537);
            feature.setParameters(getGson().toJson(mFaceConfiguration));
            AnnotateResult result = service.visionDetectFaces(bitmap, feature, callback);
            // The bitmap is recycled as soon as the service returns, since the result comes back
            // as a string and no longer needs it.
            recyclerBitmap(frame, bitmap);
            if (result != null && result.getResult() != null) {
                float scale = frame.getScale();
                // Coordinates came from a resized bitmap, so they are multiplied by 1/scale; for
                // example, a scale of 0.5 gives a factor of 2. A scale of 1, zero or below leaves
                // the JSON as returned.
                if (scale != 1 && scale > 0) {
                    return scaleResult(new JSONObject(result.getResult()), 1 / scale);
                } else {
                    return new JSONObject(result.getResult());
                }
            } else {
                CVLog.e(TAG, "get null result from service");
                return assemblerResultCode(101);
            }
        } catch (RemoteException e) {
            CVLog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
        }
        // Reached only after a RemoteException or JSONException; both end as code 101.
        recyclerBitmap(frame, bitmap);
        return assemblerResultCode(101);
    }

    /**
     * detect face information sync or async
     */
    public int detect(final VisionImage image, List<Face> outFaces, final VisionCallback<List<Face>> callBack) {
        HiAILog.i(TAG, "face detector in plugin apk");
        // Reset to the detection values because detectFaceRating sets them to 658474 and 65543,
        // and getAPIID, getEngineType and getPluginRequest read these fields.
        pluginId = 658463;
        typeFaceDetect = 65537;
        // A non-null callback means async mode: errors go to callBack.onError, and the method
        // returns 700 right after starting the run.
        boolean isAsync = callBack != null;

        int checkResult = checkPrepareResult(image, outFaces, callBack, isAsync);
        if (checkResult != 0) {
            return checkResult;
        }

        if (!sPluginServiceFlag) {
            return detectOld(image, outFaces, callBack);
        }

        // The lock, condition, result list and one-element code array are created per call and
        // shared with the callback. resultCodeArr[0] stays -1 until onResult or onError writes it,
        // which lets wait skip waiting for a callback that came first.
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        final List<Face> asyncResult = new ArrayList<Face>(0);
        final int[] resultCodeArr = new int[]{-1};
        final IHiAIVisionCallback visionCallBack = getVisionCallback(asyncResult, callBack, callbackLock, condition,
            resultCodeArr);
        VisionImage compressImage = null;
        // When rating follows, a separate mutable ARGB_8888 copy of the input bitmap is made
        // before the detection run starts; that copy is what needRating scores.
        if (mVisionConfiguration.getIsNeedRating()) {
            compressImage = VisionImage.fromBitmap(
                image.getBitmap().copy(Bitmap.Config.ARGB_8888, true));
        }
        runModeDetect(image, visionCallBack);
        if (isAsync) {
            return 700;
        } else {
            // wait gives 1 when the callback has reported, 102 after 5000 ms and 101 if
            // interrupted; only 1 goes on to the engine's own code in resultCodeArr.
            int ret = wait(callbackLock, condition, resultCodeArr);
            if (ret != 1) {
                return ret;
            }
            if (resultCodeArr[0] != 0) {
                return resultCodeArr[0];
            }
            if (mVisionConfiguration.getIsNeedRating()) {
                return needRating(compressImage,outFaces,asyncResult,callBack);
            } else {
                outFaces.addAll(asyncResult);
                return 0;
            }

        }
    }

    /**
     * Returns 0 when the image passes checkVisionImage (210), an output route exists and prepare
     * succeeds. Otherwise it returns the failing code and, in async mode, also sends it to
     * callBack.onError. A bad image, or outFaces and callBack both null, gives 200.
     */
    private int checkPrepareResult(final VisionImage image, List<Face> outFaces, final VisionCallback<List<Face>> callBack,
                                   boolean isAsync) {
        if (checkVisionImage(image) != 210 || (outFaces == null && callBack == null)) {
            if (isAsync) {
                callBack.onError(200);
            }
            return 200;
        } else {
            int result = checkVisionImage(image);
            if (result != 210) {
                if (isAsync) {
                    callBack.onError(result);
                }
                return result;
            }
            int status = prepare();
            if (status != 0) {
                if (isAsync) {
                    callBack.onError(status);
                }
                return status;
            }
        }
        return 0;
    }

    /**
     * Releases the detection engine first, so that the prepare in detectFaceRating loads the
     * rating plugin. An empty detection list is not rated; 0 is returned and outFace gains
     * nothing. Otherwise outFace receives the rated faces and the rating status is returned.
     */
    private int needRating(VisionImage image, List<Face> outFace, List<Face> asyncResult,
                           final VisionCallback<List<Face>> callBack) {
        HiAILog.i(TAG, "face detect need rating");
        List<Face> faceList = new ArrayList<Face>(0);
        int result = release();
        if (result != 0) {
            HiAILog.i(TAG, "releaseResult:" + result);
            return result;
        }
        if (asyncResult == null || asyncResult.size() == 0) {
            outFace.addAll(asyncResult);
            return 0;
        }
        int status = detectFaceRating(image, asyncResult, faceList, callBack);
        outFace.addAll(faceList);
        return status;
    }

    /**
     * Parses the faces, calls doScale on each and builds new JSON with resultCode 0 and the scaled
     * faces. The original object is returned unchanged when parsing yields null, resultCode is not
     * 0, or JSON handling fails.
     */
    private JSONObject scaleResult(JSONObject result, float scale) {
        List<Face> faces = convertResult(result);
        if (faces == null) {
            CVLog.e(TAG, "faces is null, return original result");
            return result;
        }
        for (Face one : faces) {
            one.doScale(scale);
        }
        JSONObject resultJson = result;
        try {
            int status = result.getInt("resultCode");
            if (status != 0) {
                // return original body
                return resultJson;
            }
            resultJson = new JSONObject();
            Gson gson = getGson();
            resultJson.put("resultCode", 0);
            resultJson.put("faces", new JSONArray(gson.toJson(faces)));
        } catch (JSONException e) {
            CVLog.e(TAG, "resizeResult faces result error: " + e.getMessage());
            return result;
        }
        return resultJson;
    }

    /**
     * convert the string to be List<Face>
     *
     * @param result convert the string to be List<Face>
     * @return List<Face>
     */
    public List<Face> convertResult(JSONObject result) {
        // Returns null for a null object, a missing faces key or a JSON error; otherwise Gson
        // turns the faces string into a list.
        if (result == null) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (!result.has("faces")) {
            CVLog.e(TAG, "convertResult no faces result ");
            return null;
        }

        Gson gson = getGson();
        try {
            String faceJson = result.getString("faces");
            if (faceJson != null) {
                return gson.fromJson(faceJson, new TypeToken<List<Face>>() {
                }.getType());
            }
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }
        CVLog.d(TAG, "There is no face in the object(result)");
        return null;
    }

    /**
     * set detection configuration
     *
     * @param mFaceConfiguration the detection configuration
     */
    public void setFaceConfiguration(FaceConfiguration mFaceConfiguration) {
        this.mFaceConfiguration = mFaceConfiguration;
    }

    /**
     * Face type 1 sets pluginId to 658474, and the field keeps that value. With face type 0 and
     * rating on, a second request for 658474 is added, so the detection and rating plugins are
     * requested together.
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        if (mVisionConfiguration.getFaceType() == 1) {
            pluginId = 658474;
        }
        PluginRequest request = new PluginRequest(pluginId);
        List<PluginRequest> requestList = new ArrayList<PluginRequest>(1);
        requestList.add(request);
        if (mVisionConfiguration.getIsNeedRating() && mVisionConfiguration.getFaceType() == 0) {
            requestList.add(new PluginRequest(658474));
        }
        return requestList;
    }

    /**
     * set the configuration to the Engine
     *
     * @param mVisionConfiguration the configuration to the Engine
     */
    public void setConfiguration(FaceDetectConfiguration mVisionConfiguration) {
        this.mVisionConfiguration = mVisionConfiguration;
    }

    /**
     * get the configuration of the service
     */
    @Override
    public FaceDetectConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    /**
     * Face type 1 forces 658474; otherwise the current pluginId is used, which detect and
     * detectFaceRating switch.
     */
    @Override
    protected int getAPIID() {
        if (mVisionConfiguration.getFaceType() == 1) {
            return 658474;
        }
        return pluginId;
    }

    /**
     * Bridges a VisionImage call to the legacy Frame detect with no callback, then parses the
     * faces out of its JSON. Any nonzero code from getResultCode is returned and, if a callback
     * exists, also sent to it.
     */
    private int detectOld(VisionImage image, List<Face> outFaces, final VisionCallback<List<Face>> callBack) {
        Frame frame = new Frame();
        frame.setBitmap(image.getBitmap());
        JSONObject jsonObject = detect(frame, null);
        int resultCode = getResultCode(jsonObject);

        if (resultCode != 0) {
            CVLog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (callBack == null) {
                return resultCode;
            }
            callBack.onError(resultCode);
            return resultCode;
        }

        CVLog.i(TAG, "detect from non-plugin interface successfully");
        List<Face> faces;
        try {
            // A JSON failure while reading the faces becomes 101, reported to the callback when
            // there is one.
            faces = getGson()
                .<List<Face>>fromJson(jsonObject.get("faces").toString(),
                    new TypeToken<List<Face>>() {
                    }.getType());
        } catch (JSONException e) {
            CVLog.e(TAG, "json parse error");
            if (callBack != null) {
                callBack.onError(101);
            }
            return 101;
        }
        // Sync callers get the faces appended to outFaces; outFaces is not touched in async mode.
        if (callBack == null) {
            outFaces.addAll(faces);
        } else {
            // In async mode the parsed faces go to the callback.
            callBack.onResult(faces);
        }

        return 0;
    }

    /**
     * Runs the sync VisionImage detect into a local list and packs it into JSON with resultCode
     * and faces, the form Frame callers expect. A nonzero status becomes a code-only result.
     */
    private JSONObject detectNew(Frame frame) {
        List<Face> faceList = new ArrayList<Face>(0);
        VisionImage image = VisionImage.fromBitmap(frame.getBitmap());
        int status = detect(image, faceList, null);
        if (status == 0) {
            JSONObject resultJson = new JSONObject();
            Gson gson = getGson();
            try {
                resultJson.put("resultCode", status);
                resultJson.put("faces", new JSONArray(gson.toJson(faceList)));
                return resultJson;
            } catch (JSONException e) {
                CVLog.e(TAG, "convert json error");
                return assemblerResultCode(101);
            }
        } else {
            return assemblerResultCode(status);
        }
    }

    /**
     * Scores faces already found on the image. pluginId and typeFaceDetect are switched to the
     * rating values before prepare, so the plugin and engine type match the rating run. Each face
     * is validated by checkFace first. Async mode returns 700 and delivers through the callback.
     */
    public int detectFaceRating(VisionImage image, List<Face> faces,final List<Face> outFaces,
                                final VisionCallback<List<Face>> callBack) {
        HiAILog.i(TAG, "face score detector in plugin apk");
        pluginId = 658474;
        typeFaceDetect = 65543;
        boolean isAsync = callBack != null;

        int checkResult = checkFace(faces, outFaces, image, isAsync);
        if (checkResult != 210) {
            if (isAsync) {
                callBack.onError(checkResult);
            }
            return checkResult;
        }

        int status = prepare();
        if (status != 0) {
            if (isAsync) {
                callBack.onError(status);
            }
            return status;
        }

        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        final List<Face> asyncResult = new ArrayList<Face>(0);
        final int[] resultCodeArr = new int[]{-1};
        final IHiAIVisionCallback visionCallBack = getFaceRatingVisionCallback(asyncResult, callBack, callbackLock,
            condition, resultCodeArr);

        runFaceRatingDetect(image,faces,visionCallBack);
        if (isAsync) {
            return 700;
        } else {
            int ret = wait(callbackLock, condition, resultCodeArr);
            if (ret != 1) {
                return ret;
            }
            // With rating on, a sync run releases the engine and restores the detection values, so
            // the next detect loads the detection plugin again.
            if (mVisionConfiguration.getIsNeedRating()) {
                int result = release();
                if (result != 0) {
                    return result;
                }
                pluginId = 658463;
                typeFaceDetect = 65537;
            }
            // If the callback reported a code or any faces arrived, those faces are appended and
            // the reported code is returned.
            if (resultCodeArr[0] != -1 || asyncResult.size() != 0) {
                outFaces.addAll(asyncResult);
                return resultCodeArr[0];
            }
            // no rating result arrived: hand back the input faces
            outFaces.addAll(faces);
            return 102;
        }
    }

    /**
     * Returns 210 when all input is valid. It returns 200 for a failed image check, a null
     * outFaces in sync mode, or a null or empty face list. Otherwise it returns the code from the
     * first face that fails the rect or landmark check.
     */
    private int checkFace(List<Face> faces, List<Face> outFaces, VisionImage image, boolean isAsync) {
        if (checkVisionImage(image) != 210) {
            HiAILog.e(TAG, "Input bitmap is null");
            return 200;
        }
        if (outFaces == null && !isAsync) {
            return 200;
        }

        if (faces == null || faces.size() == 0) {
            return 200;
        }
        for (Face face : faces) {
            int check = checkFaceRect(face, image.getBitmap().getWidth(), image.getBitmap().getHeight());
            if (check != 210) {
                return check;
            }
            check = checkLandmark(face.getLandmarks(), image.getBitmap().getWidth(), image.getBitmap().getHeight());
            if (check != 210) {
                return check;
            }
        }
        return 210;
    }

    /**
     * The rect must be non-null with positive width and height and non-negative left and top. Its
     * width and height must fit the image, top must be at most height and left at most width. On a
     * 640x480 image, a rect of width 700 gives 200; left 10, top 20 and 100x100 give 210.
     */
    private int checkFaceRect(Face face, int width, int height) {
        if (face.getFaceRect() == null) {
            HiAILog.e(TAG, "no face info");
            return 200;
        }
        if (face.getFaceRect().getWidth() <= 0 || face.getFaceRect().getHeight() <= 0) {
            return 200;
        }
        if (face.getFaceRect().getLeft() < 0 || face.getFaceRect().getTop() < 0) {
            return 200;
        }
        if ((face.getFaceRect().getLeft() == 0) && (face.getFaceRect().getTop() == 0) && (face.getFaceRect().getWidth() == 0) &&
            (face.getFaceRect().getHeight() == 0)) {
            return 200;
        }
        if (face.getFaceRect().getWidth() > width || face.getFaceRect().getHeight() > height) {
            return 200;
        }
        if (face.getFaceRect().getTop() > height) {
            return 200;
        }
        if (face.getFaceRect().getLeft() > width) {
            return 200;
        }

        return 210;
    }

    /**
     * Exactly five landmarks are needed, each with a non-null position inside the image, edges
     * included. With width 640, x = 640 passes and x = 641 gives 200.
     */
    private int checkLandmark(List<FaceLandmark> faceLandmarkList, int width, int height) {
        if (faceLandmarkList == null || faceLandmarkList.size() != LANDMARK_POINTS_NUM) {
            return 200;
        }
        int num = faceLandmarkList.size();
        for (int i = 0; i < num; i++) {
            if (faceLandmarkList.get(i).getPosition() == null) {
                return 200;
            }
            int x = faceLandmarkList.get(i).getPosition().x;
            if (x < 0 || x > width) {
                return 200;
            }

            int y = faceLandmarkList.get(i).getPosition().y;
            if (y < 0 || y > height) {
                return 200;
            }
        }
        return 210;
    }

    /**
     * onResult parses the faces entry, appends the faces, rescales them and sets code 0. It then
     * forwards the list to the async caller or wakes the waiting thread. onError stores the code
     * the same way. The code is always written before the signal, so wait sees it; onInfo does
     * nothing.
     */
    private IHiAIVisionCallback getVisionCallback(final List<Face> asyncResult,
                                                  final VisionCallback<List<Face>> visionCallBack, final Lock callbackLock, final Condition condition,
                                                  final int[] resultCodeArr) {
        final boolean isAsync = visionCallBack != null;
        IHiAIVisionCallback callback = new IHiAIVisionCallback.Stub() {

            @Override
            public void onResult(Bundle result) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // Gson returns null for a null string, so a missing faces key is only logged and
                // the empty list is still reported as success.
                List<Face> faces = getGson().fromJson(result.getString("faces"),
                    new TypeToken<List<Face>>() {
                    }.getType());
                if (faces == null) {
                    HiAILog.e(TAG, "no data return");
                } else {
                    asyncResult.addAll(faces);
                }
                resizeResultNew(asyncResult);
                resultCodeArr[0] = 0;
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                CVLog.d(TAG, "onError");
                resultCodeArr[0] = errorCode;
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onInfo(Bundle info) throws RemoteException {

            }
        };
        return callback;
    }

    /**
     * Reads the rated faces from faceRating_info. An empty list is turned into onError(101), so
     * sync waiters are woken and async callers get an error instead of an empty result.
     */
    private IHiAIVisionCallback getFaceRatingVisionCallback(final List<Face> asyncResult,
                                                            final VisionCallback<List<Face>> visionCallBack, final Lock callbackLock,
                                                            final Condition condition,
                                                            final int[] resultCodeArr) {
        final boolean isAsync = visionCallBack != null;
        IHiAIVisionCallback callback = new IHiAIVisionCallback.Stub() {

            @Override
            public void onResult(Bundle result) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // A missing or null rating string also ends as error 101, so an async caller hears
                // of it and a sync caller does not wait for the full timeout.
                if (result == null || result.getString("faceRating_info") == null) {
                    HiAILog.e(TAG, "result is null");
                    this.onError(101);
                    return;
                }
                List<Face> faces = getGson().fromJson(result.getString("faceRating_info"),
                    new TypeToken<List<Face>>() {
                    }.getType());
                if (faces.size() == 0) {
                    this.onError(101);
                    return;
                }
                resultCodeArr[0] = 0;
                asyncResult.addAll(faces);
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                resultCodeArr[0] = errorCode;
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onInfo(Bundle info) throws RemoteException {

            }
        };
        return callback;
    }

    /**
     * Condition.signalAll requires holding the lock, so the lock is taken around the call and
     * released in finally.
     */
    private void signalAll(final Lock callbackLock, final Condition condition) {
        callbackLock.lock();
        try {
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }

    /**
     * Waits for the engine callback; returns 1 when signalled, otherwise an error code.
     */
    private int wait(final Lock callbackLock, final Condition condition, final int[] resultCodeArr) {
        // Stays 101 if await is interrupted.
        int ret = 101;
        callbackLock.lock();
        try {
            // A callback that came before this wait has set its code already, so it is not waited
            // for.
            boolean awaitCalled = resultCodeArr[0] != -1 || condition.await(5000L, TimeUnit.MILLISECONDS);
            // await returns false when the 5000 ms pass without a signal.
            if (awaitCalled) {
                ret = 1;
            } else {
                HiAILog.e(TAG, "time out for running");
                ret = 102;
            }
        } catch (InterruptedException e) {

        } finally {
            callbackLock.unlock();
        }
        return ret;
    }

    /**
     * Puts the target bitmap from getTargetBitmap and the JSON face configuration into the bundle
     * from getParam. Process mode 1 runs through mEngine; any other mode calls the engine's run by
     * reflection. A start failure goes through runFailed, so the callback still fires.
     */
    private void runModeDetect(VisionImage image, IHiAIVisionCallback callBack) {
        Bundle param = mVisionConfiguration.getParam();
        Bitmap bitmap = getTargetBitmap(image);
        CVLog.d(TAG, "target bitmap is" + bitmap.getWidth() + " * " + bitmap.getHeight());

        param.putParcelable("bitmap_input", bitmap);
        param.putString("face_configuration", getGson().toJson(mFaceConfiguration));

        if (mVisionConfiguration.getProcessMode() == 1) {
            CVLog.d(TAG, "out mode detect");
            try {
                mEngine.run(param, callBack);
            } catch (RemoteException e) {
                CVLog.e(TAG, "out-built run error" + e.getMessage());
                runFailed(callBack);
            }
        } else {
            CVLog.d(TAG, "in mode detect");
            try {
                // The in-process engine is called by reflection with a run(Bundle, Object)
                // signature; a failure is reported through the callback as error 101.
                Class clazz[] = new Class[]{Bundle.class, Object.class};
                mReflect.call("run", clazz)
                    .invoke(param, callBack);
            } catch (ReflectiveOperationException e) {
                CVLog.e(TAG, "mix-built run error" + e.getMessage());
                runFailed(callBack);
            }
        }
    }

    /**
     * Sends the image, the input faces as JSON, the process mode and face_params to the rating
     * engine, choosing mEngine or reflection like runModeDetect. If the image check fails, it
     * returns without starting a run or calling the callback.
     */
    private void runFaceRatingDetect(VisionImage image, List<Face> faces,IHiAIVisionCallback callBack) {
        Bundle param = mVisionConfiguration.getParam();
        if (checkVisionImage(image) != 210) {
            HiAILog.e(TAG, "input image is null");
            return;
        }
        param.putParcelable("bitmap_input", image.getBitmap());
        // Index 0 carries the face ratio, 1 the top ratio and 2 the aspect ratio from the
        // configuration.
        float[] params = new float[PARAMS_NUM];
        params[PARAMS_INDEX_ZERO] = mVisionConfiguration.getFaceRatio();
        params[PARAMS_INDEX_FIRST] = mVisionConfiguration.getFaceTopRatio();
        params[PARAMS_INDEX_SECOND] = mVisionConfiguration.getAspectRatio();

        param.putInt("process_mode", mVisionConfiguration.getProcessMode());
        param.putString("face_info", getGson().toJson(faces));
        param.putFloatArray("face_params", params);
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            try {
                mEngine.run(param, callBack);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
                runFailed(callBack);
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            try {
                Class clazz[] = new Class[]{Bundle.class, Object.class};
                mReflect.call("run", clazz)
                    .invoke(param, callBack);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
                runFailed(callBack);
            }
        }
    }

    /**
     * A run that could not be started is reported as error 101 through its callback, so an async
     * caller hears of it and a sync caller stops waiting.
     */
    private void runFailed(IHiAIVisionCallback callBack) {
        try {
            callBack.onError(101);
        } catch (RemoteException e) {
            CVLog.e(TAG, "report run error" + e.getMessage());
        }
    }

    /**
     * Undoes input resizing by dividing coordinates by the smaller of getScaleX and getScaleY;
     * with scaleX 0.5 and scaleY 0.25, the scale is 0.25 and faces are scaled by 4. When both
     * scales are 1, nothing changes.
     */
    private void resizeResultNew(List<Face> dataList) {
        if (dataList == null) {
            return;
        }
        if (getScaleX() == 1 && getScaleY() == 1) {
            return;
        }
        float scale;
        if (getScaleX() > getScaleY()) {
            scale = getScaleY();
        } else {
            scale = getScaleX();
        }
        for (Face one : dataList) {
            one.doScale(1 / scale);
        }
    }
}
