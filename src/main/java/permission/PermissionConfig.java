/*
 * Holds one shared instance, built when the holder class loads, with a mutable tag.
 */
package permission;

public class PermissionConfig {
   public String tag;

   private PermissionConfig() {
   }

   public static final class ConfigHolder {
      public static final PermissionConfig instance = new PermissionConfig();
   }
}
