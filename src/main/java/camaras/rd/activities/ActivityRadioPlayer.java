/*
 * Plays one radio channel's stream with ExoPlayer and shows its now-playing title, a favorite
 * toggle and ads. onCreate reads the Channel from the launch intent, starts NotificationService
 * and sets the favorite icon; initPlayer then builds the player, publishes it on
 * MyApplication.simpleExoPlayer and prepares a source picked by content type. Player callbacks
 * drive the equalizer, the spinner and whether the service is started or sent a
 * "camaras.rd.update_state" broadcast. isFirstTime is cleared on each (re)load and set on the
 * first READY. Back press and onDestroy stop playback and the service and set
 * MyApplication.service_stop; a player error offers retryLoad or finish.
 */
package camaras.rd.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import camaras.rd.Config;
import camaras.rd.R;
import camaras.rd.databases.DatabaseHandlerFavorite;
import camaras.rd.models.Channel;
import camaras.rd.utils.AdsGenerator;
import camaras.rd.utils.BannerAds;
import camaras.rd.utils.NetworkCheck;
import camaras.rd.utils.NotificationService;

import com.adcolony.sdk.AdColony;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

public class ActivityRadioPlayer extends AppCompatActivity {

    private static final String TAG = "ActivityRadioPlayer";

    private TextView mTvRadioData;
    private TextView mTvChannelName;
    private AppCompatImageView mImgFav;
    private PlayerView playerView;
    private Channel channelModel;
    private DatabaseHandlerFavorite databaseHandler;
    /**
     * False from each load until the first STATE_READY. It gates the one-time work in
     * onPlaybackStateChanged and whether resuming playback restarts the equalizer bars.
     */
    private boolean isFirstTime;

    private String nowPlayingData = "";
    /**
     * Static, so one value is shared by every instance and visible to other classes; onCreate sets
     * it false.
     */
    public static boolean isFirst = true;
    private View mAdView;
    private boolean isFullScr = false;

    /**
     * The listener currently attached to the player, kept so registerMetadata and onDestroy can
     * detach it before adding another or releasing.
     */
    private MetadataOutput mMetadataOutput;

    LinearLayout mAdViewLayout;
    LinearLayout mMediumAdLayout;
    private String adBannerNetwork;
    private boolean isBannerAds;
    private Snackbar snackbar;

    EqualizerView equalizerView;
    AVLoadingIndicatorView progressBar;

    private SimpleExoPlayer player;

