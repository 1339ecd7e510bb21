/*
 * Stand-in for the SenseTime SDK's licence check. The app ships no licence file and the SDK is not here,
 * so the check always refuses: checkLicense returns false, and each screen takes its own refused-licence path.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;

public class STLicenseUtils {

    /**
     * 检查 SDK 的 License 授权
     *
     * @return 授权是否有效；没有 License 文件，总是 false
     */
    public static boolean checkLicense(Context context) {
        return false;
    }
}
