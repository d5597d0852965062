// Stand-in for the mobile ads SDK's OnUserEarnedRewardListener: told when a rewarded ad grants its reward.
package com.google.android.gms.ads.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