    /**
     * Copied from the channel in onCreate; getUserAgent combines them into the HTTP User-Agent.
     */
    String userAgent;
    String userAgentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_player);

        ImageButton mImageButtonBack = findViewById(R.id.BOTTOM_END);
        mImageButtonBack.setOnClickListener(view -> onBackPressed());

        mImgFav = findViewById(R.id.img_fav);
        mImgFav.setOnClickListener(view -> onClickFavorite());

        mTvChannelName = findViewById(R.id.channel_name);
        mTvRadioData = findViewById(R.id.radioStationNowPlaying);
        isFirst = false;
        mAdViewLayout = findViewById(R.id.layout_ads);

        // The banner does not depend on the channel, so it is set up before the intent is read.
        setUpBanner();

        if (getIntent() != null) {
            // Only the intent is read here; onSaveInstanceState writes the channel under this same
            // key.
            channelModel = getIntent().getParcelableExtra("key.EXTRA_OBJC");
            // Without a channel nothing below can run, since onUpdateFavorite and the favorite
            // handler dereference channelModel; the return skips the rest of setup.
            if (channelModel == null) {
                onBackPressed();
                return;
            }

            String channelName = channelModel.channel_name;
            mTvChannelName.setText(channelName);

            // The stream URL is later taken from MyApplication.getUrl() in initPlayer and
            // retryLoad, not from channelModel.
            MyApplication.setUrl(channelModel.channel_url);
            MyApplication.setImage(channelModel.channel_image);
            MyApplication.setName(channelName);

            userAgent = channelModel.user_agent;
            userAgentType = channelModel.user_agent_type;

            Log.e("DCM", "====>channel_name=" + channelModel.channel_name + "===>channel_url=" + channelModel.channel_url);
            Log.e("DCM", "====>user_agent=" + channelModel.user_agent + "===>user_agent_type=" + channelModel.user_agent_type);
        }

        // Started before the player exists; the player callbacks later check whether the service
        // is running and restart it or notify it.
        startNotificationService();

        databaseHandler = new DatabaseHandlerFavorite(getApplicationContext());

        // Must follow the database handler creation on the line above, which it queries.
        onUpdateFavorite();

        equalizerView = findViewById(R.id.equalizer_view);
        progressBar = findViewById(R.id.progressBar);
        // The medium ad in onWindowFocusChanged goes to the adView container; the banner stays in
        // layout_ads for onConfigurationChanged and onDestroyBannerAds.
        mMediumAdLayout = findViewById(R.id.adView);


        // Runs last because initPlayer immediately uses equalizerView and progressBar, looked up
        // above.
        initPlayer();
    }

    /**
     * An empty lookup shows the white icon; a first row whose id matches shows yellow. Any other
     * result leaves the icon as the layout set it.
     */
    private void onUpdateFavorite() {
        String channelID = channelModel.channel_id;
        List<Channel> favRows = databaseHandler.getFavRow(channelID);
        if (favRows.size() == 0) {
            mImgFav.setImageResource(R.drawable.ic_favorite_white_radio);
        } else if (favRows.get(0).getChannel_id().equals(channelID)) {
            mImgFav.setImageResource(R.drawable.ic_favorite_yellow);
        }
    }

    /**
     * The same id lookup decides between adding and removing. For example, no row: the channel is
     * inserted, a snackbar confirms and the icon turns yellow; a matching row: it is removed and
     * the icon turns white.
     */
    private void onClickFavorite() {
        String channelID = channelModel.channel_id;
        List<Channel> favRows = databaseHandler.getFavRow(channelID);
        View view = findViewById(android.R.id.content);
        if (favRows.size() == 0) {
            // insert data to favorite list database
            databaseHandler.AddtoFavorite(channelModel);
            snackbar = Snackbar.make(view, getResources().getString(R.string.favorite_added), Snackbar.LENGTH_SHORT);
            snackbar.show();
            mImgFav.setImageResource(R.drawable.ic_favorite_yellow);

            // The broadcast, with the channel and an isFAV flag, is sent only when
            // Config.PLAYER_TYPE is 2; otherwise only the database and icon change.
            if (Config.PLAYER_TYPE == 2) {
                Intent intent = new Intent(getPackageName() + ".action.ACTION_FAVORITE");
                intent.putExtra("channel", channelModel);
                intent.putExtra("isFAV", true);
                sendBroadcast(intent);
            }
        } else if (favRows.get(0).getChannel_id().equals(channelID)) {
            // A Channel built from the id alone is passed, so removal can only need the id.
            databaseHandler.RemoveFav(new Channel(channelID));
            snackbar = Snackbar.make(view, getResources().getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT);
            snackbar.show();
            mImgFav.setImageResource(R.drawable.ic_favorite_white_radio);

            if (Config.PLAYER_TYPE == 2) {
                Intent intent = new Intent(getPackageName() + ".action.ACTION_FAVORITE");
                intent.putExtra("channel", channelModel);
                intent.putExtra("isFAV", false);
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Builds a fresh player with adaptive track selection and the default buffering rules, wires
     * it to the view, attaches listeners and starts the current URL.
     */
    private void initPlayer() {

        LoadControl loadControl = new DefaultLoadControl();
        TrackSelector trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();

        // Other components reach this same player instance through this static field.
        MyApplication.simpleExoPlayer = player;

        playerView = findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        // A timeout of 0 keeps the controls visible, and with hide-on-touch off a tap does not
        // hide them either.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            // On resume, the bars animate only if this load has already reached READY. The service
            // is restarted when it was flagged stopped and is not running; otherwise it is told to
            // refresh. On pause, the bars stop and the broadcast goes out only while the service
            // is not flagged stopped.
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Log.e("DCM", "===onPlayWhenReadyChanged: " + playWhenReady + "===>isFirstTime=" + isFirstTime + "==>stop=" + MyApplication.service_stop);
                if (playWhenReady) {
                    if (isFirstTime) {
                        equalizerView.animateBars();
                    }
                    Log.e("DCM", "===>onPlayWhenReadyChanged isMyServiceRunning=" + isMyServiceRunning(NotificationService.class));
                    if (MyApplication.service_stop && !isMyServiceRunning(NotificationService.class)) {
                        startNotificationService();
                    } else {
                        sendBroadcast(new Intent("camaras.rd.update_state"));
                    }
                } else {
                    equalizerView.stopBars();
                    if (!MyApplication.service_stop) {
                        sendBroadcast(new Intent("camaras.rd.update_state"));
                    }
                }
            }

            // The first READY of each load sets isFirstTime, starts the bars and either notifies
            // the running service or starts it. Every READY hides the spinner, including after
            // rebuffering.
            @Override
            public void onPlaybackStateChanged(int state) {
                Log.e("DCM", "===>onPlayerStateChanged: " + state);
                if (state == Player.STATE_READY) {
                    if (!isFirstTime) {
                        isFirstTime = true;
                        equalizerView.animateBars();
                        Log.e("DCM", "===>onPlaybackStateChanged isMyServiceRunning=" + isMyServiceRunning(NotificationService.class));
                        if (isMyServiceRunning(NotificationService.class)) {
                            sendBroadcast(new Intent("camaras.rd.update_state"));
                        } else {
                            startNotificationService();
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            // Playback is stopped before the dialog, so nothing plays while the user chooses;
            // Retry leads to retryLoad.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("DCM", "===>onPlayerError: ", error);
                player.stop();
                equalizerView.stopBars();
                errorDialog();
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
            }
        });

        // Reset so the next READY counts as the first one. The listener is already attached, so
        // that READY cannot be missed.
        isFirstTime = false;
        equalizerView.stopBars();
        progressBar.setVisibility(View.VISIBLE);
        Log.e("DCM", "=======>url stream=" + MyApplication.getUrl());
        player.setMediaSource(buildMediaSource(Uri.parse(MyApplication.getUrl())));
        player.prepare();
        // On this first call mMetadataOutput is null, so nothing is removed before the new output
        // is added.
        registerMetadata();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setUpBanner();
    }

    /**
     * Runs from onCreate and on every configuration change, but loads only while connected and
     * only into an empty container, so a rotation does not stack a second banner.
     * checkInitAdsColony must follow the random pick, because it reads adBannerNetwork.
     */
    private void setUpBanner() {
        if (NetworkCheck.isConnect(this)) {
            if (mAdViewLayout != null && mAdViewLayout.getChildCount() == 0) {
                mAdViewLayout.removeAllViews();
                adBannerNetwork = AdsGenerator.getAdsRandom();
                checkInitAdsColony();
                BannerAds.ShowBannerAds(this, mAdViewLayout, adBannerNetwork);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // isBannerAds makes this run at most once per instance, however often focus changes;
            // the empty-container check stops it stacking a second ad.
            if (Config.ENABLE_MEDIUM_ADS_DESC && !isBannerAds && NetworkCheck.isConnect(this)) {
                if (mMediumAdLayout != null && mMediumAdLayout.getChildCount() == 0) {
                    isBannerAds = true;
                    mAdView = BannerAds.showMediumBannerAds(this, AdsGenerator.getAdsRandomMedium(), mMediumAdLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 26 (Oreo) the service is started as a foreground service; older versions use a
     * plain startService.
     */
    private void startNotificationService() {
        Intent intent = new Intent(this, NotificationService.class);
        Log.e("Main", "Starting Service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent);
            Log.e("Broadcast", "Oreo UnKillService");
        } else {
            startService(intent);
            Log.e("Broadcast", "UnKillService");
        }
    }

    /**
     * Returns true when any running service's class name equals the given class's name, and false
     * when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();

    }

    /**
     * Util.inferContentType infers the type from the URI's extension. For example, a URL ending in
     * ".m3u8" gives TYPE_HLS, ".mpd" gives DASH, and a plain stream path falls to a progressive
     * source. For SmoothStreaming and DASH, chunks load through the bandwidth-metered factory and
     * the manifest through an unmetered one.
     */
    private MediaSource buildMediaSource(Uri uri) {

        int type = Util.inferContentType(uri);
        MediaItem mediaItem = MediaItem.fromUri(uri);

        DataSource.Factory dataSourceFactory = buildDataSourceFactory(true);

        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        buildDataSourceFactory(false))
                        .createMediaSource(mediaItem);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        buildDataSourceFactory(false))
                        .createMediaSource(mediaItem);
            case C.TYPE_HLS:
                // Chunkless preparation is off, so the playlist's segments are read during
                // preparation. The TS payload reader is told to ignore H.264 streams.
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(false)
                        .setExtractorFactory(new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM, false))
                        .createMediaSource(mediaItem);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
            default: {
                // Same progressive source as the TYPE_OTHER case, with the extractors factory
                // given explicitly.
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            }
        }
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set the shared bandwidth meter on the factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The process-wide singleton meter is used, so every metered factory reports into the same
        // bandwidth estimate. It is passed on only when the flag is true.
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        return buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter If not null, this listener will be added to the DataSource.
     * @return A new DataSource factory.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The default factory hands http(s) URIs to the HTTP factory below and serves other
        // schemes such as file or content itself.
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The library's default connect and read timeouts; the final true lets HTTP redirects move
        // between http and https.
        return new DefaultHttpDataSourceFactory(getUserAgent(), bandwidthMeter,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
    }

    /**
     * With no type, the library's helper builds an agent from "Camaras RD" and the app's version.
     * Type "type-1" sends the channel's string unchanged. Any other type appends the Android
     * release and a fixed library tag; for example, agent "X", type "type-2" on Android 11 gives
     * "X (Linux;Android 11) ExoPlayerLib/2.12.1".
     */
    private String getUserAgent() {
        if (userAgentType != null) {
            if (userAgentType.equals("type-1"))
                return userAgent;
            return userAgent + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.12.1";
        }
        return Util.getUserAgent(this, "Camaras RD");
    }

    /**
     * onCreate also calls this before the player exists when the channel is missing, hence the
     * null check. Setting service_stop makes a later play callback start the service again rather
     * than broadcast to it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.stop();
        }
        MyApplication.service_stop = true;
        stopService(new Intent(this, NotificationService.class));
    }

    /**
     * Not cancelable, so the user must pick Retry or close the activity.
     */
    public void errorDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.msg_oops))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.msg_failed))
                .setPositiveButton(getResources().getString(R.string.option_retry), (dialogInterface, i) -> retryLoad())
                .setNegativeButton(getResources().getString(R.string.option_no), (dialogInterface, i) -> finish()).show();
    }

    /**
     * Repeats the start sequence of initPlayer on the existing player. stop(true) also resets the
     * player, dropping the failed source before the new one is set.
     */
    public void retryLoad() {
        isFirstTime = false;
        progressBar.setVisibility(View.VISIBLE);
        equalizerView.stopBars();
        player.stop(true);
        player.setMediaSource(buildMediaSource(Uri.parse(MyApplication.getUrl())));
        player.prepare();
        registerMetadata();
        player.setPlayWhenReady(true);
    }

    /**
     * The old output is removed first, so repeated retries never leave several listeners writing
     * the title.
     */
    public void registerMetadata() {
        if (mMetadataOutput != null) {
            player.removeMetadataOutput(mMetadataOutput);
            mMetadataOutput = null;
        }
        // The first IcyInfo title or IcyHeaders name in the entry list wins and returns. If there
        // are no entries, none of those types, or an exception occurs, control falls through to
        // the app-name fallback.
        mMetadataOutput = metadata -> {

            if (metadata != null && metadata.length() > 0) {
                try {
                    final int metadataEntryCount = metadata.length();
                    for (int i = 0; i < metadataEntryCount; i++) {
                        final Metadata.Entry metadataEntry = metadata.get(i);
                        if (metadataEntry instanceof IcyInfo) {
                            processMetadata(((IcyInfo) metadataEntry).title);
                            return;
                        } else if (metadataEntry instanceof IcyHeaders) {
                            processMetadata(((IcyHeaders) metadataEntry).name);
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mTvRadioData.setText(R.string.app_name);
        };
        player.addMetadataOutput(mMetadataOutput);

    }

    /**
     * Splits on " - ". With three parts the first is dropped: "Live - Artist - Song" shows "Artist
     * - Song". Two parts keep artist and song as they are. Any other count shows only the first
     * part: "A - B - C - D" shows "A".
     */
    private void processMetadata(String name) {
        try {
            if (!TextUtils.isEmpty(name)) {

                String artist = null;
                String song = null;
                StringBuilder builder = new StringBuilder();

                String[] names = name.split(" - ");
                // A name that is only the separator splits into no parts, so the builder stays
                // empty and the text is cleared.
                if (names.length > 0) {
                    if (names.length == 3) {
                        artist = names[1];
                        song = names[2];
                    } else if (names.length == 2) {
                        artist = names[0];
                        song = names[1];
                    } else {
                        song = names[0];
                    }
                }

                // An empty artist leaves no leading separator; the song alone is shown.
                if (!TextUtils.isEmpty(artist))
                    builder.append(artist);

                if (!TextUtils.isEmpty(song)) {
                    if (builder.length() > 0)
                        builder.append(" - ");
                    builder.append(song);
                }

                mTvRadioData.setText(builder.toString());
            } else {
                mTvRadioData.setText(R.string.app_name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads from the intent.
        outState.putParcelable("key.EXTRA_OBJC", channelModel);
    }

    @Override
    protected void onDestroy() {
        onDestroyBannerAds();
        try {
            if (mAdView != null) {
                if (mAdView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) mAdView).destroy();
                } else if (mAdView instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) mAdView).destroy();
                }
            }

            if (mMetadataOutput != null) {
                player.removeMetadataOutput(mMetadataOutput);
                mMetadataOutput = null;
            }
            player.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        MyApplication.service_stop = true;
        stopService(new Intent(this, NotificationService.class));
    }

    /**
     * Only the first child of the banner container is checked, since setUpBanner loads only into
     * an empty layout; the medium ad is destroyed through mAdView.
     */
    private void onDestroyBannerAds() {
        try {
            View adView = null;
            if (mAdViewLayout != null) {
                adView = mAdViewLayout.getChildAt(0);
            }
            if (adView != null) {
                if (adView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) adView).destroy();
                } else if (adView instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) adView).destroy();
                } else if (adView instanceof com.adcolony.sdk.AdColonyAdView) {
                    ((com.adcolony.sdk.AdColonyAdView) adView).destroy();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * AdColony is configured only when the random pick is "ADColony" (any case), the app id is
     * non-empty, the device is online and the banner id is non-empty; otherwise nothing is
     * configured.
     */
    private void checkInitAdsColony() {
        if (!TextUtils.isEmpty(adBannerNetwork) && adBannerNetwork.equalsIgnoreCase("ADColony")) {
            String apId = Config.ADColonyAppId;
            String bannerId = Config.ADColonyBannerId;
            Log.e("DCM", "=======>initAdsColony apId=" + apId + "===>bannerId=" + bannerId);
            if (!TextUtils.isEmpty(apId) && NetworkCheck.isConnect(this)) {
                if (!TextUtils.isEmpty(bannerId)) {
                    AdColony.configure(this, apId, bannerId);
                }
            }
        }
    }
}
