/*
 * Sends the user to a settings screen where this app's overlay or other permissions can be
 * granted, choosing the target from Build.MANUFACTURER and, for some makers, from a system
 * property holding the ROM version. openPermissionPage picks a vendor component or action.
 * startActionWithPackageUri and startApplicationByPackage serve as the fallbacks, and every launch
 * ends in startIntentSafely. Most vendor branches either check canResolveIntent first or catch the
 * launch failure, then drop back to this app's details settings page. The only state is the
 * request code.
 */
package permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

import app.util.CommonUtils;
import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

public class FloatPermissionHelper {
   /**
    * Request code passed to startActivityForResult when the caller is an Activity, so that
    * Activity's onActivityResult can match the return from the settings screen.
    */
   private static final int REQUEST_CODE_FLOAT_PERMISSION = 20001;

   /**
    * Launches the launcher activity of the given package. If the package is not installed, has no
    * launcher activity or fails to start, it opens this app's details settings instead.
    */
   public static void startApplicationByPackage(String packageName, Context context) {
      PackageInfo packageInfo = null;
      try {
         packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         Logger.error("FloatPermissionCompat5xHelper", "doStartApplicationWithPackageName: ", e);
      }
      // getPackageInfo throws for an unknown package and leaves packageInfo null, so that case
      // goes straight to this app's details page.
      if(packageInfo == null){
         startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         return;
      }

      Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
      resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      resolveIntent.setPackage(packageInfo.packageName);

      // Lists the launcher activities of the package; the log lines below only record what was
      // found.
      List<ResolveInfo> resolveInfoList = context.getPackageManager()
         .queryIntentActivities(resolveIntent, 0);
      Logger.debug("PermissionPageManager", "resolveinfoList" + resolveInfoList.size());
      for(int i=0;i<resolveInfoList.size();i++){
         Logger.debug("PermissionPageManager", resolveInfoList.get(i).activityInfo.packageName + resolveInfoList.get(i).activityInfo.name);
      }

      try {
         // Takes the first match. On an empty list next() throws NoSuchElementException, which the
         // catch turns into the details-settings fallback, just as it does for a failed start.
         ResolveInfo resolveInfo = resolveInfoList.iterator().next();
         if (resolveInfo != null) {
            String launcherPackageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(launcherPackageName, className);
            intent.setComponent(cn);
            startIntentSafely(context, intent);
         }
      }catch(Exception e){
         startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         Logger.error("FloatPermissionCompat5xHelper", "doStartApplicationWithPackageName: ", e);
      }

   }
   /**
    * Reads the package name through the application singleton, so it needs no Context from the
    * caller.
    */
   public static String getAppPackageName() {
      return XBApplication.instance.getApplicationContext().getPackageName();
   }

   /**
    * Returns true only when PackageManager finds an activity for the intent. A null context or any
    * exception from the lookup yields false, so callers can choose a fallback before starting
    * anything.
    */
   public static boolean canResolveIntent(final Context context, final Intent intent) {
      if (context == null) {
         return false;
      } else {
         boolean canResolve = false;
         try {
            canResolve = context.getPackageManager().resolveActivity(intent, 0) != null;
         } catch (Exception e) {
            Logger.debug("Logger", e.getMessage());
            return false;
         }

         return canResolve;
      }
   }

