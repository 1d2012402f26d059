/*
 * Holds up to ten HTTP/2 setting values indexed by setting id, with the presentFlags bit mask
 * recording which ids were set. set ignores ids outside 0 to 9, and merge copies only the entries
 * flagged in the other instance.
 */
package http2;

import app.util.CommonUtils;

public final class Settings {
    public final int[] values;
    public int presentFlags;

    public Settings() {
        this.values = new int[10];
    }

    public final int getInitialWindowSize() {
        // 128 is 1 << 7, the presence bit for id 7; while that id is unset the value is 65535.
        return ((this.presentFlags & 128) != 0 ? this.values[7] : 65535);
    }

    public final void merge(Settings other) {
        CommonUtils.checkArgumentNotNull(other, "other");
        for (int i = 0; i < 10; i++) {
            boolean isSet = (1 << i & other.presentFlags) != 0;
            if (isSet) {
                this.set(i, other.values[i]);
            }
        }
    }

    public final Settings set(int id, int value) {
        if (id >= 0) {
            int[] values = this.values;
            if (id < values.length) {
                // Setting an id turns on bit 1 << id, so id 4 adds 16 to the mask.
                this.presentFlags = 1 << id | this.presentFlags;
                values[id] = value;
            }
        }

        return this;
    }
}
