/*
 * Carries an item's shared display fields (title, description, icon, banner, type and tag) and
 * makes them Parcelable so they can be passed between Android components. writeToParcel and
 * CREATOR.readBean form one layout of four strings followed by two ints. The two must list the
 * fields in the same order.
 */
package com.ixvoro.cash.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean implements Parcelable {

    private String mTitle;
    private String mDescription;
    private String mIcon;
    private String mBanner;
    private int mType;
    private int mTag;

    /**
     * Android uses this creator to rebuild a BaseBean from a Parcel. A subclass that declares its
     * own CREATOR hides this one.
     */
    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return readBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return newBeanArray(size);
        }

        // Reads in exactly the order writeToParcel writes: title, description, icon, banner, type,
        // tag. Reordering either side shifts every later value into the wrong field.
        public BaseBean readBean(Parcel in) {
            BaseBean bean = new BaseBean();
            bean.mTitle = in.readString();
            bean.mDescription = in.readString();
            bean.mIcon = in.readString();
            bean.mBanner = in.readString();
            bean.mType = in.readInt();
            bean.mTag = in.readInt();
            return bean;
        }

        public BaseBean[] newBeanArray(int size) {
            return new BaseBean[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getBanner() {
        return mBanner;
    }

    public int getType() {
        return mType;
    }

    public int getTag() {
        return mTag;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public void setBanner(String banner) {
        this.mBanner = banner;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setTag(int tag) {
        this.mTag = tag;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mIcon);
        dest.writeString(mBanner);
        dest.writeInt(mType);
        dest.writeInt(mTag);
    }

    @Override
    public String toString() {
        // This debug text prints tag before type, the reverse of the parcel order; a null string
        // shows as the word null.
        return "mTitle = " +mTitle +";"
                +"mDescription = " +mDescription +";"
                +"mIcon = " +mIcon +";"
                +"mBanner = " +mBanner +";"
                +"mTag = " +mTag +";"
                +"mType = " +mType +";";

    }
}
