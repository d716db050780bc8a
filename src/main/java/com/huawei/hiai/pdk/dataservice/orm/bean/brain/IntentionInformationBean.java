package com.huawei.hiai.pdk.dataservice.orm.bean.brain;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsColumn;
import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsPrimaryKey;
import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsTable;

/**
 * This class corresponds to the entities_intention_information database table, and is used to read and write data
 * by creating objects.
 *
 */
@IdsTable(tableName = "entities_intention_information")
public class IntentionInformationBean implements Parcelable {
    /**
     * id field.
     */
    public static final String ID = "_id";

    /**
     * tm field.
     */
    public static final String TM = "tm";

    /**
     * app field.
     */
    public static final String APP = "app";

    /**
     * orig_text field.
     */
    public static final String ORIG_TEXT = "origText";

    /**
     * session field.
     */
    public static final String SESSION = "session";

    /**
     * intent field.
     */
    public static final String INTENT = "intent";

    /**
     * viagreen field.
     */
    public static final String VIA_GREEN = "viaGreen";

    /**
     * scenes field.
     */
    public static final String SCENES = "scenes";

    /**
     * session_status field.
     */
    public static final String SESSION_STATUS = "sessionStatus";

    /**
     * predicted_session_status field.
     */
    public static final String PREDICTED_SESSION_STATUS = "predictedSessionStatus";

    /**
     * feedback_status field.
     */
    public static final String FEEDBACK_STATUS = "feedbackStatus";

    /**
     * ground field.
     */
    public static final String GROUND = "ground";

    /**
     * feedback_value field.
     */
    public static final String FEEDBACK_VALUE = "feedbackValue";

    /**
     * extend_field field.
     */
    public static final String EXTEND_FIELD = "extendField";

    private static final byte NOT_VIA_GREEN_BYTE = 0;

    private static final byte VIA_GREEN_BYTE = 1;

    /**
     * id field.
     */
    @IdsPrimaryKey(autoIncrement = true)
    @IdsColumn(columnName = "_id")
    private long id;

    /**
     * tm field.
     */
    @IdsColumn(columnName = "tm")
    private long tm;

    /**
     * app field.
     */
    @IdsColumn(columnName = "app")
    private String app;

    /**
     * orig_text field.
     */
    @IdsColumn(columnName = "origText")
    private String origText;

    /**
     * session field.
     */
    @IdsColumn(columnName = "session")
    private String session;

    /**
     * intent field.
     */
    @IdsColumn(columnName = "intent")
    private String intent;

    /**
     * viagreen field.
     */
    @IdsColumn(columnName = "viaGreen")
    private boolean viaGreen;

    /**
     * scenes field.
     */
    @IdsColumn(columnName = "scenes")
    private String scenes;

    /**
     * session_status field.
     */
    @IdsColumn(columnName = "sessionStatus")
    private int sessionStatus;

    /**
     * predicted_session_status field.
     */
    @IdsColumn(columnName = "predictedSessionStatus")
    private int predictedSessionStatus;

    /**
     * feedback_status field.
     */
    @IdsColumn(columnName = "feedbackStatus")
    private int feedbackStatus;

    /**
     * ground field.
     */
    @IdsColumn(columnName = "ground")
    private String ground;

    /**
     * feedback_value field.
     */
    @IdsColumn(columnName = "feedbackValue")
    private long feedbackValue;

    /**
     * extend_field field.
     */
    @IdsColumn(columnName = "extendField")
    private String extendedField;

    /**
     * Construct a default object.
     */
    public IntentionInformationBean() {
    }

