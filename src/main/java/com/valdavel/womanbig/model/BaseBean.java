/*
 * Carries one list item's text, links, flags and analytics bundles, and lets it pass between
 * Android components as a Parcelable. Setters fill the fields, and a few getters turn null into an
 * empty string. writeToParcel and the Parcel constructor copy a fixed subset of fields in one
 * shared order, and CREATOR reads them back. Fields outside that subset, such as the analytics
 * bundles and events, the list type, the date and category flags and articleTitle, come back as
 * defaults after a parcel round trip.
 */
package com.valdavel.womanbig.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean implements Parcelable {
    /**
     * Analytics parameter bundles; they are not written to the parcel, so they are null on a copy
     * rebuilt from one.
     */
    private Bundle mGAMap, mGAMapP2;
    private String mGAEvent, mGAEventP2;
    private boolean mIsRead;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    private String articleTitle;
    private String mId, mTitle, mDate, mThumbUrl, mShareUrl, mItemType, mCategoryLabel,
            mCategory, mPushType, mLink, mKeepName, mTypeName, mTag, mActionType;
    private String mPrice, mPriceDiscount, myFaName, title_fa;
    /**
     * mIsVideo holds 1 or 0 through setIsVideo; mPosition is parceled but mListType is not, so an
     * unparceled copy has list type 0.
     */
    private int mIsVideo, mPosition, mListType;
    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public BaseBean() {
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getTitle_fa() {
        return title_fa;
    }

    public void setTitle_fa(String title_fa) {
        this.title_fa = title_fa;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public String getID() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }

    public String getThumbUrl() {
        // Returns an empty string instead of null, so callers can use the value without a null
        // check; getShareUrl and getPushType do the same.
        return mThumbUrl == null ? "" : mThumbUrl;
    }

    public String getShareUrl() {
        return mShareUrl == null ? "" : mShareUrl;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getCategoryLabel() {
        return mCategoryLabel;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getPushType() {
        return mPushType == null ? "" : mPushType;
    }

    public boolean getIsRead() {
        return false;
    }

    public String getGaEvent() {
        return mGAEvent;
    }

    public String getGaEventP2() {
        return mGAEventP2;
    }

    /**
     * True only when the stored int is exactly 1, which setIsVideo writes for true; a parcel
     * holding any other int reads as false.
     */
    public boolean getIsVideo() {
        return mIsVideo == 1;
    }

    /**
     * mIsDate starts true and mIsCategory false; neither is parceled, so an unparceled copy has
     * these defaults.
     */
    private boolean mIsDate = true;
    private boolean mIsCategory = false;

    public boolean getIsDate() {
        return mIsDate;
    }

    public boolean getIsCategory() {
        return mIsCategory;
    }

    public String getKeepName() {
        return mKeepName;
    }

    public String getLink() {
        return mLink;
    }

    public String getmPrice() {
        return mPrice;
    }

    public String getmPriceDiscount() {
        return mPriceDiscount;
    }

    public void setID(String mId) {
        this.mId = mId;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setThumbUrl(String mThumbUrl) {
        this.mThumbUrl = mThumbUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public void setItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public void setCategoryLabel(String mCategoryLabel) {
        this.mCategoryLabel = mCategoryLabel;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public void setPushType(String mPushType) {
        this.mPushType = mPushType;
    }

    public void setIsRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    public void setGaEvent(String mGAEvent) {
        this.mGAEvent = mGAEvent;
    }

    public void setGaEventP2(String mGAEventP2) {
        this.mGAEventP2 = mGAEventP2;
    }

    /**
     * Stores the flag as an int, 1 for true and 0 for false, which is the form writeToParcel
     * writes and getIsVideo tests.
     */
    public void setIsVideo(boolean isVideo) {
        if (isVideo) {
            this.mIsVideo = 1;
        } else {
            this.mIsVideo = 0;
        }
    }

    public void setIsDate(boolean mIsDate) {
        this.mIsDate = mIsDate;
    }

    public void setIsCategory(boolean mIsCategory) {
        this.mIsCategory = mIsCategory;
    }

    public void setKeepName(String mKeepName) {
        this.mKeepName = mKeepName;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setmPriceDiscount(String mPriceDiscount) {
        this.mPriceDiscount = mPriceDiscount;
    }


    public int getListType() {
        return mListType;
    }

    public void setListType(int mListType) {
        this.mListType = mListType;
    }


    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }


    @Override
    public String toString() {
        // Reads the raw fields, so nulls print as "null" even though getShareUrl would return an
        // empty string; for example, id 5 with no keepName or shareUrl gives "_track id:5,
        // keepName=null, shareurl=null".
        return String.format("_track id:%s, keepName=%s, shareurl=%s", mId, mKeepName, mShareUrl);
    }




    public String getContentType() {
        return mContentType;
    }

    private String mContentType;

    public Bundle getGaMap() {
        return mGAMap;
    }

    public Bundle getGaMapP2() {
        return mGAMapP2;
    }

    public void setGaMap(Bundle mGAMap) {
        this.mGAMap = mGAMap;
    }

    public void setGaMapP2(Bundle mGAMapP2) {
        this.mGAMapP2 = mGAMapP2;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getMyFaName() {
        return myFaName;
    }

    public void setMyFaName(String myFaName) {
        this.myFaName = myFaName;
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are held, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDate);
        dest.writeString(this.mShareUrl);
        dest.writeString(this.mCategory);
        dest.writeString(this.mCategoryLabel);
        dest.writeString(this.mPushType);
        dest.writeString(this.mItemType);
        dest.writeInt(this.mIsVideo);
        dest.writeString(this.mPrice);
        dest.writeString(this.mPriceDiscount);
        dest.writeString(this.mLink);
        dest.writeString(this.mKeepName);
        dest.writeString(this.mContentType);
        dest.writeString(this.title_fa);
        dest.writeInt(this.mPosition);
        dest.writeString(this.mTypeName);
        dest.writeString(this.mTag);
        dest.writeString(this.mActionType);
        dest.writeString(this.myFaName);
        dest.writeString(this.mThumbUrl);
    }

    /**
     * Mirrors writeToParcel field for field; only the strings and the two ints mIsVideo and
     * mPosition are restored, and every other field keeps its declared default.
     */
    protected BaseBean(Parcel in) {
        this.mId = in.readString();
        this.mTitle = in.readString();
        this.mDate = in.readString();
        this.mShareUrl = in.readString();
        this.mCategory = in.readString();
        this.mCategoryLabel = in.readString();
        this.mPushType = in.readString();
        this.mItemType = in.readString();
        this.mIsVideo = in.readInt();
        this.mPrice = in.readString();
        this.mPriceDiscount = in.readString();
        this.mLink = in.readString();
        this.mKeepName = in.readString();
        this.mContentType = in.readString();
        this.title_fa = in.readString();
        this.mPosition = in.readInt();
        this.mTypeName = in.readString();
        this.mTag = in.readString();
        this.mActionType = in.readString();
        this.myFaName = in.readString();
        this.mThumbUrl = in.readString();
    }

    /**
     * Builds an empty item tagged with a list type, leaving every other field at its default.
     */
    public BaseBean(int listType) {
        mListType = listType;
    }

    /**
     * Android uses this to rebuild BaseBean instances from a Parcel and to create typed arrays of
     * a given size.
     */
    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            return new BaseBean(source);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };


}
