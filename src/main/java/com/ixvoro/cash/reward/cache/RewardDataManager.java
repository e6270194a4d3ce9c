/*
 * Process-wide singleton that caches reward data: the gift-box account, the balances, the reward
 * list and the A/B test settings. Each load method checks the network first and calls its listener
 * with a failure straight away when offline; otherwise it hands off to UidFetcher or RewardModel
 * and passes the result back through one of the listener interfaces below. Results stay in fields,
 * and some are also saved to preferences under keys such as "main_balance" and "reward_card_data".
 * clearRewards empties the cached reward lists and the main balance.
 */
package com.ixvoro.cash.reward.cache;

import android.content.Context;

import com.ixvoro.cash.uid.UidFetcher;
import com.ixvoro.cash.bean.ABTestBean;
import com.ixvoro.cash.bean.AppUpdateTipBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.main.guide.GuideHelper;
import com.ixvoro.cash.reward.bean.ProductBean;
import com.ixvoro.cash.reward.loader.RewardModel;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.PreferencesHelper;

import java.util.List;

public class RewardDataManager {
    private static RewardDataManager instance;

    private Context context;
    private RewardsBean rewardsData;
    private List<ProductBean> productList;
    private List<ABTestBean> abTests;
    private boolean enabled;
    private boolean abTestEnabled;

    private boolean balanceLoaded;

    private int mainBalance;
    private int extraBalance;
    private int bonusBalance;

