package com.calnora.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.calnora.R;
import com.calnora.utils.AppStrings;

/**
 * Dialog listing the restaurant filters. A pick applies it to the list on ParentActivity and
 * closes the dialog.
 */
public class FilterFragment extends DialogFragment {

    // In the order of the R.array.filter_options labels.
    private static final int[] FILTERS = {AppStrings.filters.veg, AppStrings.filters.non_veg,
            AppStrings.filters.multi, AppStrings.filters.minimumOrder};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.filter_title))
                .setItems(R.array.filter_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ParentActivity) getActivity()).applyFilter(FILTERS[which]);
                    }
                })
                .create();
    }
}