   /**
    * Dispatches on the exact Build.MANUFACTURER string, so matching is case-sensitive. Only one
    * maker has two spellings listed, and any unlisted value gets the default details-settings
    * page.
    */
   public static void openPermissionPage(Context context) {
      String name = Build.MANUFACTURER;
      Logger.debug("FloatPermissionCompat5xHelper", "jumpPermissionPage() called; name : "+ name );
      Intent intent = null;
      switch (name) {
         case "HUAWEI":
            try {
               intent = new Intent();
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // 跳转到华为对应的 设置->应用权限管理的 界面Activity路径
               ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
               intent.setComponent(comp);
               // 取EMUI版本号中"_"之后的部分，读取失败时按4.0处理
               double emuiVersionNumber = 4.0;
               // A value without an underscore makes indexOf return -1, so substring(0) parses the
               // whole string. A null property throws here and is caught.
               try {
                  String emuiVersion = CommonUtils.getSystemProperty("ro.build.version.emui");
                  emuiVersionNumber = Double.parseDouble(emuiVersion.substring(emuiVersion.indexOf("_") + 1));
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Example: a suffix of 3.1, or the default 4.0, keeps the component set above; only
               // versions below 3.1, such as 3.0, swap in the second component.
               if (emuiVersionNumber >= 3.1) {
                  Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() emui 3.1 的适配");
               } else {
                  // 华为权限管理，跳转到保护界面
                  intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
                  Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() emui 3.0 的适配 悬浮窗管理页面");
               }
               startIntentSafely(context, intent);
            } catch (SecurityException e) {
               // Starting an activity that its app does not export throws SecurityException. This
               // path tries another system screen and falls back to details settings when that one
               // does not resolve.
               Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() SecurityException 异常了，兜底处理");
               intent = new Intent(getAppPackageName());
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
               intent.setComponent(comp);
               if (canResolveIntent(context, intent)) {
                  Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() intent判断有效，跳转");
                  startIntentSafely(context, intent);
               } else {
                  Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() intent判断无效，走设置页的 goIntentSetting");
                  startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               }
            } catch (Exception e) {
               // Any other failure, such as ActivityNotFoundException from startIntentSafely, goes
               // straight to the details page.
               Logger.info("FloatPermissionCompat5xHelper", "goHuaWeiManager() Exception 异常了，兜底处理 走设置页的 goIntentSetting");
               startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
            break;
         case "vivo":
            startApplicationByPackage("com.bairenkeji.icaller",context);
            break;
         case "OPPO":
         case "oppo":
            try {
               intent = new Intent();
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // There is no resolve check here: a missing component makes the start throw, and
               // the catch then launches that package's launcher activity instead.
               intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
               startIntentSafely(context, intent);
            } catch (Exception e) {
               startApplicationByPackage("com.coloros.safecenter",context);
            }
            break;
         case "Coolpad":
            startApplicationByPackage("com.yulong.android.security:remote",context);
            break;
         case "Meizu":
            try {
               // Only ActivityNotFoundException is caught below, and the canResolveIntent check
               // normally keeps the start from reaching that case.
               Intent meizuIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
               meizuIntent.addCategory(Intent.CATEGORY_DEFAULT);
               meizuIntent.putExtra("packageName", getAppPackageName());
               if (canResolveIntent(context, meizuIntent)) {
                  startIntentSafely(context, meizuIntent);
               } else {
                  // 退回到应用详情页
                  startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               }
            } catch (ActivityNotFoundException e) {
               Logger.debug("Logger", e.getMessage());
               // 退回到应用详情页
               startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
            break;
         case "LG":
            try {
               // The intent's action is the app package name and its target is an explicit
               // component; it is launched only when it resolves.
               intent = new Intent(getAppPackageName());
               ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
               intent.setComponent(cn);
               if (canResolveIntent(context, intent)) {
                  startIntentSafely(context, intent);
               } else {
                  startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               }
            } catch (Exception e) {
               startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
            break;
         case "Sony":
            try {
               intent = new Intent(getAppPackageName());
               ComponentName cn = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
               intent.setComponent(cn);
               if (canResolveIntent(context, intent)) {
                  startIntentSafely(context, intent);
               } else {
                  startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               }
            } catch (Exception e) {
               Logger.error("FloatPermissionCompat5xHelper", "goSonyManager: ", e);
               startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
            break;
         case "Xiaomi":
            // Branches on the ROM version name read from a system property. Each break inside the
            // if chain leaves the whole switch and skips the resolve-and-start step at the bottom.
            String rom = CommonUtils.getSystemProperty("ro.miui.ui.version.name");
            Logger.debug("FloatPermissionCompat5xHelper", "goMiaoMiManager --- rom : " + rom);
            intent = new Intent();
            if ("V5".equals(rom)) {
               // This branch uses the passed context's package, while the later branches use the
               // application package from getAppPackageName.
               String packageName = context.getPackageName();
               intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
               Uri uri = Uri.fromParts("package", packageName, null);
               intent.setData(uri);
            } else {
               if ("V6".equals(rom) || "V7".equals(rom)) {
                  intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                  intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                  intent.putExtra("extra_pkgname", getAppPackageName());
               } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom)) {
                  intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                  intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                  intent.putExtra("extra_pkgname", getAppPackageName());
               } else if ("V11".equals(rom)) {
                  // For this ROM version the standard overlay permission screen is used.
                  openOverlayPermissionPage(context);
                  break;
               } else {
                  startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  break;
               }
            }

            // If the built intent does not resolve, nothing is started and no fallback runs.
            if (canResolveIntent(context, intent)) {
               startIntentSafely(context, intent);
            }
            break;
         case "samsung":
            startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            break;
         default:
            startActionWithPackageUri(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      }
   }

   /**
    * Opens a settings action for this app by attaching a package: URI built from the context's
    * package name. Nothing happens if the action does not resolve, and if the start throws,
    * control passes to openPermissionPage.
    */
   public static void startActionWithPackageUri(Context context, String action) {
      Intent intent = new Intent(action);
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
      try {
         if (canResolveIntent(context, intent)) {
            startIntentSafely(context, intent);
         }
      } catch (Exception e) {
         openPermissionPage(context);
         Logger.debug("Logger", e.getMessage());
      }
   }


   /**
    * Settings.ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23. The annotation does not check
    * the running version at runtime, so callers must.
    */
   @TargetApi(Build.VERSION_CODES.M)
   public static void openOverlayPermissionPage(Context context) {
      startActionWithPackageUri(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
   }
   /**
    * Does nothing for a null context and catches nothing, so an ActivityNotFoundException or
    * SecurityException from the start reaches the caller; this is why the callers wrap it in try
    * blocks.
    */
   public static void startIntentSafely(Context context, Intent intent) {
      if (context == null) {
         return;
      }
      // An Activity caller gets the result back under REQUEST_CODE_FLOAT_PERMISSION. Any other
      // context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added, without which the
      // platform throws.
      if (context instanceof Activity) {
         ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FLOAT_PERMISSION);
      } else {
         //没有ativity 的地方用于权限提示
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      }
   }
}
