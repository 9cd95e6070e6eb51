// Stand-in for Caffeine's ViewUtils (com.percolate:caffeine, not served by any registry): findViewById without a cast.
package com.percolate.caffeine;

import android.app.Activity;
import android.view.View;

@SuppressWarnings("unchecked")
public final class ViewUtils {
    public static <T extends View> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
