package app.ads;

/**
 * 用于回调广告展示行为，实现奖励和异常处理。
 */
public interface RewardedAdListener {
    /**
     * 用户观看激励广告获得奖励。
     *
     * @param reward 奖励金额
     */
    void onReward(int reward);

    /**
     * 广告展示失败。
     */
    void onAdFailed();

    /**
     * 广告关闭回调，默认实现为空。
     */
    default void onDismiss() {
        // default: no-op
    }
}
