/*
 * Stores favourite channels in a SQLite table whose six text columns mirror Channel's fields, in
 * the order of COLUMNS. AddtoFavorite adds rows, getFavRow looks them up by channel id and
 * RemoveFav deletes them by id. A caller can test membership by whether getFavRow returns an empty
 * list. A version bump drops and recreates the table, so saved rows do not survive it.
 */
package camaras.rd.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import camaras.rd.models.Channel;

import java.util.ArrayList;
import java.util.List;

/** The favourite channels, one row per channel with the Channel fields as columns. */
public class DatabaseHandlerFavorite extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "favorite";
    /**
     * The cursor indexes in getFavRow and the ContentValues keys in AddtoFavorite both follow this
     * order, so reordering or inserting a column must change both.
     */
    private static final String[] COLUMNS = {"channel_id", "channel_name", "channel_url",
            "channel_image", "user_agent", "user_agent_type"};

    public DatabaseHandlerFavorite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joining with " TEXT, " and adding a final " TEXT" types every column as TEXT, giving
        // "CREATE TABLE favorite (channel_id TEXT, channel_name TEXT, ..., user_agent_type TEXT)".
        // No primary key or unique constraint is declared.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    public List<Channel> getFavRow(String channelId) {
        List<Channel> rows = new ArrayList<>();
        // try-with-resources closes the cursor, while the database itself stays open and owned by
        // the helper.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, COLUMNS, "channel_id = ?",
                new String[]{channelId}, null, null, null)) {
            while (cursor.moveToNext()) {
                Channel channel = new Channel(cursor.getString(0));
                channel.channel_name = cursor.getString(1);
                channel.channel_url = cursor.getString(2);
                channel.channel_image = cursor.getString(3);
                channel.user_agent = cursor.getString(4);
                channel.user_agent_type = cursor.getString(5);
                rows.add(channel);
            }
        }
        return rows;
    }

    public void AddtoFavorite(Channel channel) {
        ContentValues values = new ContentValues();
        values.put(COLUMNS[0], channel.channel_id);
        values.put(COLUMNS[1], channel.channel_name);
        values.put(COLUMNS[2], channel.channel_url);
        values.put(COLUMNS[3], channel.channel_image);
        values.put(COLUMNS[4], channel.user_agent);
        values.put(COLUMNS[5], channel.user_agent_type);
        // Nothing checks for an existing row, so adding the same channel twice stores two rows,
        // and getFavRow then returns both.
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void RemoveFav(Channel channel) {
        // Deletes every row with that id, duplicates included, and an id that is not stored
        // deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITE, "channel_id = ?", new String[]{channel.channel_id});
    }
}
