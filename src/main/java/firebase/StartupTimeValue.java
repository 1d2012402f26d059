package firebase;

import com.google.firebase.StartupTime;

/**
 * equals accepts any StartupTime and compares through its accessors, so hashCode has to stay consistent
 * with that comparison.
 */
public final class StartupTimeValue extends StartupTime {

    public final long epochMillis;

    public final long elapsedRealtime;

    public final long uptimeMillis;

    public StartupTimeValue(
            long epochMillis,
            long elapsedRealtime,
            long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    @Override
    public long getEpochMillis() {
        return epochMillis;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public String toString() {
        return "StartupTime{"
                + "epochMillis=" + epochMillis + ", "
                + "elapsedRealtime=" + elapsedRealtime + ", "
                + "uptimeMillis=" + uptimeMillis
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTime) {
            StartupTime that = (StartupTime) o;
            // Each getter of the other StartupTime is compared with the field of the same name,
            // so any StartupTime with equal times is equal.
            return (this.epochMillis == that.getEpochMillis())
                 && (this.elapsedRealtime == that.getElapsedRealtime())
                 && (this.uptimeMillis == that.getUptimeMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Multiplying by 1000003 before each xor makes the field order matter.
        hash *= 1000003;
        // Folds the long into an int by xor-ing its high and low halves, as Long.hashCode does.
        hash ^= (int) ((this.epochMillis >>> 32) ^ this.epochMillis);
        hash *= 1000003;
        hash ^= (int) ((this.elapsedRealtime >>> 32) ^ this.elapsedRealtime);
        hash *= 1000003;
        hash ^= (int) ((this.uptimeMillis >>> 32) ^ this.uptimeMillis);
        return hash;
    }

}
