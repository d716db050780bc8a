package com.huawei.hiai.vision.visionkit.barcode;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.vision.visionkit.common.CVLog;

import java.util.Arrays;

/**
 * This class represents a single barcode recognition result: its content
 * types and the structured content parsed from the barcode.
 */
public class Barcode {
    /**
     * Shared label text for building string output.
     */
    private static final String STR_TYPE = ", type=";

    /**
     * Log tag used by every nested clone fallback.
     */
    private static final String TAG = "Barcode";

    /**
     * The TYPE_ values describe what the content means, while the format constants below describe
     * how the barcode is drawn; the two sets overlap numerically and must not be mixed.
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * Single-feature information of the phone number barcode.
     */
    public static final int TYPE_PHONE = 1;

    /**
     * Identifies the single-feature information of geographical location
     * barcodes.
     */
    public static final int TYPE_GEO_POINT = 2;

    /**
     * Identifies a single-feature information of a URL barcode.
     */
    public static final int TYPE_URL = 3;

    /**
     * Identifies the single-feature information of the E-mail barcode.
     */
    public static final int TYPE_EMAIL = 4;

    /**
     * Identifies the single-feature information of the contact barcode.
     */
    public static final int TYPE_CONTACT_INFO = 5;

    /**
     * Single-feature information of the short message barcode.
     */
    public static final int TYPE_SMS = 6;

    /**
     * Single-feature information of schedule-type barcodes.
     */
    public static final int TYPE_CALENDAR_EVENT = 7;

    /**
     * Identifies the single-feature information of Wi-Fi barcodes.
     */
    public static final int TYPE_WIFI = 8;

    /**
     * Single-feature information for identifying simple word barcodes.
     */
    public static final int TYPE_TEXT = 9;

    /**
     * Single-feature information for identifying product barcodes.
     */
    public static final int TYPE_PRODUCT = 10;

    /**
     * Identifies the single-feature information of the ISBN barcode.
     */
    public static final int TYPE_ISBN = 11;


    /**
     * All barcode formats.
     */
    public static final int ALL_FORMATS = 0;

    /**
     * Aztec is a matrix code with a square finder pattern in the center.
     */
    public static final int AZTEC = 1;

    /**
     * Code128 is a kind of bar code with high density, capable of coding all
     * 128 ASCII characters. According to the difference of characters to be
     * encoded, application needs to be divided into Code A, Code B and Code C,
     * which are switched by control characters.
     */
    public static final int CODE_128 = 2;

    /**
     * Code 39 bar code is a kind of alpha-numeric bar code.
     */
    public static final int CODE_39 = 3;

    /**
     * Code93 uses a character set which is a subset of ASCII.
     */
    public static final int CODE_93 = 4;

    /**
     * Codabar barcode.
     */
    public static final int CODABAR = 5;

    /**
     * Data Matrix 2D Barcode.
     */
    public static final int DATA_MATRIX = 6;

    /**
     * EAN-13 product barcode.
     */
    public static final int EAN_13 = 7;

    /**
     * EAN-8, the short form of EAN-13.
     */
    public static final int EAN_8 = 8;

    /**
     * The Interleave 2 (2-of-5) code is a continuous digital barcode (including check digits). The length of the code is variable and consists of two groups
     * and a complete bar code. It must include an even number of digits.
     */
    public static final int ITF = 9;

    /**
     * Portable Data File, a portable data file, is a stack two-dimensional barcode commonly used to store some scanned characters, literal messages, or business data in one PDF417 2D barcode.
     */
    public static final int PDF417 = 10;

    /**
     * QR (Quick Response code) is a matrix two-dimensional barcode.
     */
    public static final int QR_CODE = 11;

    /**
     * Universal commodity code. UPCA is often used. Compressed UPCE.
     */
    public static final int UPC_A = 12;

    /**
     * Universal commodity code, compressed form.
     */
    public static final int UPC_E = 13;

    /**
     * Each entry is one of the TYPE_ constants; more than one type can apply to a single barcode,
     * and the structured field for each type may be null when absent.
     */
    @SerializedName("contentTypes")
    private int[] mContentTypes;

    @SerializedName("personName")
    private PersonName mPersonName;

    @SerializedName("phone")
    private Phone mPhone;

    @SerializedName("emailAddress")
    private EmailAddress mEmailAddress;

    @SerializedName("calendarDateTime")
    private CalendarDateTime mCalendarDateTime;

    @SerializedName("address")
    private Address mAddress;

    @SerializedName("geoPoint")
    private GeoPoint mGeoPoint;

