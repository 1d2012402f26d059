package ids;

import android.content.Context;

import channel.ChannelInfo;

/**
 * Device ids from the ad SDK (AdSdkHelper.getIdProvider()); absent in this build, so callers get
 * null and skip it.
 */
public interface IdProvider {
    void init(Context context, ChannelInfo info);

    String getOaid();
}
