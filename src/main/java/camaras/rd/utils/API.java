package camaras.rd.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The request object that Gson turns into the request JSON; callers add "method_name" to it.
 */
public class API {

    public static String toBase64(String input) {
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the form field.
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
