/*
 * Runs the explore tab, whose tiles open the drifting bottle, ChatGPT 4 and 5, and DallE3 screens;
 * each tile click also posts a usage event on a network thread. A broadcast receiver registered in
 * onCreate and removed in onDestroy turns the new-message badge on, while onResume recounts unread
 * chats on a database thread and sets the badge from that count. When ChatGPT 5 or DallE3 is
 * locked and the installed version code equals the configured review_app_version, a test-account
 * dialog appears instead. Its listener sends a bind request with this fragment as the Callback, so
 * the reply ends in onSuccess or onFailure.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.UserEventReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.BindTestAccountData;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptActivity;
import cn.lorlevo.elephant.ai.ui.activity.DallE3Activity;
import cn.lorlevo.elephant.ai.ui.activity.DriftingBottleActivity;
import cn.lorlevo.elephant.ai.ui.activity.FillPersonalInfoActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;

import app.sku.ConfigStore;
import app.sku.UserStore;

import app.dao.ChatDao;

import app.util.AppUtils;

import executor.AsyncRunner;

public class ExploreFragment extends BaseFragment implements Callback {
    public TextView newMessageView;
    /**
     * DAO read by refreshNewMessageBadge for the total unread count.
     */
    public final ChatDao chatDao = AIRoom.getDatabase(activity).getChatDao();

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public BroadcastReceiver chatUpdateReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        parent.findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        newMessageView = parent.findViewById(R.id.new_message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing key reads as 0 and is ignored. Only keys 100100 and 100102 show the
                // badge; this receiver never hides it, which is left to setNewMessageBadgeVisible.
                int key = intent.getIntExtra("key", 0);
                if (key == 100100 || key == 100102) {
                    newMessageView.setVisibility(View.VISIBLE);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        // From API 33 the overload with flags is used and the receiver is marked exported, so
        // broadcasts sent from outside the app are received too; older releases use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(chatUpdateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(chatUpdateReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().unregisterReceiver(chatUpdateReceiver);
    }

    @Override
    public void initListeners(View parent) {
        parent.findViewById(R.id.drifting_bottle).setOnClickListener(this::onDriftingBottleClick);
        newMessageView.setOnClickListener(this::onNewMessageClick);
        parent.findViewById(R.id.chatgpt_4).setOnClickListener(this::onChatgpt4Click);
        parent.findViewById(R.id.chatgpt_5).setOnClickListener(this::onChatgpt5Click);
        parent.findViewById(R.id.dall_e_3).setOnClickListener(this::onDallE3Click);
    }

    /**
     * Users missing either a nickname or an avatar are first sent to fill in their profile with
     * action "fill". The usage event is posted whichever screen opens.
     */
    private void onDriftingBottleClick(View view) {
        if (TextUtils.isEmpty(UserStore.getNickname()) || TextUtils.isEmpty(UserStore.getAvatar())) {
            Intent intent = new Intent(activity, FillPersonalInfoActivity.class);
            intent.putExtra("action", "fill");
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, DriftingBottleActivity.class));
        }
        AsyncRunner.runNetworkTask(this::statDriftingBottleClick);
    }

    public final void statDriftingBottleClick() {
        UserEventReq req = new UserEventReq(activity);
        req.setEvent("click drifting bottle");
        HttpService.statUserEvent(req);
    }

    private void onNewMessageClick(View view) {
        Intent intent = new Intent(activity, DriftingBottleActivity.class);
        // Opens the same screen as the bottle tile, with a page extra of 1.
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    private void onChatgpt4Click(View view) {
        openChatgpt("4");
        AsyncRunner.runNetworkTask(this::statChatgpt4Click);
    }

    /**
     * There are three outcomes. A VIP opens chat version "5". A non-VIP whose version code matches
     * review_app_version gets the test-account dialog, built with the configured account and
     * password. Everyone else goes to the subscription screen. With the default of 0, an unset
     * review_app_version only matches a version code of 0.
     */
    public final void onChatgpt5Click(View view) {
        if (UserStore.isVip()) {
            openChatgpt("5");
        } else if (AppUtils.getVersionCode(activity) == ConfigStore.getConfigInt("review_app_version", 0)) {
            // The version under review offers a test account instead of the subscription page
            new TestAccountDialog.Builder()
                    .setAccount(ConfigStore.getConfig("test_account", ""))
                    .setPassword(ConfigStore.getConfig("test_password", ""))
                    .setListener(new ChatgptTestAccountListener(this))
                    .build().showNow(getChildFragmentManager(), "TestAccountDialog");
        } else {
            startActivity(new Intent(activity, SubscriptionActivity.class));
        }
        AsyncRunner.runNetworkTask(this::statChatgpt5Click);
    }

    public final void statChatgpt4Click() {
        UserEventReq req = new UserEventReq(activity);
        req.setEvent("click chatgpt 4");
        HttpService.statUserEvent(req);
    }

    public final void statChatgpt5Click() {
        UserEventReq req = new UserEventReq(activity);
        req.setEvent("click chatgpt 5");
        HttpService.statUserEvent(req);
    }

    /**
     * Follows the same ladder as onChatgpt5Click, but the unlock test is a remaining image count
     * above zero. A count of 0 or less leads to the dialog or to the subscription screen, and the
     * DallE3 listener handles the dialog.
     */
    public final void onDallE3Click(View view) {
        if (UserStore.getRemainingImageCount() > 0) {
            startActivity(new Intent(activity, DallE3Activity.class));
        } else if (AppUtils.getVersionCode(activity) == ConfigStore.getConfigInt("review_app_version", 0)) {
            // The version under review offers a test account instead of the subscription page
            new TestAccountDialog.Builder()
                    .setAccount(ConfigStore.getConfig("test_account", ""))
                    .setPassword(ConfigStore.getConfig("test_password", ""))
                    .setListener(new DallE3TestAccountListener(this))
                    .build().showNow(getChildFragmentManager(), "TestAccountDialog");
        } else {
            startActivity(new Intent(activity, SubscriptionActivity.class));
        }
        AsyncRunner.runNetworkTask(this::statDallE3Click);
    }

    public final void statDallE3Click() {
        UserEventReq req = new UserEventReq(activity);
        req.setEvent("click dall e3");
        HttpService.statUserEvent(req);
    }

    /**
     * The chosen version goes into the gpt_version extra and is also stored in UserStore after the
     * screen is started.
     */
    public final void openChatgpt(String gpt) {
        Intent intent = new Intent(activity, ChatgptActivity.class);
        intent.putExtra("gpt_version", gpt);
        startActivity(intent);
        UserStore.setGptVersion(gpt);
    }

    /**
     * When BaseResp.getData yields null, the reply counts as a failure and is passed on with the
     * same code. On success the returned user info is saved before the toast. Both toasts go
     * through runOnUiThread, so they show on the main thread whichever thread delivers the reply.
     */
    @Override
    public void onSuccess(String result, int resultCode) {
        BindTestAccountData data = BaseResp.getData(result, BindTestAccountData.class);
        if (data == null) {
            onFailure(resultCode);
        } else {
            UserStore.saveUserInfo(data.getUserInfo());
            activity.runOnUiThread(this::showAllFeaturesUnlocked);
        }
    }

    @Override
    public void onFailure(int failCode) {
        activity.runOnUiThread(this::showSendFailure);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts each time the tab becomes visible, so the badge also hides once messages have
        // been read elsewhere.
        AsyncRunner.runDatabaseTask(this::refreshNewMessageBadge);
    }

    public final void showAllFeaturesUnlocked() {
        String s = "You have unlocked all features.";
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    public final void showSendFailure() {
        String s = "Failed, please try again!";
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the database thread started from onResume; only the view update is posted to the UI
     * thread.
     */
    public final void refreshNewMessageBadge() {
        int msgCount = chatDao.getTotalUnreadCount();
        activity.runOnUiThread(() -> setNewMessageBadgeVisible(msgCount));
    }

    /**
     * Any positive count shows the badge, so 3 shows it and 0 hides it with GONE.
     */
    public final void setNewMessageBadgeVisible(int msgCount) {
        newMessageView.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
    }

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }
}
