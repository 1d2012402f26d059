package lifecycle;

import feature.FeatureInfo;

public abstract class FeatureProvider extends BaseCall {
    public FeatureProvider(int requiredVersion) {
        super(requiredVersion);
    }

    /**
     * Subclasses report features only for the given call context.
     */
    public abstract FeatureInfo[] getFeatures(CallContext context);

    public abstract boolean isApplicable(CallContext context);
}
