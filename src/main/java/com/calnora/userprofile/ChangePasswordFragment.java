/*
 * Collects the old password, the new one and its confirmation, checks them, and sends a
 * change-password request. The three checks run in order and stop at the first failure, so an
 * error on a later field appears only once the earlier ones are valid. The checks also store the
 * values in oldPassWord and newPassWord, which callChangePasswordApi then sends. A successful
 * reply shows the server's message and asks the hosting UserDetailsActivity to remove this screen.
 */
package com.calnora.userprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener, RestCallBacks {
    private TextInputLayout old_password_til, new_password_til, new_cofirm_password_til;
    private EditText old_password_et, new_password_et, new_cofirm_password_et;
    private FloatingActionButton change_password_fab;
    /**
     * Filled in by the check methods; oldPassWord is set even when its check fails, but neither
     * value is sent unless all three checks pass.
     */
    private String oldPassWord, newPassWord;

    /**
     * Must run after the layout has been inflated, which is why onViewCreated calls it rather than
     * onCreateView.
     */
    private void init(View view) {
        old_password_til = ViewUtils.findViewById(view, R.id.old_password_til);
        new_password_til = ViewUtils.findViewById(view, R.id.new_password_til);
        new_cofirm_password_til = ViewUtils.findViewById(view, R.id.new_cofirm_password_til);
        old_password_et = ViewUtils.findViewById(view, R.id.old_password_et);
        new_password_et = ViewUtils.findViewById(view, R.id.new_password_et);
        new_cofirm_password_et = ViewUtils.findViewById(view, R.id.new_cofirm_password_et);
        change_password_fab = ViewUtils.findViewById(view, R.id.change_password_fab);
        change_password_fab.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }
    private boolean validateOldPassword() {
        boolean success = false;
        oldPassWord = old_password_et.getText().toString().trim();
        if (old_password_et.getText().toString().trim().isEmpty()) {
            old_password_til.setError(getString(R.string.error_password));
        } else if (old_password_et.getText().toString().trim().length() < 6) {
            old_password_til.setError(getString(R.string.error_password_length));
        } else {
            // Clearing the error removes a message left from an earlier failed attempt.
            old_password_til.setError(null);
            success = true;
        }
        return success;
    }
    private boolean validateNewPassword() {
        boolean success = false;
        if (new_password_et.getText().toString().trim().isEmpty()) {
            new_password_til.setError(getString(R.string.error_password));
        } else if (new_password_et.getText().toString().trim().length() < 6) {
            new_password_til.setError(getString(R.string.error_password_length));
        } else {
            new_password_til.setError(null);
            success = true;
        }
        return success;
    }
    private boolean validatePasswordCompare() {
        boolean success = false;
        if (new_cofirm_password_et.getText().toString().trim().isEmpty()) {
            new_cofirm_password_til.setError(getString(R.string.error_password));
        } else if (new_cofirm_password_et.getText().toString().trim().length() < 6) {
            new_cofirm_password_til.setError(getString(R.string.error_password_length));
        } else if (!TextUtils.equals(new_cofirm_password_et.getText().toString(), new_password_et.getText().toString())) {
            new_cofirm_password_til.setError(getString(R.string.error_password_mismatch));
        } else {
            new_cofirm_password_til.setError(null);
            success = true;
            // Set only when every check on the confirmation field passes; the trimmed confirmation
            // is what gets sent.
            newPassWord = new_cofirm_password_et.getText().toString().trim();
        }
        return success;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_password_fab:
                callChangePasswordApi();
                break;
        }
    }

    private void callChangePasswordApi() {
        // The && chain short-circuits, so validateNewPassword and validatePasswordCompare run only
        // after the earlier checks pass.
        if (validateOldPassword() && validateNewPassword() && validatePasswordCompare()) {
            CalnoRa.mInstance.updatePassword(this, oldPassWord, newPassWord);
        }
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // Nothing is shown when the request itself fails, or when the reply comes after the
        // user has left this screen.
        if (status && isAdded()) {
            if (url.contains("mobapp/user/changePasswordApi.php")) {
                GeneralResponseDTO dtoResponse = (GeneralResponseDTO) ((Response) response).body();
                // The server's message is shown whether the change succeeds or fails.
                if (dtoResponse.getStatus() == RestStrings.Defaults.success) {
                    // The cast assumes this fragment is hosted by a UserDetailsActivity; any other
                    // host would throw a ClassCastException.
                    AppUtils.showDialog(getActivity(), dtoResponse.getMessage());
                    ((UserDetailsActivity)getActivity()).removeChangePassword();
                } else {
                    AppUtils.showDialog(getActivity(), dtoResponse.getMessage());
                }
            }
        }
    }

}
