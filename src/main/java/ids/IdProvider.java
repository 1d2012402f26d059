package ids;

import android.content.Context;

import channel.ChannelInfo;

/**
 * Device-id side of the ad SDK (loaded by reflection, absent here: callers get null).
 */
public interface IdProvider {
    void init(Context context, ChannelInfo info);

    String getOaid();
}
