/*
 * Fragment base that forwards toasts and the login check to its host when the host is a
 * BaseActivity.
 */
package com.lorvolia.xueyuan.common.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    protected void showToast(CharSequence text, int duration) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(text, duration);
        }
    }

    protected boolean checkLogin() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).checkLogin();
        }
        // Detached, or hosted by another activity type: treated as not logged in.
        return false;
    }
}
