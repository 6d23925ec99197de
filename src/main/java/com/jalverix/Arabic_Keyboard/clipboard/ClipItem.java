/*
 * Holds one clipboard history entry: the copied text goes in through setNote and comes out through
 * getText, and the timestamp is stored without a getter.
 */
package com.jalverix.Arabic_Keyboard.clipboard;

/**
 * One row of the clipboard table: its id, the copied note and the time it was saved.
 */
public class ClipItem {
    int id;
    String note;
    String timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