    @SerializedName("url")
    private Url mUrl;

    @SerializedName("email")
    private Email mEmail;

    @SerializedName("contactInfo")
    private ContactInfo mContactInfo;

    @SerializedName("sms")
    private Sms mSms;

    @SerializedName("calendarEvent")
    private CalendarEvent mCalendarEvent;

    /**
     * The JSON key is "wiFi" with this casing.
     */
    @SerializedName("wiFi")
    private WiFi mWiFi;

    @SerializedName("text")
    private Text mText;

    @SerializedName("product")
    private Product mProduct;

    /**
     * The JSON key is "iSBN" with that exact casing; it must match the producer of the JSON.
     */
    @SerializedName("iSBN")
    private ISBN mISBN;

    /**
     * Default constructor.
     */
    public Barcode() {

    }

    /**
     * Barcode content type constructor.
     *
     * @param contentTypes [in] barcode content type
     */
    public Barcode(int[] contentTypes) {
        // Null is kept as null rather than turned into an empty array, so callers can tell "no
        // types given" from "zero types".
        if (contentTypes == null) {
            mContentTypes = null;
        } else {
            // Copies the array so that later changes by the caller do not reach this barcode.
            mContentTypes = Arrays.copyOf(contentTypes, contentTypes.length);
        }
    }

    static double setDouble(double value) {
        // Maps NaN and both infinities to 0.0 so a geographic coordinate never holds a non-finite
        // value; for example setDouble(Double.NaN) and setDouble(1.0 / 0) both give 0.0, while
        // -12.5 passes through unchanged.
        return Double.isNaN(value) || Double.isInfinite(value) ? 0.0 : value;
    }

    static <T> T[] copyArray(T[] array) {
        // Copies only the array, not its elements: the new array holds the same element
        // references, so changing a Phone inside it also changes the Phone seen through the source
        // array. A null array gives null, and an empty array gives a new empty array.
        return array == null ? null : Arrays.copyOf(array, array.length);
    }

    static int[] copyArray(int[] array) {
        // Primitive ints are copied by value, so the result is fully independent of the argument.
        return array == null ? null : Arrays.copyOf(array, array.length);
    }

    @Override
    public String toString() {
        // Nested objects are printed with their own toString, and arrays with Arrays.toString, so
        // null fields show as "null".
        return "Barcode{" + "mContentTypes=" + Arrays.toString(mContentTypes) + ", mPersonName=" + mPersonName
            + ", mPhone=" + mPhone + ", mEmailAddress=" + mEmailAddress + ", mCalendarDateTime=" + mCalendarDateTime
            + ", mAddress=" + mAddress + ", mGeoPoint=" + mGeoPoint + ", mUrl=" + mUrl + ", mEmail=" + mEmail
            + ", mContactInfo=" + mContactInfo + ", mSms=" + mSms + ", mCalendarEvent=" + mCalendarEvent + ", mWiFi="
            + mWiFi + ", mText=" + mText + ", mProduct=" + mProduct + ", mISBN=" + mISBN + '}';
    }

    /**
     * Return content information.
     *
     * @return the barcode content
     */
    public int[] getContentTypes() {
        // Hands out a copy so callers cannot change the stored content types through the returned
        // array.
        return mContentTypes == null ? null : mContentTypes.clone();
    }

    /**
     * Set content information.
     *
     * @param contentTypes Barcode content
     */
    public void setContentTypes(int[] contentTypes) {
        // A null argument clears the content types to null.
        this.mContentTypes = copyArray(contentTypes);
    }

    /**
     * Return the PersonName information.
     *
     * @return the PersonName
     */
    public PersonName getPersonName() {
        // Getters return a clone while setters store the passed object itself, so a caller that
        // keeps the object it passed to a setter can still change what this barcode holds.
        return mPersonName == null ? null : mPersonName.clone();
    }

    /**
     * Set as the PersonName information.
     *
     * @param personName person name information
     */
    public void setPersonName(PersonName personName) {
        // Stores the reference without copying, unlike setContentTypes.
        this.mPersonName = personName;
    }

    /**
     * Return phone information
     *
     * @return the phone
     */
    public Phone getPhone() {
        return mPhone == null ? null : mPhone.clone();
    }

    /**
     * Set phone information
     *
     * @param phone phone information
     */
    public void setPhone(Phone phone) {
        this.mPhone = phone;
    }

    /**
     * Return the email address
     *
     * @return the email address
     */
    public EmailAddress getEmailAddress() {
        return mEmailAddress == null ? null : mEmailAddress.clone();
    }

