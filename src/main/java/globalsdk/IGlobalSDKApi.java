package globalsdk;

import android.content.Context;

import java.util.Map;

import params.ChannelParams;

/**
 * The maker's global SDK (sessions, remote config, events). Its implementation is not part of
 * this project; ADCodeUtils.getGlobalSdk() loads it by reflection and gets null when it is absent.
 */
public interface IGlobalSDKApi {
    void preInit(Context context, String appKey);

    void init(Context context, ChannelParams params);

    void release(Context context);

    void onEvent(Context context, String event, Map params);

    String getConfig(String key);

    boolean isEnabled();

    boolean isLogin();

    void setForceVip(boolean forceVip);
}
