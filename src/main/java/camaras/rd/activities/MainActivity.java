/*
 * Shows the server's channel list. On creation it posts a get_channels request to the admin API,
 * and the answer arrives on the main thread. It then fills the list with the channel names, or
 * shows the failure text when the body is missing or the call fails. Each row click starts the
 * player screen with the Channel at that row as a Parcelable extra.
 */
package camaras.rd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import camaras.rd.R;
import camaras.rd.models.Channel;
import camaras.rd.rests.RestAdapter;
import camaras.rd.utils.API;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channel list from the server's get_channels; a tap opens ActivityRadioPlayer with that
 * Channel.
 */
public class MainActivity extends AppCompatActivity {

    private ListView listChannels;
    private TextView txtFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listChannels = findViewById(R.id.list_channels);
        txtFailed = findViewById(R.id.txt_failed);

        // The request JSON is Gson's tree of an API object plus method_name, and the whole string
        // is Base64-encoded into the single data field.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
        jsonObject.addProperty("method_name", "get_channels");
        RestAdapter.createAPI().getChannels(API.toBase64(jsonObject.toString())).enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                // A null body, which Retrofit gives for a non-2xx reply, is treated like a failed
                // call.
                if (response.body() != null) showChannels(response.body());
                else txtFailed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                txtFailed.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showChannels(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        // names keeps the order of channels, so a click position indexes both lists alike.
        for (Channel channel : channels) names.add(channel.channel_name);
        listChannels.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listChannels.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ActivityRadioPlayer.class).putExtra("key.EXTRA_OBJC", channels.get(position))));
    }
}
