/*
 * Wraps another PermissionCallback. On denial it first tries to show an alert listing descriptions
 * of the still-missing permissions, with a button that opens this app's details settings through
 * SettingsClickListener, then forwards the result. Grants are passed through unchanged, and a null
 * wrapped callback is skipped in both paths.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import java.util.Arrays;

import logging.Logger;

public class PermissionDialogCallback implements PermissionManager.PermissionCallback{

  public final PermissionManager.PermissionCallback callback;
  public final Activity activity;
  public final String[] permissions;

  public PermissionDialogCallback(PermissionManager.PermissionCallback callback, Activity activity, String[] permissions) {
    this.callback = callback;
    this.activity = activity;
    this.permissions = permissions;
  }

  @Override
  public void onDenied(String result) {
    PermissionManager manager = PermissionManager.ManagerHolder.instance;
    Logger.info("PermissionManager", "tryShowPermissionDialog called()");
    try {
      // The string resource serves as a format pattern taking the joined description as its single
      // argument. A lookup or format failure is swallowed by the Throwable catch.
      String template = activity.getResources().getString(2131755008);
      String description = manager.buildDeniedDescription(activity, permissions);
      // Null or empty means every requested permission is granted or has no mapped description, so
      // no dialog is shown.
      if (!TextUtils.isEmpty(description)) {
        String message = String.format(template, description);
        Logger.info("PermissionManager", "tryShowPermissionDialog description 不为空，尝试弹窗");
        SettingsClickListener listener = new SettingsClickListener(manager, activity);
        Logger.info("PermissionManager", "showSimpleDialog() called()");
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(2131755109, listener)
            .setNegativeButton(2131755078, null).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
      } else {
        Logger.info("PermissionManager", "tryShowPermissionDialog 没有找到权限文案，permissions = "
            + Arrays.toString(permissions));
      }
    } catch (Throwable e) {
      Logger.debug("PermissionManager", e.getMessage());
    }
    // Runs after the dialog attempt, whether the dialog was shown, skipped or failed.
    if (callback != null) {
      callback.onDenied(result);
    }
  }

  @Override
  public void onGranted(int reason) {
    if (callback != null) {
      callback.onGranted(reason);
    }
  }
}