    /**
     * Set the email address
     *
     * @param emailAddress email address
     */
    public void setEmailAddress(EmailAddress emailAddress) {
        this.mEmailAddress = emailAddress;
    }

    /**
     * Get CalendarDateTime
     *
     * @return the calendar date time
     */
    public CalendarDateTime getCalendarDateTime() {
        return mCalendarDateTime == null ? null : mCalendarDateTime.clone();
    }

    /**
     * Set CalendarDateTime
     *
     * @param calendarDateTime Calendar DateTime
     */
    public void setCalendarDateTime(CalendarDateTime calendarDateTime) {
        this.mCalendarDateTime = calendarDateTime;
    }

    /**
     * Return address
     *
     * @return the address
     */
    public Address getAddress() {
        return mAddress == null ? null : mAddress.clone();
    }

    /**
     * Set the address
     *
     * @param address address
     */
    public void setAddress(Address address) {
        this.mAddress = address;
    }

    /**
     * Return geographical location
     *
     * @return the geographical location
     */
    public GeoPoint getGeoPoint() {
        return mGeoPoint == null ? null : mGeoPoint.clone();
    }

    /**
     * Set geographical location
     *
     * @param geoPoint Geographical location
     */
    public void setGeoPoint(GeoPoint geoPoint) {
        this.mGeoPoint = geoPoint;
    }

    /**
     * Return the URL of the web page
     *
     * @return the web address
     */
    public Url getUrl() {
        return mUrl == null ? null : mUrl.clone();
    }

    /**
     * Web address
     *
     * @param url Web page URL
     */
    public void setUrl(Url url) {
        this.mUrl = url;
    }

    /**
     * Return the mailbox information
     *
     * @return the mailbox information
     */
    public Email getEmail() {
        return mEmail == null ? null : mEmail.clone();
    }

    /**
     * Set Email
     *
     * @param email email information
     */
    public void setEmail(Email email) {
        this.mEmail = email;
    }

    /**
     * Return to contact information
     * @return the contact information
     */
    public ContactInfo getContactInfo() {
        return mContactInfo == null ? null : mContactInfo.clone();
    }

    /**
     * Set contact information
     *
     * @param contactInfo contact information
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.mContactInfo = contactInfo;
    }

    /**
     * Return the SMS information
     *
     * @return the SMS information
     */
    public Sms getSms() {
        return mSms == null ? null : mSms.clone();
    }

    /**
     * Set SMS information
     *
     * @param sms Send SMS information
     */
    public void setSms(Sms sms) {
        this.mSms = sms;
    }

    /**
     * Returns the calendar event information
     *
     * @return the calendar event information
     */
    public CalendarEvent getCalendarEvent() {
        return mCalendarEvent == null ? null : mCalendarEvent.clone();
    }

    /**
     * Set calendar event information
     *
     * @param calendarEvent Calendar event information
     */
    public void setCalendarEvent(CalendarEvent calendarEvent) {
        this.mCalendarEvent = calendarEvent;
    }

    /**
     * Barcode Wi-Fi settings
     *
     * @return Wi-Fi settings
     */
    public WiFi getWiFi() {
        return mWiFi == null ? null : mWiFi.clone();
    }

    /**
     * Set Wi-Fi settings
     *
     * @param wiFi Barcode Wi-Fi settings
     */
    public void setWiFi(WiFi wiFi) {
        this.mWiFi = wiFi;
    }

    /**
     * Return to the simple text
     *
     * @return the simple text
     */
    public Text getText() {
        return mText == null ? null : mText.clone();
    }

    /**
     * Set simple text
     *
     * @param text Simple text
     */
    public void setText(Text text) {
        this.mText = text;
    }

    /**
     * Return product id
     *
     * @return the product id
     */
    public Product getProduct() {
        return mProduct == null ? null : mProduct.clone();
    }

    /**
     * Set product id
     *
     * @param product product barcode information
     */
    public void setProduct(Product product) {
        this.mProduct = product;
    }

    /**
     * Return the isbn id
     *
     * @return the isbn
     */
    public ISBN getIsbn() {
        // May return null in two cases: no ISBN is set, or cloning it failed.
        return mISBN == null ? null : mISBN.clone();
    }

    /**
     * Set ISBN information
     *
     * @param ISBN  ISBN information
     */
    public void setIsbn(ISBN ISBN) {
        this.mISBN = ISBN;
    }

