package permission;

/** Holds the remote float-permission compat config that CommonUtils.hasFloatingWindowPermission reads and updates. */
public final class FloatPermissionCompatHelper {
    public String config;

    public static final class Holder {
        public static final FloatPermissionCompatHelper INSTANCE = new FloatPermissionCompatHelper();
    }
}
