package b5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for ConnectionTelemetryConfiguration. Each field id maps to one constructor argument, and fields missing from the
 * parcel keep the null, false or 0 defaults set below.
 */
public final class x0_2 implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int[] array4 = null;
        int[] array6 = null;
        boolean flag2 = false;
        boolean flag3 = false;
        RootTelemetryConfiguration object1 = null;
        int value5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    object1 = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    flag2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    array4 = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    value5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    int[] readArray = SafeParcelReader.createIntArray(parcel, header);
                    array6 = readArray;
                    break;
                default:
                    // Any id outside 1-6 goes to n with its header and sets no field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionTelemetryConfiguration(object1, flag2, flag3, array4, value5, array6);
    }

    public final Object[] newArray(int size) {
        return new ConnectionTelemetryConfiguration[size];
    }
}
