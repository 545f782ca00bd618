/*
 * Shows two buttons that open the chat screen for version 3.5 or version 4. Version 3.5 opens
 * directly. Version 4 opens only when the stored user type is vip, and otherwise sends the user to
 * the subscription screen. Opening a chat passes the version string as an intent extra and also
 * saves it through UserStore.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;

import app.sku.UserStore;

public class ChatgptFragment extends BaseFragment {

    public static ChatgptFragment newInstance() {
        return new ChatgptFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatgpt;
    }

    @Override
    public void initListeners(@NonNull View view) {
        view.findViewById(R.id.chatgpt_3_5).setOnClickListener(this::onGpt35Click);

        view.findViewById(R.id.chatgpt_4).setOnClickListener(this::onGpt4Click);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
    }

    private void onGpt35Click(View view) {
        openChatActivity("3.5");
    }

    // GPT-4 is only available to subscribers
    private void onGpt4Click(View view) {
        // Calling equals on the literal keeps a null user type from throwing; a null type or any
        // value other than vip leads to SubscriptionActivity.
        if ("vip".equals(UserStore.getUserType())) {
            openChatActivity("4");
        } else {
            startActivity(new Intent(activity, SubscriptionActivity.class));
        }
    }

    public final void openChatActivity(String version) {
        Intent intent = new Intent(activity, ChatgptActivity.class);
        intent.putExtra("gpt_version", version);
        startActivity(intent);
        // The saved version and the gpt_version extra hold the same string, for example "4" after
        // a vip user taps the version 4 button.
        UserStore.setGptVersion(version);
    }
}
