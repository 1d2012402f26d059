package channel;

/**
 * Channel facts handed to the ad SDK's id provider.
 */
public class ChannelInfo {
    public String channelName;
    public String channelFlag;
}