    /**
     * International Standard Book Number code
     */
    public static class ISBN implements Cloneable {
        @SerializedName("isbn")
        private String isbn;

        public ISBN() {
        }

        /**
         * International Standard Book Number code
         * @param isbn International Standard Book Number code
         */
        public ISBN(String isbn) {
            this.isbn = isbn;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        @Override
        public String toString() {
            return "ISBN{" + "isbn='" + isbn + '\'' + '}';
        }

        @Override
        public ISBN clone() {
            try {
                // super.clone() copies fields one by one; with only a String field the copy shares
                // nothing that can change.
                return (ISBN) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "ISBN CloneNotSupportedException" + e.getMessage());
            }

            // Unlike the other nested types, which fall back to a new empty instance, this clone
            // returns null when cloning fails, so getIsbn can return null even when an ISBN is
            // set.
            return null;
        }
    }

    /**
     * Product id information.
     */
    public static class Product implements Cloneable {
        @SerializedName("productId")
        private String productId;

        @SerializedName("normalizedProductId")
        private String normalizedProductId;

        public Product() {
        }

        /**
         * Product id information
         *
         * @param productId           product id
         * @param normalizedProductId Normalizing a single product ID
         */
        public Product(String productId, String normalizedProductId) {
            this.productId = productId;
            this.normalizedProductId = normalizedProductId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getNormalizedProductId() {
            return normalizedProductId;
        }

        public void setNormalizedProductId(String normalizedProductId) {
            this.normalizedProductId = normalizedProductId;
        }

        @Override
        public String toString() {
            return "Product{" + "productId='" + productId + '\'' + ", normalizedProductId='" + normalizedProductId
                + '\'' + '}';
        }

        @Override
        public Product clone() {
            try {
                return (Product) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Product CloneNotSupportedException" + e.getMessage());
            }

            // Returns an empty Product rather than null when cloning fails, so callers of
            // getProduct get a non-null object whenever a product is set.
            return new Product();
        }
    }

    /**
     * Plain text information.
     */
    public static class Text implements Cloneable {
        /**
         * Chinese
         */
        public static final int CN = 1;

        /**
         * English
         */
        public static final int EN = 2;

        @SerializedName("text")
        private String text;

        /**
         * Expected to hold CN or EN; 0 is the default when the JSON omits the key.
         */
        @SerializedName("languageType")
        private int languageType;

        public Text() {
        }

        /**
         * Plain text information
         *
         * @param text         text
         * @param languageType Plain text language type ({@link #CN}) ({@link #EN})
         */
        public Text(String text, int languageType) {
            this.text = text;
            // The language type is stored without checking that it is CN or EN.
            this.languageType = languageType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getLanguageType() {
            return languageType;
        }

        public void setLanguageType(int languageType) {
            this.languageType = languageType;
        }

        @Override
        public String toString() {
            return "Text{" + "text='" + text + '\'' + ", languageType=" + languageType + '}';
        }

        @Override
        public Text clone() {
            try {
                // Both fields are immutable or primitive, so the copy is independent of the
                // original.
                return (Text) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Text CloneNotSupportedException" + e.getMessage());
            }

            // Falls back to an empty Text whose languageType is 0, a value that is neither CN nor
            // EN.
            return new Text();
        }
    }

    /**
     * Wi - Fi Settings Information
     */
    public static class WiFi implements Cloneable {
        /**
         * encryptionType is meant to hold one of these three values; 0, the default for a new
         * instance, means none was set.
         */
        public static final int OPEN = 1;

        public static final int WPA = 2;

        public static final int WEP = 3;

        /**
         * The SerializedName values are the JSON keys used by Gson, so renaming a Java field is
         * safe but changing a key breaks parsing of existing results.
         */
        @SerializedName("ssid")
        private String ssid;

        @SerializedName("encryptionType")
        private int encryptionType;

        @SerializedName("password")
        private String password;

        @SerializedName("isHidden")
        private boolean isHidden;

        @SerializedName("identity")
        private String identity;

        @SerializedName("anonymousIdentity")
        private String anonymousIdentity;

        @SerializedName("eapMethod")
        private String eapMethod;

        @SerializedName("phase2Method")
        private String phase2Method;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public int getEncryptionType() {
            return encryptionType;
        }

