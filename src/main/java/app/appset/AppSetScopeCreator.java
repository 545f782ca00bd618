/*
 * Rebuilds a zzc object from a safe-parcel Parcel by reading the header's end offset and walking
 * tagged fields up to it. Field 1 is read as a string and field 2 as an int, and any other id is
 * skipped. newArray gives typed zzc arrays for the Parcelable framework.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

import safeparcel.ParcelReader;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String stringField = null;
        int end = ParcelReader.readObjectHeader(parcel);
        // Stays 0, and the string stays null, when the parcel has no field 2 or field 1.
        int intField = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                stringField = ParcelReader.readString(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                intField = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzc(stringField, intField);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzc[size];
    }
}
