/*
 * Rebuilds a zza object from a safe-parcel Parcel. It reads the object header to find the end
 * offset, then walks tagged fields until the data position reaches that end. Field 1 and field 2
 * each hold a string, and a field that never appears stays null. newArray supplies typed zza
 * arrays to the Parcelable framework.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;

import safeparcel.ParcelReader;

public final class AppSetIdInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String firstString = null;
        int end = ParcelReader.readObjectHeader(parcel);
        String secondString = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstString = ParcelReader.readString(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                secondString = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zza(firstString, secondString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zza[size];
    }
}