        public void setEncryptionType(int encryptionType) {
            this.encryptionType = encryptionType;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public void setHidden(boolean hidden) {
            isHidden = hidden;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getAnonymousIdentity() {
            return anonymousIdentity;
        }

        public void setAnonymousIdentity(String anonymousIdentity) {
            this.anonymousIdentity = anonymousIdentity;
        }

        public String getEapMethod() {
            return eapMethod;
        }

        public void setEapMethod(String eapMethod) {
            this.eapMethod = eapMethod;
        }

        public String getPhase2Method() {
            return phase2Method;
        }

        public void setPhase2Method(String phase2Method) {
            this.phase2Method = phase2Method;
        }

        @Override
        public String toString() {
            return "WiFi{" + "ssid='" + ssid + '\'' + ", encryptionType=" + encryptionType + ", password='" + password
                + '\'' + ", hidden=" + isHidden + ", identity='" + identity + '\'' + ", anonymousIdentity='"
                + anonymousIdentity + '\'' + ", eapMethod='" + eapMethod + '\'' + ", phase2Method='" + phase2Method
                + '\'' + '}';
        }

        @Override
        public WiFi clone() {
            try {
                // All fields are Strings, ints or booleans, so the copy is independent of the
                // original.
                return (WiFi) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "WiFi CloneNotSupportedException" + e.getMessage());
            }

            // The fallback WiFi has encryptionType 0, which matches none of OPEN, WPA or WEP.
            return new WiFi();
        }
    }

    /**
     * Calendar event information
     */
    public static class CalendarEvent implements Cloneable {
        @SerializedName("summary")
        private String summary;

        @SerializedName("start")
        private CalendarDateTime start;

        @SerializedName("isAllDay")
        private boolean isAllDay;

        @SerializedName("end")
        private CalendarDateTime end;

        @SerializedName("isEndAllDay")
        private boolean isEndAllDay;

        @SerializedName("organizer")
        private String organizer;

        @SerializedName("attendees")
        private String[] attendees;

        @SerializedName("description")
        private String description;

        @SerializedName("location")
        private String location;

        @SerializedName("geoPoint")
        private GeoPoint geoPoint;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public CalendarDateTime getStart() {
            // Returns a clone so the caller cannot change the stored start time through the
            // result.
            return start == null ? null : start.clone();
        }

        public void setStart(CalendarDateTime start) {
            this.start = start;
        }

        public boolean isAllDay() {
            return isAllDay;
        }

        public void setAllDay(boolean allDay) {
            isAllDay = allDay;
        }

        public CalendarDateTime getEnd() {
            return end == null ? null : end.clone();
        }

        public void setEnd(CalendarDateTime end) {
            this.end = end;
        }

        public boolean isEndAllDay() {
            return isEndAllDay;
        }

        public void setEndAllDay(boolean endAllDay) {
            isEndAllDay = endAllDay;
        }

        public String getOrganizer() {
            return organizer;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public String[] getAttendees() {
            // Copies the array only; the String elements are immutable, so this copy is
            // independent.
            return attendees == null ? null : Arrays.copyOf(attendees, attendees.length);
        }

        public void setAttendees(String[] attendees) {
            // Copies on the way in so the caller's array can change without touching this event.
            this.attendees = copyArray(attendees);
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public GeoPoint getGeoPoint() {
            return geoPoint == null ? null : geoPoint.clone();
        }

        public void setGeoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
        }

        @Override
        public String toString() {
            return "CalendarEvent{" + "summary='" + summary + '\'' + ", start=" + start + ", allDay=" + isAllDay
                + ", end=" + end + ", endAllDay=" + isEndAllDay + ", organizer='" + organizer + '\'' + ", attendees="
                + Arrays.toString(attendees) + ", description='" + description + '\'' + ", location='" + location + '\''
                + ", geoPoint=" + geoPoint + '}';
        }

        @Override
        public CalendarEvent clone() {
            try {
                // The copy shares start, end, geoPoint and the attendees array with the original,
                // since super.clone() copies references only.
                return (CalendarEvent) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "CalendarEvent CloneNotSupportedException" + e.getMessage());
            }

            return new CalendarEvent();
        }
    }

    /**
     * Send SMS information
     */
    public static class Sms implements Cloneable {
        @SerializedName("phones")
        private Phone[] phones;

        @SerializedName("vias")
        private String[] vias;

        @SerializedName("subject")
        private String subject;

        @SerializedName("message")
        private String message;

        public Sms() {
        }

        /**
         * Send SMS information
         * @param phones phones
         * @param vias channels used to send the message
         * @param subject subject
         * @param message message
         */
        public Sms(Phone[] phones, String[] vias, String subject, String message) {
            // Arrays are copied on the way in so the caller's array and this object's array can
            // change independently.
            this.phones = copyArray(phones);
            this.vias = copyArray(vias);
            this.subject = subject;
            this.message = message;
        }

