package com.navercorp.nng.android.sdk.api.entity.paging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 페이징 정보를 갖는 items 를 저장한다.
 * 
 */
public class Pageable<T> implements Parcelable {
    /**
     * Only paging and totalCount go through the parcel, so an instance recreated here has data
     * left null.
     */
    public static final Creator<Pageable> CREATOR = new Creator<Pageable>() {
        public Pageable createFromParcel(Parcel in) {
            return new Pageable(in);
        }

        public Pageable[] newArray(int size) {
            return new Pageable[size];
        }
    };

    /** The Paging. */
    public Paging paging;

    /** The Items. */
    @SerializedName(value = "data", alternate = "default")
    public List<T> data;
    
    /**
     * Either JSON key "totalCount" or "total" fills this field.
     */
    @SerializedName(value = "totalCount", alternate = "total")
    public int totalCount;

    /**
     * Instantiates a new Pageable on {@link Parcel}.
     * 
     * @param in the {@link Parcel}
     */
    public Pageable(Parcel in) {
        // The read order must match writeToParcel: paging first, then totalCount. Changing either
        // side alone shifts every later value.
        this.paging = (Paging) in.readSerializable();
        this.totalCount = in.readInt();
    }

    /**
     * Instantiates a new Pageable with {@link List} &#60;{@link T}&#62; items and {@link Paging} paging.
     * 
     * @param data the {@link List} &#60;{@link T}&#62; list
     * @param paging the {@link Paging} paging
     * @param totalCount the total count for pageable data
     */
    public Pageable(List<T> data, Paging paging, int totalCount) {
        this.data = data;
        this.paging = paging;
        this.totalCount = totalCount;
    }

    /**
     * Describe contents int.
     * 
     * @return the int
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Gets items.
     * @return the items
     */
    public List<T> getItems() {
        return this.data;
    }

    /**
     * Gets paging.
     * 
     * @return the paging
     */
    public Paging getPaging() {
        return this.paging;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Write to parcel.
     * 
     * @param dest the dest
     * @param flags the flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with Pageable(Parcel): paging as a Serializable, then totalCount
        // as an int.
        dest.writeSerializable(getPaging());
        dest.writeInt(totalCount);
    }
}
