package com.huawei.hiai.pdk.dataservice.orm.bean.brain;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsColumn;
import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsPrimaryKey;
import com.huawei.hiai.pdk.dataservice.orm.annotation.IdsTable;

/**
 * This class corresponds to the entities_easy_access database table, and is used to read and write data by creating
 * objects.
 */
@IdsTable(tableName = "entities_easy_access")
public class EasyAccessBean implements Parcelable {
    /**
     * id field constant.
     */
    public static final String ID = "_id";

    /**
     * tm field.
     */
    public static final String TM = "tm";

    /**
     * orig_text field.
     */
    public static final String ORIG_TEXT = "origText";

    /**
     * intent field.
     */
    public static final String INTENT = "intent";

    /**
     * scenes field.
     */
    public static final String SCENES = "scenes";

    /**
     * confidence field.
     */
    public static final String CONFIDENCE = "confidence";

    /**
     * freq field.
     */
    public static final String FREQ = "freq";

    /**
     * score field.
     */
    public static final String SCORE = "score";

    /**
     * group_id field.
     */
    public static final String GROUP_ID = "groupId";

    /**
     * extend_field field.
     */
    public static final String EXTEND_FIELD = "extendField";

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
     * orig_text field.
     */
    @IdsColumn(columnName = "origText")
    private String origText;

    /**
     * intent field.
     */
    @IdsColumn(columnName = "intent")
    private String intent;

    /**
     * scenes field.
     */
    @IdsColumn(columnName = "scenes")
    private String scenes;

    /**
     * confidence field.
     */
    @IdsColumn(columnName = "confidence")
    private int confidence;

    /**
     * freq field.
     */
    @IdsColumn(columnName = "freq")
    private long freq;

    /**
     * score field.
     */
    @IdsColumn(columnName = "score")
    private double score;

    /**
     * group_id field.
     */
    @IdsColumn(columnName = "groupId")
    private long groupId;

    /**
     * extend_field field.
     */
    @IdsColumn(columnName = "extendField")
    private String extendedField;

    /**
     * Construct a default object.
     */
    public EasyAccessBean() {
    }

    /**
     * Construct an object with parameters.
     *
     * @param tm        tm value.
     * @param origText  origText value.
     * @param intent    intent value.
     * @param confidence confidence value.
     * @param freq      freq value.
     * @param score     score value.
     * @param groupId   groupId value.
     */
    public EasyAccessBean(long tm, String origText, String intent, int confidence, long freq, double score, long groupId) {
        // The id field is left at 0 here, so the primary key can be assigned by auto-increment;
        // scenes and extendedField stay null until set.
        this.tm = tm;
        this.origText = origText;
        this.intent = intent;
        this.confidence = confidence;
        this.freq = freq;
        this.score = score;
        this.groupId = groupId;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or reordering a field on one side only would shift every later
     * value and misread the rest.
     */
    protected EasyAccessBean(Parcel in) {
        this.id = in.readLong();
        this.tm = in.readLong();
        // readString returns null where writeToParcel wrote a null string, so the nullable text
        // fields survive a round trip unchanged.
        this.origText = in.readString();
        this.intent = in.readString();
        this.scenes = in.readString();
        this.confidence = in.readInt();
        this.freq = in.readLong();
        // The double is read back bit for bit, so a score of NaN or infinity is kept as it was.
        this.score = in.readDouble();
        this.groupId = in.readLong();
        this.extendedField = in.readString();
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR when unparcelling, so it
     * must stay public static final and keep this name.
     */
    public static final Creator<EasyAccessBean> CREATOR = new Creator<EasyAccessBean>() {
        @Override
        public EasyAccessBean createFromParcel(Parcel in) {
            return new EasyAccessBean(in);
        }

        @Override
        public EasyAccessBean[] newArray(int size) {
            // The array elements start as null; the platform fills them when it reads a typed
            // array.
            return new EasyAccessBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // id first and extendedField last.
        dest.writeLong(id);
        dest.writeLong(tm);
        dest.writeString(origText);
        dest.writeString(intent);
        dest.writeString(scenes);
        dest.writeInt(confidence);
        dest.writeLong(freq);
        dest.writeDouble(score);
        dest.writeLong(groupId);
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
     * Get confidence
     *
     * @return confidence value.
     */
    public int getConfidence() {
        return confidence;
    }

    /**
     * Set confidence value
     *
     * @param confidence new confidence value
     */
    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /**
     * Get freq
     *
     * @return freq value.
     */
    public long getFreq() {
        return freq;
    }

    /**
     * Set freq value
     *
     * @param freq new freq value
     */
    public void setFreq(long freq) {
        this.freq = freq;
    }

    /**
     * Get score
     *
     * @return score value.
     */
    public double getScore() {
        return score;
    }

    /**
     * Set score value
     *
     * @param score new score value
     */
    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Get group_id
     *
     * @return group_id value.
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * Set group_id value
     *
     * @param groupId new group_id value
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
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
        // The text fields are quoted in the output, so an empty string shows as '' and a null one
        // as 'null'.
        return "EasyAccessBean{" +
                "id=" + id +
                ", tm=" + tm +
                ", origText='" + origText + '\'' +
                ", intent='" + intent + '\'' +
                ", scenes='" + scenes + '\'' +
                ", confidence=" + confidence +
                ", freq=" + freq +
                ", score=" + score +
                ", groupId=" + groupId +
                ", extendedField='" + extendedField + '\'' +
                '}';
    }
}
