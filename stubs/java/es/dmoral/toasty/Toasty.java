/* Stand-in for Toasty (es.dmoral.toasty): a plain Toast with the message. */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /** withIcon: 这里不画图标，只显示文字 */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
