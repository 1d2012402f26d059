/*
 * Answers whether the app may write to shared storage: false for a null context, true on API 30
 * and above without any check, and otherwise the WRITE_EXTERNAL_STORAGE grant state.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import logging.Logger;

/**
 * 权限检查相关工具类
 */
public class PermissionChecker {
   /**
    * 判断是否有存储权限
    */
   public static boolean checkStoragePermission(Context context) {
      if (context == null) {
         Logger.debug("PermissionHelper", "checkStorageAndFloatPermission() context为空了，返回false");
         return false;
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         return true;
      }

      return PermissionManager.ManagerHolder.instance.hasPermission(context,
         Manifest.permission.WRITE_EXTERNAL_STORAGE);
   }

}
