/*
 * Opens this app's page in an app store through a market: link built from the package name.
 */
package weather.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CommentUtil {
    /**
     * 打开应用市场中本应用的页面进行评价
     */
    public static void openComment(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
