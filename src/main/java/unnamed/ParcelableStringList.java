/*
 * Parcelable holding a string list and a string, written as a header-framed object whose fields
 * carry ids 1 and 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableStringList extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStringList> CREATOR = new ParcelCreators(10);
    public final List stringList;
    public final String stringValue;

    public ParcelableStringList(String stringValue, ArrayList stringList) {
        this.stringList = stringList;
        this.stringValue = stringValue;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Each position returned by beginHeader is handed to the matching finishHeader to close
        // that frame; a null list writes no field 1 at all.
        int objectStart = ParcelWriter.beginHeader(parcel, 20293);
        List list = this.stringList;
        if (list != null) {
            int listStart = ParcelWriter.beginHeader(parcel, 1);
            parcel.writeStringList(list);
            ParcelWriter.finishHeader(parcel, listStart);
        }
        ParcelWriter.writeString(parcel, 2, this.stringValue);
        ParcelWriter.finishHeader(parcel, objectStart);
    }
}
