/*
 * Carries one channel between screens as a Parcelable and stores it as a favourites row. The
 * Parcel constructor reads the six strings in the same order writeToParcel writes them. CREATOR
 * relies on that order to rebuild the object from an Intent extra.
 */
package camaras.rd.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel of the server's get_channels list; its fields are named as the JSON keys and as
 * the favourites table's columns.
 */
public class Channel implements Parcelable {

    public String channel_id;
    public String channel_name;
    public String channel_url;
    public String channel_image;
    public String user_agent;
    public String user_agent_type;

    /**
     * Only the id is set here. The other five fields stay null until the caller assigns them, as
     * getFavRow does.
     */
    public Channel(String channel_id) {
        this.channel_id = channel_id;
    }

    protected Channel(Parcel in) {
        channel_id = in.readString();
        channel_name = in.readString();
        channel_url = in.readString();
        channel_image = in.readString();
        user_agent = in.readString();
        user_agent_type = in.readString();
    }

    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order matched with Channel(Parcel); swapping two writes would put, for
        // example, the url into channel_name on the receiving side.
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_url);
        dest.writeString(channel_image);
        dest.writeString(user_agent);
        dest.writeString(user_agent_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
