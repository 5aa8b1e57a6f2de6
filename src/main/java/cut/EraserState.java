/*
 * Parcelable holder for one image being erased: its bitmap, source URI, layer transform, undo
 * history and some touch coordinates. Only imageUri and layerState go through a Parcel. The
 * bitmap, history, bounds and coordinates are not written, so after unparceling they hold their
 * defaults.
 */
package cut;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class EraserState implements Parcelable {
    /**
     * Used by Android to rebuild instances from a Parcel. It returns the same types that
     * writeToParcel produces.
     */
    public static final Parcelable.Creator<EraserState> CREATOR = new EraserStateCreator();
    public Bitmap bitmap;
    public Rect bounds = null;
    public Float x0 = null;
    public int index = -1;
    public Uri imageUri;
    public LayerState layerState = null;
    public EraserHistory history = null;
    public Float y0 = null;

    public static final class EraserStateCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new EraserState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new EraserState[i];
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Scales the bitmap size by the layer's scale factors and offsets it by the layer's position.
     * For example, a 200x100 bitmap at (10,20) with scale 1.5 gives Rect(10,20,310,170). Both
     * bitmap and layerState must be set.
     */
    public final Rect getBounds() {
        LayerState layerState = this.layerState;
        int x = layerState.x;
        int y = layerState.y;
        return new Rect(x, y, (int) ((((float) this.bitmap.getWidth()) * layerState.scaleX) + layerState.x), (int) ((((float) this.bitmap.getHeight()) * layerState.scaleY) + layerState.y));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The read order in the Parcel constructor has to match this order, imageUri first and
        // then layerState.
        parcel.writeParcelable(this.imageUri, i);
        parcel.writeParcelable(this.layerState, i);
    }

    /**
     * The default constructor always creates a LayerState, so a fresh state passes the layerState
     * checks made by the fragment.
     */
    public EraserState() {
        this.layerState = new LayerState();
    }

    public EraserState(Parcel parcel) {
        this.imageUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.layerState = (LayerState) parcel.readParcelable(LayerState.class.getClassLoader());
    }
}