        public Phone[] getPhones() {
            // Returns a copy of the array; the Phone elements inside are the same objects as the
            // stored ones.
            return copyArray(phones);
        }

        public void setPhones(Phone[] phones) {
            // Copies the array only; the Phone objects stay shared with the caller.
            this.phones = copyArray(phones);
        }

        public String[] getVias() {
            return copyArray(vias);
        }

        public void setVias(String[] vias) {
            this.vias = copyArray(vias);
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Sms{" + "phones=" + Arrays.toString(phones) + ", vias=" + Arrays.toString(vias) + ", subject='"
                + subject + '\'' + ", message='" + message + '\'' + '}';
        }

        @Override
        public Sms clone() {
            try {
                // The copy shares the phones and vias arrays with the original; a later setter on
                // either object replaces its own array only, but writing into an element of a
                // shared array affects both.
                return (Sms) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Sms CloneNotSupportedException" + e.getMessage());
            }

            return new Sms();
        }
    }

    /**
     * Contact information
     */
    public static class ContactInfo implements Cloneable {
        @SerializedName("person")
        private PersonName person;

        @SerializedName("phones")
        private Phone[] phones;

        @SerializedName("emails")
        private EmailAddress[] emails;

        @SerializedName("instantMessenger")
        private String instantMessenger;

        @SerializedName("note")
        private String note;

        @SerializedName("addresses")
        private Address[] addresses;

        @SerializedName("org")
        private String org;

        @SerializedName("birthday")
        private String birthday;

        @SerializedName("title")
        private String title;

        @SerializedName("urls")
        private Url[] urls;

        public ContactInfo() {
        }

        public PersonName getPerson() {
            // This getter returns the stored PersonName itself, not a clone, so changes to the
            // result affect this contact.
            return person;
        }

        public void setPerson(PersonName person) {
            this.person = person;
        }

        public Phone[] getPhones() {
            // Copies the array; the Phone elements are the same objects as the stored ones.
            return phones == null ? null : Arrays.copyOf(phones, phones.length);
        }

        public void setPhones(Phone[] phones) {
            // Copies the array only; the Phone objects stay shared with the caller.
            this.phones = copyArray(phones);
        }

        public EmailAddress[] getEmails() {
            return emails == null ? null : Arrays.copyOf(emails, emails.length);
        }

        public void setEmails(EmailAddress[] emails) {
            this.emails = copyArray(emails);
        }

        public String getInstantMessenger() {
            return instantMessenger;
        }

