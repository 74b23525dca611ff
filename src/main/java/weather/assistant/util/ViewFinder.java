/*
 * Finds a view by id within another view.
 */
package weather.assistant.util;

import android.view.View;

public class ViewFinder {
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
