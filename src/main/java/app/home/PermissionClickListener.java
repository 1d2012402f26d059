/*
 * Handles two Home-screen button actions for HomeFragment: one opens a help dialog, the other
 * makes sure storage writing is allowed before the fragment continues. Both branches read the
 * activity from the owner's mActivity field at click time, so clicks are expected after the
 * fragment is attached. Storage results reach HomeFragment.StoragePermissionCallback either
 * directly with code 0 when no request is needed, or through a PermissionDialogCallback wrapper
 * that reports with request code 2002.
 */
package app.home;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.SoftReference;

import app.dialog.HowToDownloadDialog;

import permission.PermissionDialogCallback;
import permission.PermissionManager;

import logging.Logger;

/**
 * Action 0 opens HowToDownloadDialog. Any other value checks storage write permission and reports the
 * result to HomeFragment.StoragePermissionCallback.
 */
public final class PermissionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Fragment whose activity and callback class are used on each click; the listener keeps a
     * strong reference to it for its own lifetime.
     */
    public final HomeFragment owner;

    public PermissionClickListener(HomeFragment owner, int action){
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity = owner.mActivity;
                new HowToDownloadDialog(activity).show();
                return;
            }
            default: {
                Activity activity = owner.mActivity;
                HomeFragment.StoragePermissionCallback callback = new HomeFragment.StoragePermissionCallback(owner);
                PermissionManager manager = PermissionManager.ManagerHolder.instance;
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 30 (R) the ternary yields true without calling hasPermission, so the
                // callback is granted at once; on API 29, for example, the actual write-storage
                // grant decides.
                if (sdkInt >= Build.VERSION_CODES.R ? true : manager.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    callback.onGranted(0);
                } else {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    PermissionManager requestManager = PermissionManager.ManagerHolder.instance;
                    PermissionDialogCallback dialogCallback = new PermissionDialogCallback(callback, activity, permissions);
                    Logger.d("PermissionManager", "requestPermissions() called; ");
                    // With no activity nothing is requested or reported to the callback; the click
                    // only logs.
                    if (activity != null) {
                        try {
                            if (sdkInt < Build.VERSION_CODES.M) {
                                // Before runtime permissions: check the single requested permission directly
                                for (int index = 0; index < 1; index++) {
                                    String permission = permissions[index];
                                    int checkResult;
                                    if (!TextUtils.isEmpty(permission)) {
                                        try {
                                            checkResult = activity.checkPermission(permission, android.os.Process.myPid(),
                                                    android.os.Process.myUid());
                                        } catch (Throwable e) {
                                            Logger.w("Logger", e.getMessage());
                                            // Inside this branch SDK_INT is already below M, so a
                                            // check that throws falls through to
                                            // PERMISSION_GRANTED.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                checkResult = PackageManager.PERMISSION_DENIED;
                                            } else {
                                                checkResult = PackageManager.PERMISSION_GRANTED;
                                            }
                                        }
                                    } else {
                                        // A blank permission name counts as granted.
                                        checkResult = PackageManager.PERMISSION_GRANTED;
                                    }
                                    // The first permission not granted
                                    // stops the loop and reports denial.
                                    if (checkResult != PackageManager.PERMISSION_GRANTED) {
                                        dialogCallback.onDenied(permission);
                                        return;
                                    }
                                }
                                // Reached only when every listed permission passed, reporting with
                                // the same code 2002 used for the runtime request.
                                dialogCallback.onGranted(2002);
                                return;
                            }
                            // On API 23 to 29 the system dialog is shown; the callback is stored
                            // only afterwards, so if requestPermissions throws, callbackRef keeps
                            // its old value and the catch just logs.
                            activity.requestPermissions(permissions, 2002);
                            // A SoftReference does not keep the callback alive on its own; the
                            // garbage collector may clear it under memory pressure.
                            requestManager.callbackRef = new SoftReference<>(dialogCallback);
                        } catch (Throwable e) {
                            Logger.e("PermissionManager", e.getMessage(), e);
                        }
                    } else {
                        Logger.d("PermissionManager", "requestPermissions() params is null; return");
                    }
                }
                return;
            }
        }
    }

}
