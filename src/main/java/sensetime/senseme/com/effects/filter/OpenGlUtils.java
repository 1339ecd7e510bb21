/*
 * Reads a text asset into a string and turns CRLF line endings into LF, using the shared Context,
 * which must be set before the first call.
 */
package sensetime.senseme.com.effects.filter;

import android.content.Context;
import android.content.res.Resources;

import com.dordatec.core.util.AppLogUtils;

import java.io.InputStream;

public class OpenGlUtils {

    public static Context application = null;

    public static String uRes(String assetPath) {
        Resources res = application.getResources();
        AppLogUtils.e("OpenGlUtils:" + res);
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream is = res.getAssets().open(assetPath)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int length = is.read(buffer);
                if (-1 == length)
                    break;
                // Each chunk of up to 1024 bytes is decoded on its own with the platform default
                // charset.
                stringBuilder.append(new String(buffer, 0, length));
                continue;
            }
        } catch (Exception e) {
            AppLogUtils.e("OpenGlUtils" + e.toString());
            // Any failure to open or read gives null, not partial text.
            return null;
        }
        String res_c = stringBuilder.toString();
        // For example, "a\r\nb" becomes "a\nb", while a lone "\r" is kept.
        return res_c.replaceAll("\\r\\n", "\n");
    }
}
