package b7;

/**
 * equals accepts any h_2 and compares through its accessors, so hashCode has to stay consistent
 * with that comparison.
 */
public final class a_2 extends h_2 {

    public final long epochMillis;

    public final long elapsedRealtime;

    public final long uptimeMillis;

    public a_2(
            long epochMillis,
            long elapsedRealtime,
            long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public long a() {
        return elapsedRealtime;
    }

    @Override
    public long b() {
        return epochMillis;
    }

    @Override
    public long c() {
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
        if (o instanceof h_2) {
            h_2 that = (h_2) o;
            // The accessors map b() to epochMillis, a() to elapsedRealtime and c() to
            // uptimeMillis.
            return (this.epochMillis == that.b())
                 && (this.elapsedRealtime == that.a())
                 && (this.uptimeMillis == that.c());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Multiplying by 1000003 before each xor makes the field order matter.
        h$ *= 1000003;
        // Folds the long into an int by xor-ing its high and low halves, as Long.hashCode does.
        h$ ^= (int) ((this.epochMillis >>> 32) ^ this.epochMillis);
        h$ *= 1000003;
        h$ ^= (int) ((this.elapsedRealtime >>> 32) ^ this.elapsedRealtime);
        h$ *= 1000003;
        h$ ^= (int) ((this.uptimeMillis >>> 32) ^ this.uptimeMillis);
        return h$;
    }

}
