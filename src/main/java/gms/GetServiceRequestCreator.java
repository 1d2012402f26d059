package gms;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * writeToParcel writes and createFromParcel reads the same field ids, so adding or renumbering a field means
 * changing both. Id 9 is used by neither.
 */
public final class GetServiceRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(e_2 source, Parcel parcel, int flags) {
        int header = b9.e_2.I(parcel, 20293);
        int version = source.p;
        // The low 16 bits of each inline tag hold the field id, here 1, which createFromParcel
        // recovers by casting the tag to char. The inline tags for ids 2, 3, 12, 13 and 14 follow
        // the same pattern.
        parcel.writeInt(262145);
        parcel.writeInt(version);
        int serviceId = source.q;
        parcel.writeInt(262146);
        parcel.writeInt(serviceId);
        int clientLibraryVersion = source.r;
        parcel.writeInt(262147);
        parcel.writeInt(clientLibraryVersion);
        b9.e_2.E(parcel, 4, source.s, false);
        b9.e_2.C(parcel, 5, source.t, false);
        b9.e_2.F(parcel, 6, source.u, flags, false);
        b9.e_2.B(parcel, 7, source.v, false);
        b9.e_2.D(parcel, 8, source.w, flags, false);
        b9.e_2.F(parcel, 10, source.x, flags, false);
        b9.e_2.F(parcel, 11, source.y, flags, false);
        boolean flag12 = source.z;
        parcel.writeInt(262156);
        // The boolean is stored as int 1 or 0, and case 12 reads it back through i.
        parcel.writeInt(flag12 ? 1 : 0);
        int value13 = source.A;
        parcel.writeInt(262157);
        parcel.writeInt(value13);
        boolean flag14 = source.B;
        parcel.writeInt(262158);
        parcel.writeInt(flag14 ? 1 : 0);
        b9.e_2.E(parcel, 15, source.C, false);
        b9.e_2.N(parcel, header);
    }

    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop, and the loop below keeps reading tags while
        // the parcel position is before it.
        int end = c5.b_2.o(parcel);
        // Scopes, extraArgs and both entry arrays start from non-null defaults, so a parcel without
        // those fields never yields null for them.
        Scope[] scopes = e_2.D;
        IBinder binder = null;
        String callingPackage = null;
        String string15 = null;
        boolean flag12 = false;
        boolean flag14 = false;
        int clientLibraryVersion = 0;
        int serviceId = 0;
        int version = 0;
        Bundle extraArgs = new Bundle();
        Account account = null;
        y4.d_2[] defaultEntries = e_2.E;
        int value13 = 0;
        // Both entry arrays start as the same e_2.E reference, so when neither id 10 nor id 11 is
        // present, the constructor receives one array twice.
        y4.d_2[] entries11 = defaultEntries;
        y4.d_2[] entries10 = defaultEntries;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits, the field id, while the full header is
            // still passed to each reader. If an id appears twice, the later value overwrites the
            // earlier one.
            switch ((char) header) {
                case 1:
                    version = c5.b_2.k(parcel, header);
                    break;
                case 2:
                    serviceId = c5.b_2.k(parcel, header);
                    break;
                case 3:
                    clientLibraryVersion = c5.b_2.k(parcel, header);
                    break;
                case 4:
                    callingPackage = c5.b_2.d(parcel, header);
                    break;
                case 5:
                    binder = c5.b_2.j(parcel, header);
                    break;
                case 6:
                    Scope[] scopeArr = c5.b_2.f(parcel, header, Scope.CREATOR);
                    scopes = scopeArr;
                    break;
                case 7:
                    extraArgs = c5.b_2.a(parcel, header);
                    break;
                case 8:
                    account = c5.b_2.c(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    y4.d_2[] readEntries10 = c5.b_2.f(parcel, header, y4.d_2.CREATOR);
                    entries10 = readEntries10;
                    break;
                case 11:
                    y4.d_2[] readEntries11 = c5.b_2.f(parcel, header, y4.d_2.CREATOR);
                    entries11 = readEntries11;
                    break;
                case 12:
                    flag12 = c5.b_2.i(parcel, header);
                    break;
                case 13:
                    value13 = c5.b_2.k(parcel, header);
                    break;
                case 14:
                    flag14 = c5.b_2.i(parcel, header);
                    break;
                case 15:
                    string15 = c5.b_2.d(parcel, header);
                    break;
                // An id with no case here is handed to n instead of being assigned, and the loop
                // goes on to the next tag.
                default:
                    c5.b_2.n(parcel, header);
                    break;
            }
        }
        // Runs once after the loop, with the same end position that o returned.
        c5.b_2.h(parcel, end);
        // Arguments follow field-id order 1 to 15, skipping 9, and any field not read keeps its
        // default from above: 0, false, null, or the e_2 arrays.
        return new e_2(version, serviceId, clientLibraryVersion, callingPackage, binder, scopes, extraArgs, account, entries10, entries11, flag12, value13, flag14, string15);
    }

    /**
     * Required by Parcelable.Creator to build typed e_2 arrays, and every slot starts as null.
     */
    public final Object[] newArray(int size) {
        return new e_2[size];
    }
}
