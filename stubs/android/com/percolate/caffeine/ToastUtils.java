// Stand-in for Caffeine's ToastUtils (com.percolate:caffeine, not served by any registry): a short toast.
package com.percolate.caffeine;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void quickToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
