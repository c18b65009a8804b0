// Stand-in for GroMore's MediationRewardItem (Pangle mediation SDK, not served): the reward a custom reward loader
// reports. Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