    private RewardDataManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static RewardDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardDataManager(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void syncGiftBoxAccount(final GiftBoxListener listener) {
        PreferencesHelper.getString(context, "giftbox_account");
        PreferencesHelper.getString(context, "giftbox_uid");
        GuideHelper.isGiftboxGuideEnabled(context);

        if (AppUtils.isNetworkConnected(context)) {
            // The referrer string stored in preferences is sent with the uid request.
            new UidFetcher().requestUid(context, PreferencesHelper.getString(context,"referrer"), new UidFetcher.UidCallback() {
                @Override
                public void onSuccess(String uid, String account, List<ABTestBean> abTestBeanList, boolean testEnabled,
                                      boolean giftboxGuideEnabled,int retrievalCoins, AppUpdateTipBean updateTip, int noviceCoins) {
                    PreferencesHelper.putString(context, "giftbox_account", account);
                    PreferencesHelper.putString(context, "giftbox_uid", uid);
                    PreferencesHelper.putInt(context,"novice_coins_amount",noviceCoins);
                    abTests = abTestBeanList;
                    abTestEnabled = testEnabled;
                    GuideHelper.setGiftboxGuideEnabled(context, giftboxGuideEnabled);
                    // On success the listener receives code 1 together with the server's retrieval
                    // coins and update tip.
                    listener.onAccountSynced(true, 1, retrievalCoins, updateTip);
                }

                @Override
                public void onError(int error) {
                    // On a server error the listener receives that error code, 0 coins and no tip.
                    listener.onAccountSynced(false, error, 0, null);
                }
            });
        } else {
            // When offline the listener receives code -2, 0 coins and no tip, and no request is
            // made.
            listener.onAccountSynced(false, -2, 0, null);
        }
    }

    public void loadBalanceDetail(final BalanceDetailListener listener) {
        if (AppUtils.isNetworkConnected(context)) {
            new RewardModel().loadBalance(context, new RewardModel.BalanceCallback() {
                @Override
                public void onBalance(int main, int extra, int bonus) {
                    if (listener != null) {
                        // updateMainBalance also overwrites the stored balance, so a second call
                        // with the same balance reports 0 new coins.
                        listener.onBalance(main, extra, bonus,updateMainBalance(main));
                    }
                }

                @Override
                public void onBalanceError() {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

            });
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public void loadRewards(final RewardsListener listener) {
        if (AppUtils.isNetworkConnected(context)) {
            new RewardModel().loadRewardList(context, new RewardModel.RewardsListener() {
                @Override
                public void onRewards(RewardsBean rewards) {
                    // The field is set before the listener runs, so the listener can already read
                    // it from this manager.
                    rewardsData = rewards;

                    if (listener != null) {
                        listener.onRewardsLoaded(rewardsData);
                    }

                    // Both the reward data and the product list are saved as JSON strings under
                    // separate keys, after the listener has run.
                    PreferencesHelper.putString(context, "reward_card_data",
                            JsonUtils.toJson(rewardsData).toString());
                    PreferencesHelper.putString(context, "reward_product_data",
                            JsonUtils.toJson(productList).toString());
                }

                @Override
                public void onError(String message) {
                    if (listener != null) {
                        // Errors and the offline case both deliver null, so listeners must handle
                        // a null RewardsBean.
                        listener.onRewardsLoaded(null);
                    }
                }

            });
        } else {
            if (listener != null) {
                listener.onRewardsLoaded(null);
            }
        }
    }

    public void loadBalance(final BalanceListener listener) {
        if (AppUtils.isNetworkConnected(context)) {
            new RewardModel().loadBalance(context, new RewardModel.BalanceCallback() {
                @Override
                public void onBalance(int main, int extra, int bonus) {
                    // Only this success path sets balanceLoaded; of the three values, only the
                    // main balance is saved to preferences.
                    balanceLoaded = true;
                    mainBalance = main;
                    extraBalance = extra;
                    bonusBalance = bonus;
                    PreferencesHelper.putInt(context, "main_balance", mainBalance);

                    if (listener != null) {
                        listener.onDone();
                    }
                }

                @Override
                public void onBalanceError() {
                    // onDone fires on success and on failure alike, so callers check
                    // isBalanceLoaded to tell the two apart.
                    if (listener != null) {
                        listener.onDone();
                    }
                }

            });
        } else {
            if (listener != null) {
                listener.onDone();
            }
        }
    }

    // Returns the coins gained since the stored main balance, then stores the new balance
    private int updateMainBalance(int main){
        int newCoins;
        // When the stored balance is 0, the result is 0 whatever main is, so the first load never
        // counts as a gain.
        if (main<=0&&PreferencesHelper.getInt(context,"main_balance")==0){
            newCoins=0;
        }else if (main>0&& PreferencesHelper.getInt(context,"main_balance")==0){
            newCoins=0;
        }else {
            // For example, stored 500 and main 650 give 150; main 400 gives -100, which the check
            // below turns into 0.
            newCoins=main-PreferencesHelper.getInt(context,"main_balance");
        }
        if (newCoins<=0){
            newCoins=0;
        }
        PreferencesHelper.putInt(context, "main_balance", main);
        return newCoins;
    }

    public boolean isBalanceLoaded() {
        return balanceLoaded;
    }

    public void setAbTestEnabled(boolean abTestEnabled) {
        this.abTestEnabled = abTestEnabled;
    }

    public int getExtraBalance() {
        return extraBalance;
    }

    public void clearRewards() {
        if (rewardsData != null) {
            // The lists inside rewardsData are cleared in place rather than dropped, so anyone
            // holding those same lists sees them empty.
            rewardsData.getCards().clear();
            rewardsData.getDiscount_cards().clear();
        }

        if (productList != null) {
            productList.clear();
        }

        // Only mainBalance is zeroed; extraBalance and bonusBalance keep their last values until
        // the next successful load.
        if (balanceLoaded) {
            mainBalance = 0;
            balanceLoaded = false;
        }
    }

    public boolean hasRewardAbTest() {
        if (abTests != null) {
            for (ABTestBean abTest : abTests) {
                // Fun id 1001 marks the reward test, and a test status of 1 is required for it to
                // count.
                if (abTest.getFun_id() == 1001 && abTest.getTest_status() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public ABTestBean getRewardAbTest() {
        if (abTests != null) {
            for (ABTestBean abTest : abTests) {
                // Returns the first test with fun id 1001 whatever its status, so it can return a
                // test that hasRewardAbTest reports as inactive.
                if (abTest.getFun_id() == 1001) {
                    return abTest;
                }
            }
        }
        return null;
    }

    public interface GiftBoxListener {
        void onAccountSynced(boolean success, int errorCode, int retrievalCoins, AppUpdateTipBean appUpdateTipBean);
    }

    public interface BalanceDetailListener {
        /**
         * newCoins is the gain over the stored main balance and is never negative.
         */
        void onBalance(int mainBalance, int extraBalance, int bonusBalance,int newCoins);

        void onFailure();
    }

    public interface BalanceListener {
        void onDone();
    }

    public interface RewardsListener {
        void onRewardsLoaded(RewardsBean rewards);
    }


}
