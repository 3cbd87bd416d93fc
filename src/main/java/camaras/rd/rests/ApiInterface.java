package camaras.rd.rests;

import camaras.rd.models.Ads;
import camaras.rd.models.Channel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's admin API: every call posts the Base64 request JSON as the one form field "data".
 */
public interface ApiInterface {

    /**
     * Both calls post to the same api.php; only "method_name" inside data tells them apart.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<Ads> getAds(@Field("data") String data);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<Channel>> getChannels(@Field("data") String data);
}
