package com.dream.era.ad.api.model;

import java.util.Map;

/**
 * {@link RewardItem}
 * The rewards of incentive video ads
 *
 */
public interface RewardItem {

    /**
     * Amount of the reward whose name getRewardName returns.
     */
    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();

    boolean rewardVerify();
}
