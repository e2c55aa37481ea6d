/*
 * Binds the activity_login layout, giving direct fields for its two text inputs, icon, login text
 * and background view. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind, which finds the five children in order and throws with the first missing one's
 * resource name. The private constructor runs only after all lookups succeed.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etPwdLogin;

    @NonNull
    public final EditText etUsernameLogin;

    @NonNull
    public final ImageView ivIconLogin;

    @NonNull
    public final TextView tvLoginLogin;

    /**
     * Typed as plain View, so any view class under this id is accepted.
     */
    @NonNull
    public final View viewBgLogin;

    /**
     * Private; reachable only from bind after all five lookups returned non-null views.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPwdLogin,
            @NonNull EditText etUsernameLogin, @NonNull ImageView ivIconLogin,
            @NonNull TextView tvLoginLogin, @NonNull View viewBgLogin) {
        this.rootView = rootView;
        this.etPwdLogin = etPwdLogin;
        this.etUsernameLogin = etUsernameLogin;
        this.ivIconLogin = ivIconLogin;
        this.tvLoginLogin = tvLoginLogin;
        this.viewBgLogin = viewBgLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both text inputs are absent only et_pwd_login appears in the
            // error.
            id = R.id.et_pwd_login;
            EditText etPwdLogin = ViewBindings.findChildViewById(rootView, id);
            if (etPwdLogin == null) {
                break missingId;
            }

            id = R.id.et_username_login;
            EditText etUsernameLogin = ViewBindings.findChildViewById(rootView, id);
            if (etUsernameLogin == null) {
                break missingId;
            }

            id = R.id.iv_icon_login;
            ImageView ivIconLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivIconLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_login;
            TextView tvLoginLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginLogin == null) {
                break missingId;
            }

            id = R.id.view_bg_login;
            View viewBgLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewBgLogin == null) {
                break missingId;
            }

            return new ActivityLoginBinding((ConstraintLayout) rootView, etPwdLogin,
                    etUsernameLogin, ivIconLogin, tvLoginLogin, viewBgLogin);
        }
        // id still holds the lookup that failed, so its resource name, for example the one for
        // tv_login_login if only that view is absent, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
