/*
 * Builds a zzl from a Parcel by taking the object's end offset, then reading field headers until
 * the position reaches it and storing each value by its field ID. Fields absent from the parcel
 * keep the defaults set below. IDs other than 2 through 10 go to skipField, so a parcel with extra
 * fields still reads.
 */
package ads.signals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.zzl;

import parcel.ParcelReader;

public final class AdOptionsCreator implements Parcelable.Creator<zzl> {
    @Override
    public final zzl createFromParcel(Parcel parcel) {
        // Read before the loop because every later header read is bounded by this offset.
        int end = ParcelReader.readObjectEnd(parcel);
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag5 = false;
        int number7 = 0;
        String text4 = null;
        float value6 = 0.0f;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    flag2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    text4 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    flag5 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    value6 = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    number7 = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    flag9 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    flag10 = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping keeps the cursor moving past data this reader does not map, so the
                    // next header can still be read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field-ID order: text4 (ID 4) comes third, and number7 (ID
        // 7) follows value6 (ID 6).
        return new zzl(flag2, flag3, text4, flag5, value6, number7, flag8, flag9, flag10);
    }

    @Override
    public final zzl[] newArray(int size) {
        return new zzl[size];
    }
}
