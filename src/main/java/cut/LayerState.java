/*
 * Parcelable record of one layer's transform and look: scale, rotation, position, flip flag,
 * eraser radius, hue, lightness and saturation. The Parcel constructor and writeToParcel handle
 * ten fields in one fixed order, and any field added to one must be added to the other at the same
 * position. toString prints the same values for logging.
 */
package cut;

import android.os.Parcel;
import android.os.Parcelable;

public final class LayerState implements Parcelable {
    public static final Parcelable.Creator<LayerState> CREATOR = new LayerStateCreator();
    /**
     * Defaults that a new layer starts from. Hue starts at 180, lightness and saturation at 100,
     * and the scale is unchanged.
     */
    public float hue = 180.0f;
    public float lightness = 100.0f;
    /**
     * A fraction shown on the eraser seek bar in hundredths, so 0.05f appears as 5.
     */
    public float radiusEraser = 0.05f;
    public int rotate = 0;
    public float saturation = 100.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public static final class LayerStateCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new LayerState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new LayerState[i];
        }
    }

    public LayerState() {
    }

    /**
     * Reads in the order written by writeToParcel: scaleX, scaleY, rotate, x, flip, radiusEraser,
     * hue, lightness, saturation, y.
     */
    public LayerState(Parcel parcel) {
        this.scaleX = parcel.readFloat();
        this.scaleY = parcel.readFloat();
        this.rotate = parcel.readInt();
        this.x = parcel.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false.
        this.flip = parcel.readByte() != 0;
        this.radiusEraser = parcel.readFloat();
        this.hue = parcel.readFloat();
        this.lightness = parcel.readFloat();
        this.saturation = parcel.readFloat();
        this.y = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        int rotate = this.rotate;
        int x = this.x;
        int y = this.y;
        boolean flip = this.flip;
        float radiusEraser = this.radiusEraser;
        float hue = this.hue;
        float lightness = this.lightness;
        float saturation = this.saturation;
        StringBuilder sb = new StringBuilder();
        sb.append("LayerState{scaleX=");
        sb.append(scaleX);
        sb.append(", scaleY=");
        sb.append(scaleY);
        sb.append(", rotate=");
        sb.append(rotate);
        sb.append(", x=");
        sb.append(x);
        sb.append(", flip=");
        sb.append(flip);
        sb.append(", radiusEraser=");
        sb.append(radiusEraser);
        sb.append(", hue=");
        sb.append(hue);
        sb.append(", lightness=");
        sb.append(lightness);
        sb.append(", saturation=");
        sb.append(saturation);
        // Always prints false, since no field of that name exists.
        sb.append(", changed=");
        sb.append(false);
        sb.append(", y=");
        sb.append(y);
        sb.append("}");
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.scaleX);
        parcel.writeFloat(this.scaleY);
        parcel.writeInt(this.rotate);
        parcel.writeInt(this.x);
        parcel.writeByte(!this.flip ? (byte) 0 : 1);
        parcel.writeFloat(this.radiusEraser);
        parcel.writeFloat(this.hue);
        parcel.writeFloat(this.lightness);
        parcel.writeFloat(this.saturation);
        parcel.writeInt(this.y);
    }

    /**
     * The position fields default to 0, and getBounds in EraserState uses them as the layer's
     * offset.
     */
    public int x;
    public boolean flip = false;
    public int y;
}
