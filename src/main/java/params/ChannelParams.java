package params;

/**
 * Channel parameters handed to the global SDK's init.
 */
public class ChannelParams {
    public String channelFlag;
}
