package co.weldania.core.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of an anchor: a profile video, a private video or a paid short video in a chat.
 */
public class AnchorVideoInfo implements Parcelable {
    /** Cover image url. */
    public String thumbUrl;
    /** Video url; empty while a paid video is locked. */
    public String videoUrl;
    /** Identifies the video; a purchase sends it as the check-sum. */
    public String fileName;
    public int price;
    public boolean isPublic;

    public static final Parcelable.Creator<AnchorVideoInfo> CREATOR = new Parcelable.Creator<AnchorVideoInfo>() {
        public AnchorVideoInfo createFromParcel(Parcel in) {
            return new AnchorVideoInfo(in);
        }

        public AnchorVideoInfo[] newArray(int size) {
            return new AnchorVideoInfo[size];
        }
    };

    public AnchorVideoInfo() {
    }

    protected AnchorVideoInfo(Parcel in) {
        thumbUrl = in.readString();
        videoUrl = in.readString();
        fileName = in.readString();
        price = in.readInt();
        isPublic = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(videoUrl);
        dest.writeString(fileName);
        dest.writeInt(price);
        dest.writeInt(isPublic ? 1 : 0);
    }
}
