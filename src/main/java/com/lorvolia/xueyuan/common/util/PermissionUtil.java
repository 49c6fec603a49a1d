/*
 * Checks runtime permissions with ContextCompat before a request and checks the grant results
 * array after it.
 */
package com.lorvolia.xueyuan.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    // 寻找尚未授权的权限列表
    public static String[] findDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            }
        }
        // Keeps the input order; an empty array means every permission is granted or none was
        // given.
        return deniedPermissions.toArray(new String[0]);
    }

    // 校验给定的权限是否已经全部被授权
    public static boolean verifyPermissionResults(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) return false;
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // Only PERMISSION_DENIED counts as a refusal; any other value passes.
            if (result == PackageManager.PERMISSION_DENIED) return false;
        }
        return true;
    }

}
