/*
 * Shows the profile tab: the user id, a membership icon, the remaining image count, and links to
 * subscription, history, settings, sharing, rating and the privacy policy. onResume rereads the
 * membership type and image count from UserStore each time the tab shows, while the user id is set
 * once in initViews. Settings opens through a result launcher registered in initData. Its result
 * recreates the activity when the returned language differs from the one captured there.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.activity.HistoryActivity;
import cn.lorlevo.elephant.ai.ui.activity.SettingsActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.activity.WebViewActivity;

import com.bumptech.glide.Glide;

import app.sku.SettingsStore;
import app.sku.UserStore;

import app.util.AppUtils;

public class MeFragment extends BaseFragment {
    /**
     * Registered in initData. AndroidX throws if registerForActivityResult is called after the
     * fragment has passed the created state, so initData must run before the fragment starts.
     */
    public ActivityResultLauncher settingsLauncher;

    public TextView userIdView;
    public ImageView vipIconView;
    public TextView imageCountView;
    public LinearLayout subscriptionView;
    public ImageView crownView;

    /**
     * Language read in initData; onSettingsResult compares the returned language against it.
     */
    public String currentLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "normal", "vip" and "svip" change the icon; any other type leaves it as it was.
        String userType = UserStore.getUserType();
        if ("normal".equals(userType)) {
            vipIconView.setVisibility(View.GONE);
        } else if ("vip".equals(userType)) {
            vipIconView.setImageResource(R.drawable.ic_silver);
            vipIconView.setVisibility(View.VISIBLE);
        } else if ("svip".equals(userType)) {
            vipIconView.setImageResource(R.drawable.ic_gold);
            vipIconView.setVisibility(View.VISIBLE);
        }
        // Fills the remaining count into the my_image_count format string.
        String text = getString(R.string.my_image_count, UserStore.getRemainingImageCount());
        imageCountView.setText(text);
    }

    @Override
    public void initData() {
        currentLanguage = SettingsStore.getLanguage();
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    @Override
    public void initListeners(View parent) {
        subscriptionView.setOnClickListener(this::onSubscriptionClick);
        parent.findViewById(R.id.skills).setOnClickListener(MeFragment::onSkillsClick);
        parent.findViewById(R.id.history).setOnClickListener(this::onHistoryClick);
        parent.findViewById(R.id.settings).setOnClickListener(this::onSettingsClick);

        parent.findViewById(R.id.share_app).setOnClickListener(this::shareApp);
        parent.findViewById(R.id.rate_us).setOnClickListener(this::rateApp);
        parent.findViewById(R.id.privacy_policy).setOnClickListener(this::onPrivacyPolicyClick);
    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        parent.findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        userIdView = parent.findViewById(R.id.user_id);
        vipIconView = parent.findViewById(R.id.vip_icon);
        imageCountView = parent.findViewById(R.id.my_image_count);
        subscriptionView = parent.findViewById(R.id.subscription);
        crownView = parent.findViewById(R.id.dynamic_crown);

        userIdView.setText(UserStore.getUserIdString());
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(AppCompatResources.getDrawable(activity, R.drawable.dynamic_crown)).into(crownView);
    }

    private void onSubscriptionClick(View view) {
        startActivity(new Intent(activity, SubscriptionActivity.class));
    }

    private static void onSkillsClick(View view) {
    }

    private void onHistoryClick(View view) {
        startActivity(new Intent(activity, HistoryActivity.class));
    }

    private void onSettingsClick(View view) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        settingsLauncher.launch(intent);
    }

    public final void onSettingsResult(ActivityResult result) {
        // A missing data intent, a missing new_lang extra or an unchanged language each leave the
        // activity as it is.
        Intent data = result.getData();
        if (data != null) {
            String newLang = data.getStringExtra("new_lang");
            // Recreate the activity so a changed language takes effect
            if (newLang != null && !newLang.equals(currentLanguage)) {
                activity.recreate();
            }
        }
    }

    private void shareApp(View view) {
        String link = AppUtils.getPackageName(activity);
        // The share text is the share string followed by the package name, sent as plain text
        // without a chooser.
        String shareText = getString(R.string.share) + link;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        startActivity(intent);
    }

    private void rateApp(View view) {
        try {
            String pkg = AppUtils.getPackageName(activity);
            // The market URI is limited to the Play Store package. If no app handles it,
            // startActivity throws, and the catch only logs, so the tap does nothing.
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            Log.e("MeFragment", e.getMessage(), e);
        }
    }

    public final void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The page name ends in the current language; for example, a language value of en gives
        // privacy_policy_en.html.
        String url = "http://app-server.example/privacy_policy_" + SettingsStore.getLanguage() + ".html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }
}
