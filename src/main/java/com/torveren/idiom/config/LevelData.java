/*
 * Carries one level between screens. The public constructor fills every field except candidates,
 * which setCandidates adds later. The object travels either as a Parcel, through writeToParcel and
 * CREATOR, or as a Serializable with the same public fields.
 */
package com.torveren.idiom.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One level: the idiom to guess, its picture (asset path) and explanation, the candidate characters
 * and whether it is unlocked (status 1) or locked (0). Parcelable for the game screen's intent,
 * Serializable for the level page's argument list.
 */
public class LevelData implements Parcelable, Serializable {
    /**
     * Kept fixed so that a serialized copy still reads back after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    public int levelId;
    public String answer;
    public String imageName;
    public String pinyin;
    public String explain;
    public String fromType;
    /**
     * Null after the public constructor until setCandidates is called.
     */
    public String candidates;
    public int status;

    public LevelData(int id, String answer, String imageName, String pinyin, String explain,
                     String fromType, int status) {
        this.levelId = id;
        this.answer = answer;
        this.imageName = imageName;
        this.pinyin = pinyin;
        this.explain = explain;
        this.fromType = fromType;
        this.status = status;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place but not the other shifts every later value.
     */
    protected LevelData(Parcel in) {
        levelId = in.readInt();
        answer = in.readString();
        imageName = in.readString();
        pinyin = in.readString();
        explain = in.readString();
        fromType = in.readString();
        candidates = in.readString();
        status = in.readInt();
    }

    public void setCandidates(String candidates) {
        this.candidates = candidates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(levelId);
        // A null string is written and read back as null, so an unset candidates survives the
        // trip.
        dest.writeString(answer);
        dest.writeString(imageName);
        dest.writeString(pinyin);
        dest.writeString(explain);
        dest.writeString(fromType);
        dest.writeString(candidates);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild a LevelData, or an array of them, from a
     * Parcel.
     */
    public static final Creator<LevelData> CREATOR = new Creator<LevelData>() {
        @Override
        public LevelData createFromParcel(Parcel in) {
            return new LevelData(in);
        }

        @Override
        public LevelData[] newArray(int size) {
            return new LevelData[size];
        }
    };
}
