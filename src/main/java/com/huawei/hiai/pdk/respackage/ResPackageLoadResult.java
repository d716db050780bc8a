package com.huawei.hiai.pdk.respackage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 * Resource package loading result information
 * This class is clearly identified information related to resource package loading results, including the
 * resource package unique identifier, loading results, detailed information about the resource package, and
 * the resource package file storage path
 *
 * <b>This class inherits Parcelable interface for inter-process data transfer through binder</b>
 * <p><b>Specifies that the class mode is:
 * {@code
 * public class ResPackageLoadResult implements Parcelable
 * }</b>
 * </pre>
 */
public class ResPackageLoadResult implements Parcelable {
    private String resId;
    private int resultCode;
    private String resVersion;
    private String resUrl;
    private String domain;
    private long resSize;
    private String resFilePath;

    /**
     * Constructor
     */
    public ResPackageLoadResult() {
    }

    /**
     * Constructor
     *
     * @param in parcel
     */
    protected ResPackageLoadResult(Parcel in) {
        // Read order must match writeToParcel exactly, which is not the field declaration order:
        // resId, resFilePath, resVersion, resUrl, domain, resSize, resultCode.
        resId = in.readString();
        resFilePath = in.readString();
        resVersion = in.readString();
        resUrl = in.readString();
        domain = in.readString();
        resSize = in.readLong();
        resultCode = in.readInt();
    }

    /**
     * Used by the callback stub to rebuild result lists received over binder.
     */
    public static final Creator<ResPackageLoadResult> CREATOR = new Creator<ResPackageLoadResult>() {
        @Override
        public ResPackageLoadResult createFromParcel(Parcel in) {
            return new ResPackageLoadResult(in);
        }

        @Override
        public ResPackageLoadResult[] newArray(int size) {
            return new ResPackageLoadResult[size];
        }
    };

    /**
     * Get resource package unique identifier
     *
     * @return Resource package file unique identifier
     */
    public String getResId() {
        return resId;
    }

    /**
     * Set resource package unique identifier
     *
     * @param resId the resId to set
     */
    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * Get resource package load status
     *
     * @return Resource package loading result status information
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Set resource package load status
     *
     * @param resultCode the resultCode to set
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Get resource package version
     *
     * @return Resource package version information
     */
    public String getResVersion() {
        return resVersion;
    }

    /**
     * Set resource package version
     *
     * @param resVersion the resVersion to set
     */
    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    /**
     * Get download address
     *
     * @return Download url address
     */
    public String getResUrl() {
        return resUrl;
    }

    /**
     * Set download address
     *
     * @param resUrl the resUrl to set
     */
    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    /**
     * Get domain
     *
     * @return Domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Set domain
     *
     * @param domain the domain to set
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Get resource package size
     *
     * @return Resource file size (bytes)
     */
    public long getResSize() {
        return resSize;
    }

    /**
     * Set resource package size
     *
     * @param resSize the resSize to set
     */
    public void setResSize(long resSize) {
        this.resSize = resSize;
    }

    /**
     * Get resource package file storage path
     *
     * @return Resource package file storage path
     */
    public String getResFilePath() {
        return resFilePath;
    }

    /**
     * Set resource package file storage path
     *
     * @param resFilePath the resFilePath to set
     */
    public void setResFilePath(String resFilePath) {
        this.resFilePath = resFilePath;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(resFilePath);
        dest.writeString(resVersion);
        dest.writeString(resUrl);
        dest.writeString(domain);
        dest.writeLong(resSize);
        dest.writeInt(resultCode);
    }
}
