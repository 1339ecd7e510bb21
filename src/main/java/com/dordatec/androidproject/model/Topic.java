/*
 * Parcelable topic record holding content text, id, article count and heat, so it can be written
 * to and rebuilt from an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * the four fields in the same order.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {

    public String topicContent;//话题内容
    public int topicId;//话题ID
    public int topicNumber; //文章个数
    public int heat; //话题热度

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getTopicNumber() {
        return topicNumber;
    }

    public void setTopicNumber(int topicNumber) {
        this.topicNumber = topicNumber;
    }

    public Topic() {
    }

    public Topic(String topicContent, int topicId, int topicNumber, int heat) {
        this.topicContent = topicContent;
        this.topicId = topicId;
        this.topicNumber = topicNumber;
        this.heat = heat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicContent);
        dest.writeInt(this.topicId);
        dest.writeInt(this.topicNumber);
        dest.writeInt(this.heat);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }

        @Override
        public Topic createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads come in written order (content,
            // id, number, heat) and line up with the constructor parameters. Reordering fields in
            // one place without the other shifts values into the wrong fields.
            return new Topic(source.readString(), source.readInt(), source.readInt(), source.readInt());
        }
    };
}
