package com.calnora.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.calnora.R;

/**
 * Static helpers shared by the screens: the one progress indicator, message dialogs, fragment
 * lookup by tag, list layout managers and small view utilities.
 */
public class AppUtils {

    /**
     * Only one indicator exists at a time; showing a new one dismisses the previous one.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(context.getString(R.string.Ok), null).show();
    }

    public static Fragment getFragment(String tag, FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static LinearLayoutManager getLinearLayout(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * For lists placed inside a scrolling parent, which does the scrolling instead.
     */
    public static LinearLayoutManager getLinearLayoutWithOutScroll(Context context) {
        return new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    public static GridLayoutManager getGridWithOutScroll(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    public static boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Focuses the view and brings up the soft keyboard for it.
     */
    public static void requestFocus(View view, Activity activity) {
        if (view.requestFocus())
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void moveCursorTOlast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static int getDeviceWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