        public void setInstantMessenger(String instantMessenger) {
            this.instantMessenger = instantMessenger;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Address[] getAddresses() {
            return addresses == null ? null : Arrays.copyOf(addresses, addresses.length);
        }

        public void setAddresses(Address[] addresses) {
            this.addresses = copyArray(addresses);
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Url[] getUrls() {
            return urls == null ? null : Arrays.copyOf(urls, urls.length);
        }

        public void setUrls(Url[] urls) {
            this.urls = copyArray(urls);
        }

        @Override
        public String toString() {
            return "ContactInfo{" + "person=" + person + ", phones=" + Arrays.toString(phones) + ", emails="
                + Arrays.toString(emails) + ", instantMessenger='" + instantMessenger + '\'' + ", note='" + note
                + '\'' + ", addresses=" + Arrays.toString(addresses) + ", org='" + org + '\'' + ", birthday='"
                + birthday + '\'' + ", title='" + title + '\'' + ", urls=" + Arrays.toString(urls) + '}';
        }

        @Override
        protected ContactInfo clone() {
            try {
                // The copy shares the person object and every array with the original.
                return (ContactInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "ContactInfo CloneNotSupportedException" + e.getMessage());
            }

            return new ContactInfo();
        }
    }

    /**
     * Mailbox information
     */
    public static class Email implements Cloneable {
        @SerializedName("tos")
        private EmailAddress[] tos;
        @SerializedName("ccs")
        private EmailAddress[] ccs;
        @SerializedName("bccs")
        private EmailAddress[] bccs;
        @SerializedName("subject")
        private String subject;
        @SerializedName("body")
        private String body;

        public EmailAddress[] getTos() {
            // A null list gives null rather than an empty array.
            return copyArray(tos);
        }

        public void setTos(EmailAddress[] tos) {
            // Copies the array only; the EmailAddress objects stay shared with the caller.
            this.tos = copyArray(tos);
        }

        public EmailAddress[] getCcs() {
            return copyArray(ccs);
        }

        public void setCcs(EmailAddress[] ccs) {
            this.ccs = copyArray(ccs);
        }

        public EmailAddress[] getBccs() {
            return copyArray(bccs);
        }

        public void setBccs(EmailAddress[] bccs) {
            this.bccs = copyArray(bccs);
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        @Override
        public String toString() {
            return "Email{" + "tos=" + Arrays.toString(tos) + ", ccs=" + Arrays.toString(ccs) + ", bccs="
                + Arrays.toString(bccs) + ", subject='" + subject + '\'' + ", body='" + body + '\'' + '}';
        }

        @Override
        public Email clone() {
            try {
                // The copy shares the tos, ccs and bccs arrays with the original.
                return (Email) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Email CloneNotSupportedException" + e.getMessage());
            }

            return new Email();
        }
    }

    /**
     * URL
     */
    public static class Url implements Cloneable {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public Url() {
        }

        /**
         * UrL information
         * @param title title
         * @param url url link
         */
        public Url(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Url{" + "title='" + title + '\'' + ", url='" + url + '\'' + '}';
        }

        @Override
        public Url clone() {
            try {
                // Both fields are Strings, so the copy is independent of the original.
                return (Url) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Url CloneNotSupportedException" + e.getMessage());
            }

            return new Url();
        }
    }

    /**
     * Geographical location information
     */
    public static class GeoPoint implements Cloneable {
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("altitude")
        private double altitude;

        @SerializedName("query")
        private String query;

        public GeoPoint() {
        }

        /**
         * Geographical location information
         * @param latitude latitude
         * @param longitude longitude
         * @param altitude altitude
         * @param query query
         */
        public GeoPoint(double latitude, double longitude, double altitude, String query) {
            // The constructor stores its values as given, without the setDouble filtering the
            // setters apply, so NaN or infinity passed here is kept.
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.query = query;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            // Non-finite input is stored as 0.0, so a later read cannot tell a NaN latitude from a
            // real latitude of zero.
            this.latitude = setDouble(latitude);
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = setDouble(longitude);
        }

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = setDouble(altitude);
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public String toString() {
            return "GeoPoint{" + "latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude
                + ", query='" + query + '\'' + '}';
        }

        @Override
        public GeoPoint clone() {
            try {
                // All three coordinates are primitives and query is a String, so this copy shares
                // nothing that can change.
                return (GeoPoint) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "GeoPoint CloneNotSupportedException" + e.getMessage());
            }

            return new GeoPoint();
        }
    }

    /**
     * Address data with its address type
     *
     * @see #UNKNOWN
     * @see #WORK
     * @see #HOME
     * @see #VOICE
     * @see #CELL
     * @see #PREF
     */
    public static class Address implements Cloneable {
        /**
         * Unknown type
         */
        public static final int UNKNOWN = 0;

        /**
         * Working address
         */
        public static final int WORK = 1;

        /**
         * Cellular address
         */
        public static final int CELL = 2;

        /**
         * Preferred address
         */
        public static final int PREF = 3;

        /**
         * Home address
         */
        public static final int HOME = 4;

        /**
         * Voice address
         */
        public static final int VOICE = 5;

        @SerializedName("address")
        private String address;

        @SerializedName("type")
        private int type;

        public Address() {
        }

        /**
         * Address type
         *
         * @param address address
         * @param type    address type
         *                <p>
         *                The correspondence with type is as follows.
         *                0:{@link #UNKNOWN}
         *                1:{@link #WORK}
         *                2:{@link #CELL}
         *                3:{@link #PREF}
         *                4:{@link #HOME}
         *                5:{@link #VOICE}
         */
        public Address(String address, int type) {
            this.address = address;
            // The type is stored without range checking.
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Address{" + "address='" + address + '\'' + ", type=" + type + '}';
        }

        @Override
        public Address clone() {
            try {
                // Both fields are immutable or primitive, so the copy is independent of the
                // original.
                return (Address) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Address CloneNotSupportedException" + e.getMessage());
            }

            return new Address();
        }
    }

    /**
     * Calendar datetime information
     */
    public static class CalendarDateTime implements Cloneable {
        @SerializedName("utcTime")
        private long utcTime;

        public long getUtcTime() {
            return utcTime;
        }

        public void setUtcTime(long utcTime) {
            this.utcTime = utcTime;
        }

        @Override
        public String toString() {
            return "CalendarDateTime{" + "utcTime=" + utcTime + '}';
        }

        @Override
        public CalendarDateTime clone() {
            try {
                // The only field is a primitive long, so the copy is fully independent.
                return (CalendarDateTime) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "CalendarDateTime CloneNotSupportedException" + e.getMessage());
            }

            return new CalendarDateTime();
        }
    }

    /**
     * Mail address with a type tag identifying the kind of address.
     */
    public static class EmailAddress implements Cloneable {
        /**
         * Default constructor.
         */
        public EmailAddress() {
        }

        /**
         * Basic information of the email.
         *
         * @param address  email address.
         * @param type     Email address type.
         */
        public EmailAddress(String address, int type) {
            this.address = address;
            this.type = type;
        }

        @SerializedName("address")
        private String address;

        /**
         * The meaning of each type value is not fixed by constants in this class; it is stored as
         * received.
         */
        @SerializedName("type")
        private int type;

        @Override
        public String toString() {
            return "EmailAddress{" + "address='" + address + '\'' + ", type=" + type + '}';
        }

        /**
         * Obtains the mailbox address.
         *
         * @return the email address
         */
        public String getAddress() {
            return address;
        }

        /**
         * Sets the mailbox address.
         *
         * @param address email address
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Obtains the email address type.
         *
         * @return email address type integer identifier
         */
        public int getType() {
            return type;
        }

        /**
         * Set the mailbox address type.
         *
         * @param type [in] email address type integer identifier
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public EmailAddress clone() {
            try {
                // Both fields are immutable or primitive, so the copy is independent of the
                // original.
                return (EmailAddress) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "EmailAddress CloneNotSupportedException" + e.getMessage());
            }

            return new EmailAddress();
        }
    }

    /**
     * Phone number with a type tag identifying its kind.
     *
     * @see #UNKNOWN
     * @see #WORK
     * @see #HOME
     * @see #FAX
     * @see #MOBILE
     */
    public static class Phone implements Cloneable {
        /**
         * unknown
         */
        public static final int UNKNOWN = 0;
        /**
         * workplace
         */
        public static final int WORK = 1;
        /**
         * family
         */
        public static final int HOME = 2;
        /**
         * fax
         */
        public static final int FAX = 3;
        /**
         * mobile
         */
        public static final int MOBILE = 4;

        /**
         * number
         */
        @SerializedName("number")
        private String number;
        /**
         * type
         */
        @SerializedName("type")
        private int type;

        /**
         * Phone number information
         */
        public Phone() {

        }


        /**
         * Phone number information
         * @param number bar code recognition results of phone number string
         * @param type type of phone number
         *             0 : {@link #UNKNOWN}
         *             1 : {@link #WORK}
         *             2 : {@link #HOME}
         *             3 : {@link #FAX}
         *             4 : {@link #MOBILE}
         */
        public Phone(String number, int type) {
            this.number = number;
            // The type is stored without range checking; values outside 0 to 4 are kept as given.
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Phone{" + "number='" + number + '\'' + ", type=" + type + '}';
        }

        @Override
        public Phone clone() {
            try {
                // Number is a String and type is an int, so this copy shares nothing that can
                // change.
                return (Phone) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "Phone CloneNotSupportedException" + e.getMessage());
            }

            return new Phone();
        }
    }

    /**
     * Barcode identifies personal information, including name, nickname, pronunciation, etc.
     */
    public static class PersonName implements Cloneable {
        /**
         * Full name.
         */
        @SerializedName("name")
        private String name;

        /**
         * nickname
         */
        @SerializedName("nickname")
        private String nickname;

        /**
         * pronunciation
         */
        @SerializedName("pronunciation")
        private String pronunciation;

        /**
         * Default constructor.
         */
        public PersonName() {

        }

        /**
         * @param name          name
         * @param nickname      nickname
         * @param pronunciation pronunciation
         */
        public PersonName(String name, String nickname, String pronunciation) {
            this.name = name;
            this.nickname = nickname;
            this.pronunciation = pronunciation;
        }

        @Override
        public String toString() {
            return "PersonName{" + "name='" + name + '\'' + ", nickname='" + nickname + '\'' + ", pronunciation='"
                + pronunciation + '\'' + '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(String pronunciation) {
            this.pronunciation = pronunciation;
        }

        @Override
        public PersonName clone() {
            try {
                // All three fields are Strings, so the copy shares nothing that can change.
                return (PersonName) super.clone();
            } catch (CloneNotSupportedException e) {
                CVLog.e(TAG, "PersonName CloneNotSupportedException" + e.getMessage());
            }

            return new PersonName();
        }

    }
}
