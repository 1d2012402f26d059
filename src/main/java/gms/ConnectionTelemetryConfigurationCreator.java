/*
 * Rebuilds a ConnectionTelemetryConfiguration from a Parcel in the safe-parcel layout.
 * createFromParcel validates the object header to learn where the object ends. It then reads one
 * field header at a time up to that point and switches on its id. Before building the object, it
 * checks that reading stopped exactly at the end. newArray gives Parcelable the typed array it
 * needs.
 */
package gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for ConnectionTelemetryConfiguration. Each field id maps to one constructor argument, and fields missing from the
 * parcel keep the null, false or 0 defaults set below.
 */
public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position, not a length, so the loop compares dataPosition
        // against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int[] methodInvocationMethodKeyAllowlist = null;
        int[] methodInvocationMethodKeyDisallowlist = null;
        boolean methodInvocationTelemetryEnabled = false;
        boolean methodTimingTelemetryEnabled = false;
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        int maxMethodInvocationsLogged = 0;
        // Each read or skip moves dataPosition past one field, so each pass handles one field.
        while (parcel.dataPosition() < end) {
            // The whole header goes to the reader calls, which take the field's size from its
            // upper bits.
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    rootTelemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    methodInvocationMethodKeyAllowlist = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    maxMethodInvocationsLogged = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    methodInvocationMethodKeyDisallowlist = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    // Any id outside 1-6 is skipped and sets no field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This throws when reading did not stop exactly at end, instead of returning a partly read
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field-id order, 1 through 6.
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, methodInvocationMethodKeyAllowlist, maxMethodInvocationsLogged, methodInvocationMethodKeyDisallowlist);
    }

    /**
     * The array's slots are all null. A negative size throws NegativeArraySizeException.
     */
    public final Object[] newArray(int size) {
        return new ConnectionTelemetryConfiguration[size];
    }
}
