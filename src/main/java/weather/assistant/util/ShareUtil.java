/*
 * Opens a chooser to share the app as plain text: its name followed by a market: link to its store
 * page, with the name also used as the chooser's title.
 */
package weather.assistant.util;

import android.app.Activity;
import android.content.Intent;

import weather.assistant.R;

public class ShareUtil {
    /**
     * 以文字分享本应用
     */
    public static void shareApp(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, name + " market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, name));
    }
}
