/*
 * Process-wide singleton, held in a static holder field, that checks runtime permission grants and
 * turns a list of denied permissions into user-facing text. descriptionIds maps permission names
 * to string resource ids. buildDeniedDescription joins the texts of the permissions that are not
 * granted and have a mapping.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class PermissionManager {

   // region PermissionManager

   public static class ManagerHolder {
      public static PermissionManager instance = new PermissionManager();
   }

   private PermissionManager() {
   }
   // endregion

   // region Pemission Helper
   public SoftReference<PermissionCallback> callbackRef;

   /**
    * 是否有权限
    */
   public boolean hasPermission(Context context, String permission) {
      // A null context or an empty name counts as not granted rather than throwing.
      if (context != null && TextUtils.isEmpty(permission) == false) {
         int permissionResult = ContextCompat.checkSelfPermission(context, permission);
         return (permissionResult == android.content.pm.PackageManager.PERMISSION_GRANTED);
      }
      return false;
   }

   // endregion

   /**
    * 拼[权限]描述text
    */
   public static final Map<String, Integer> descriptionIds = new HashMap<>();

   static {
      // Read and write storage share one resource id, as do read and write calendar, so both
      // members of a pair yield the same text.
      descriptionIds.put(Manifest.permission.READ_EXTERNAL_STORAGE, 2131755013);
      descriptionIds.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2131755013);

      descriptionIds.put(Manifest.permission.READ_MEDIA_IMAGES, 2131755016);
      descriptionIds.put(Manifest.permission.READ_MEDIA_VIDEO, 2131755017);

      descriptionIds.put(Manifest.permission.READ_SMS, 2131755015);
      descriptionIds.put(Manifest.permission.ACCESS_COARSE_LOCATION, 2131755014);

      descriptionIds.put(Manifest.permission.RECORD_AUDIO, 2131755009);
      descriptionIds.put(Manifest.permission.CAMERA, 2131755011);
      descriptionIds.put(Manifest.permission.WRITE_CALENDAR, 2131755010);
      descriptionIds.put(Manifest.permission.READ_CALENDAR, 2131755010);
      descriptionIds.put(Manifest.permission.READ_CONTACTS, 2131755012);
   }

   /**
    * 拼接未获得权限的描述文案
    */

   public final String buildDeniedDescription(Activity activity, String[] permissions) {
      // Returns null for a null or empty array and an empty string when nothing qualifies; the
      // dialog callback treats both as having no description.
      if (permissions == null || permissions.length <= 0)
         return null;


      StringBuilder descriptionBuilder = new StringBuilder();
      String permission;
      int descriptionId;
      for (int i = 0, len = permissions.length; i < len; i++) {
         permission = permissions[i];

         if (hasPermission(activity, permission))
            continue; // 已获得权限 跳过

         // The containsKey check keeps get from returning null, which would throw when unboxed to
         // int.
         if (descriptionIds.containsKey(permission) == false)
            continue; // 没有权限描述文案

         descriptionId = descriptionIds.get(permission);
         if (descriptionId > 0) {
            // The separator depends on position in the input array. For example, with [CAMERA,
            // RECORD_AUDIO] both denied, the result is the camera text, then the separator, then
            // the audio text.
            int lastIndex = permissions.length - 1;
            descriptionBuilder.append(activity.getString(descriptionId));
            if (i != lastIndex)
               descriptionBuilder.append("；");
         }

      }
      return descriptionBuilder.toString();
   }

   public interface PermissionCallback {
      void onDenied(String result);

      void onGranted(int reason);
   }

}
