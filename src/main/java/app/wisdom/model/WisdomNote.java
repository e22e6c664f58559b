package app.wisdom.model;

import d.c.c.x.c;

public class WisdomNote {
    /**
     * Only the "note" field of the dated response is read.
     */
    @c("note")
    String note;

    public String getNote() {
        return note;
    }

}