    /**
     * Construct an object with parameters.
     *
     * @param tm                       tm value.
     * @param app                      app value.
     * @param intent                   intent value.
     * @param sessionStatus            sessionStatus value.
     * @param predictedSessionStatus   predictedSessionStatus value.
     * @param feedbackStatus           feedbackStatus value.
     */
    public IntentionInformationBean(long tm, String app, String intent, int sessionStatus, int predictedSessionStatus,
        int feedbackStatus) {
        // Fields not taken here keep their Java defaults: id 0, so auto-increment can assign the
        // key; viaGreen false; feedbackValue 0; and the string fields null.
        this.tm = tm;
        this.app = app;
        this.intent = intent;
        this.sessionStatus = sessionStatus;
        this.predictedSessionStatus = predictedSessionStatus;
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Parcel has no field names,
     * so a field added, dropped or moved on one side only shifts all later values and misreads
     * them.
     */
    protected IntentionInformationBean(Parcel in) {
        this.id = in.readLong();
        this.tm = in.readLong();
        this.app = in.readString();
        this.origText = in.readString();
        this.session = in.readString();
        this.intent = in.readString();
        // Any byte other than 0 is read as true, so a value of 2 also gives true. writeToParcel
        // only ever writes 0 or 1.
        this.viaGreen = in.readByte() == NOT_VIA_GREEN_BYTE ? false : true;
        this.scenes = in.readString();
        this.sessionStatus = in.readInt();
        this.predictedSessionStatus = in.readInt();
        this.feedbackStatus = in.readInt();
        this.ground = in.readString();
        this.feedbackValue = in.readLong();
        this.extendedField = in.readString();
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR when unparcelling, so it
     * must stay public static final and keep this name.
     */
    public static final Creator<IntentionInformationBean> CREATOR = new Creator<IntentionInformationBean>() {
        @Override
        public IntentionInformationBean createFromParcel(Parcel in) {
            return new IntentionInformationBean(in);
        }

        @Override
        public IntentionInformationBean[] newArray(int size) {
            return new IntentionInformationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order one for one, from id
        // through extendedField.
        dest.writeLong(id);
        dest.writeLong(tm);
        dest.writeString(app);
        dest.writeString(origText);
        dest.writeString(session);
        dest.writeString(intent);
        // Parcel in this form has no boolean write, so the flag goes over as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(viaGreen ? VIA_GREEN_BYTE : NOT_VIA_GREEN_BYTE);
        dest.writeString(scenes);
        dest.writeInt(sessionStatus);
        dest.writeInt(predictedSessionStatus);
        dest.writeInt(feedbackStatus);
        dest.writeString(ground);
        dest.writeLong(feedbackValue);
        dest.writeString(extendedField);
    }

    /**
     * Get id.
     *
     * @return id value.
     */
    public long getId() {
        return id;
    }

    /**
     * Set id value
     *
     * @param id new id value
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Get tm
     *
     * @return tm value.
     */
    public long getTm() {
        return tm;
    }

    /**
     * Set tm value
     *
     * @param tm new tm value
     */
    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * Get app
     *
     * @return app value.
     */
    public String getApp() {
        return app;
    }

    /**
     * Set app value
     *
     * @param app new app value
     */
    public void setApp(String app) {
        this.app = app;
    }

    /**
     * Get origText
     *
     * @return origText value.
     */
    public String getOrigText() {
        return origText;
    }

    /**
     * Set origText value
     *
     * @param origText new origText value
     */
    public void setOrigText(String origText) {
        this.origText = origText;
    }

    /**
     * Get session
     *
     * @return session value.
     */
    public String getSession() {
        return session;
    }

    /**
     * Set session value
     *
     * @param session new session value
     */
    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Get intent
     *
     * @return intent value.
     */
    public String getIntent() {
        return intent;
    }

    /**
     * Set intent value
     *
     * @param intent new intent value
     */
    public void setIntent(String intent) {
        this.intent = intent;
    }

    /**
     * Get viaGreen
     *
     * @return viaGreen value.
     */
    public boolean isViaGreen() {
        return viaGreen;
    }

    /**
     * Set viaGreen value
     *
     * @param viaGreen new viaGreen value
     */
    public void setViaGreen(boolean viaGreen) {
        this.viaGreen = viaGreen;
    }

    /**
     * Get scenes
     *
     * @return scenes value.
     */
    public String getScenes() {
        return scenes;
    }

    /**
     * Set scenes value
     *
     * @param scenes new scenes value
     */
    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    /**
     * Get sessionStatus
     *
     * @return sessionStatus value.
     */
    public int getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Set new sessionStatus value
     *
     * @param sessionStatus sessionStatus value
     */
    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    /**
     * Get predictedSessionStatus.
     *
     * @return predictedSessionStatus value.
     */
    public int getPredictedSessionStatus() {
        return predictedSessionStatus;
    }

    /**
     * Set new predicted_session_status value
     *
     * @param predictedSessionStatus predictedSessionStatus value
     */
    public void setPredictedSessionStatus(int predictedSessionStatus) {
        this.predictedSessionStatus = predictedSessionStatus;
    }

    /**
     * Get feedback status
     *
     * @return feedback status value.
     */
    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    /**
     * Set feedback status value
     *
     * @param feedbackStatus new feedback status value
     */
    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * Get ground
     *
     * @return ground value.
     */
    public String getGround() {
        return ground;
    }

    /**
     * Set ground value
     *
     * @param ground new ground value
     */
    public void setGround(String ground) {
        this.ground = ground;
    }

    /**
     * Get feedback value
     *
     * @return feedback value.
     */
    public long getFeedbackValue() {
        return feedbackValue;
    }

    /**
     * Set feedback value value
     *
     * @param feedbackValue new feedback value value
     */
    public void setFeedbackValue(long feedbackValue) {
        this.feedbackValue = feedbackValue;
    }

    /**
     * Get extend_field value.
     *
     * @return extend_field value.
     */
    public String getExtendedField() {
        return extendedField;
    }

    /**
     * Set extend_field value.
     *
     * @param extendedField extend_field value.
     */
    public void setExtendedField(String extendedField) {
        this.extendedField = extendedField;
    }

    @Override
    public String toString() {
        // The text fields are quoted, so an empty value prints as '' and a null one as 'null'.
        return "IntentionInformationBean{" + "id=" + id + ", tm=" + tm + ", app='" + app + '\'' + ", origText='"
                + origText + '\'' + ", session='" + session + '\'' + ", intent='" + intent + '\''
                + ", viaGreen=" + viaGreen + ", scenes='" + scenes + '\'' + ", sessionStatus=" + sessionStatus
                + ", predictedSessionStatus=" + predictedSessionStatus + ", feedbackStatus=" + feedbackStatus
                + ", ground='" + ground + '\'' + ", feedbackValue=" + feedbackValue + ", extendedField='"
                + extendedField + '\'' + '}';
    }
}
