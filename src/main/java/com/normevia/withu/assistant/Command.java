/*
 * Carries one assistant command between Android components as a Parcelable. It writes a flag,
 * doWhat, a string-keyed map of Parcelables, then action, what and text. The Parcel constructor
 * must read these in exactly the order writeToParcel writes them, so a new field has to go at the
 * same position in both. CREATOR hands parcels to that constructor, while the no-arg and
 * five-argument constructors leave params and extras null.
 */
package com.normevia.withu.assistant;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Command implements Parcelable, Serializable {

    public boolean isCommand;
    public String doWhat;
    public Map<String, Parcelable> params;
    /**
     * Neither writeToParcel nor the Parcel constructor touches this list, so it is null on any
     * Command rebuilt from a parcel.
     */
    public ArrayList<? extends Parcelable> extras;
    public String action;
    public String what;
    public String text;

    protected Command(Parcel in) {
        isCommand = in.readByte() != 0;
        doWhat = in.readString();
        // A null params map was written as size 0, so after a round trip it comes back as an empty
        // HashMap rather than null.
        int size = in.readInt();
        params = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String k = in.readString();
            // Each value's class is looked up through this class's class loader, so it must be
            // visible to that loader.
            Parcelable v = in.readParcelable(Command.class.getClassLoader());
            params.put(k, v);
        }
        action = in.readString();
        what = in.readString();
        text = in.readString();
    }

    public Command(boolean isCommand, String doWhat, String action, String what, String text) {
        this.isCommand = isCommand;
        this.doWhat = doWhat;
        this.action = action;
        this.what = what;
        this.text = text;
    }

    @Override
    public String toString() {
        return "isCommond:" + isCommand +
                " doWhat:" + doWhat +
                " action:" + action +
                " what:" + what +
                " text:" + text;
    }

    public Command() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCommand ? 1 : 0));
        dest.writeString(doWhat);
        dest.writeInt(params == null ? 0 : params.size());
        if (params != null) {
            for (Map.Entry<String, Parcelable> entry : params.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        dest.writeString(action);
        dest.writeString(what);
        dest.writeString(text);
    }

    public static final Creator<Command> CREATOR = new Creator<Command>() {
        @Override
        public Command createFromParcel(Parcel in) {
            return new Command(in);
        }

        @Override
        public Command[] newArray(int size) {
            return new Command[size];
        }
    };
}
