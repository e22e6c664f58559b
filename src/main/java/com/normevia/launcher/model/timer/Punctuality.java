/*
 * Parcelable record of a timed event: a Command, a time and an interval in milliseconds, and hour,
 * minute, second and weekday fields. The Parcel constructor and writeToParcel must use the same
 * field order. CREATOR rebuilds instances through that constructor, which is how the alarm
 * receivers get one from the "punctuality" extra.
 */
package com.normevia.launcher.model.timer;

import android.os.Parcel;
import android.os.Parcelable;

import com.normevia.withu.assistant.Command;

/**
 * 定时事件
 */

public class Punctuality implements Parcelable {
    /**
     * 事件
     */
    public Command command;
    /**
     * 时间间隔
     */
    public long intervalMillis;
    public long timeMillis;
    /**
     * 小时
     */
    public int hour;
    /**
     * 分钟
     */
    public int minute;
    /**
     * 秒
     */
    public int second;
    /**
     * 星期
     */
    public int weekday;

    public Punctuality() {
    }

    /**
     * Reads in the order writeToParcel writes: timeMillis, hour, minute, second, weekday,
     * intervalMillis, then command. Adding or moving a field in one method without the other
     * misreads every value after it.
     */
    protected Punctuality(Parcel in) {
        timeMillis = in.readLong();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        weekday = in.readInt();
        intervalMillis = in.readLong();
        command = in.readParcelable(Command.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For hour 8, minute 30, second 0 and weekday 1 this starts "8:30:0:1 time:", followed by
        // the two long values and the command's own string.
        return hour + ":" + minute + ":" + second + ":" + weekday + " time:" + timeMillis + " interval:" + intervalMillis + " commond:" + command;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeMillis);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(weekday);
        dest.writeLong(intervalMillis);
        dest.writeParcelable(command, flags);
    }

    public static final Creator<Punctuality> CREATOR = new Creator<Punctuality>() {
        @Override
        public Punctuality createFromParcel(Parcel in) {
            return new Punctuality(in);
        }

        @Override
        public Punctuality[] newArray(int size) {
            return new Punctuality[size];
        }
    };
}
