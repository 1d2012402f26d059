package b5;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for d_2. Each field id maps to one constructor argument, and fields missing from the
 * parcel keep the null, false or 0 defaults set below.
 */
public final class x0_2 implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = c5.b_2.o(parcel);
        int[] array4 = null;
        int[] array6 = null;
        boolean flag2 = false;
        boolean flag3 = false;
        o_2 object1 = null;
        int value5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    object1 = c5.b_2.c(parcel, header, o_2.CREATOR);
                    break;
                case 2:
                    flag2 = c5.b_2.i(parcel, header);
                    break;
                case 3:
                    flag3 = c5.b_2.i(parcel, header);
                    break;
                case 4:
                    array4 = c5.b_2.b(parcel, header);
                    break;
                case 5:
                    value5 = c5.b_2.k(parcel, header);
                    break;
                case 6:
                    int[] readArray = c5.b_2.b(parcel, header);
                    array6 = readArray;
                    break;
                default:
                    // Any id outside 1-6 goes to n with its header and sets no field.
                    c5.b_2.n(parcel, header);
                    break;
            }
        }
        c5.b_2.h(parcel, end);
        return new d_2(object1, flag2, flag3, array4, value5, array6);
    }

    public final Object[] newArray(int size) {
        return new d_2[size];
    }
}
