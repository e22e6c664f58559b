package app.wisdom.model;

import com.google.gson.annotations.SerializedName;

public class WisdomNote {
    /**
     * Only the "note" field of the dated response is read.
     */
    @SerializedName("note")
    String note;

    public String getNote() {
        return note;
    }

}
