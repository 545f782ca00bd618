/*
 * Hosts two history pages, text first and image second, in a ViewPager2 with matching tabs, plus a
 * delete button that asks for confirmation before clearing the page in view. The fragment list
 * built in initData goes to both the pager adapter and the dialog's confirm callback, which relies
 * on list positions matching page positions.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.adapter.PageAdapter;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.fragment.ImageHistoryFragment;
import cn.lorlevo.elephant.ai.ui.fragment.TextHistoryFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    public ImageButton backButton;
    public TabLayout tabLayout;
    public ImageButton deleteButton;
    public ViewPager2 pager;

    /**
     * Static accessor that lets DeleteConfirmCallback read the current page.
     */
    public static ViewPager2 getPager(HistoryActivity activity) {
        return activity.pager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Uses views found in initListeners, so those lookups must run first.
        backButton.setOnClickListener(this::onBackClick);
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new TextHistoryFragment());
        fragments.add(new ImageHistoryFragment());
        // A limit of 2 keeps both pages created while either one is shown.
        pager.setOffscreenPageLimit(fragments.size());
        PageAdapter adapter = new PageAdapter(
                getSupportFragmentManager(),
                getLifecycle(), fragments);
        pager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, pager, HistoryActivity::configureTab).attach();
        // The same list goes to the dialog, so the confirm callback clears the fragment instances
        // the adapter was given.
        deleteButton.setOnClickListener(view -> showDeleteDialog(fragments, view));
    }

    @Override
    public void initListeners() {
        View root = findViewById(R.id.root);
        root.setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        backButton = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        deleteButton = findViewById(R.id.delete);
        pager = findViewById(R.id.pager);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void showDeleteDialog(List<Fragment> fragments, View anchor) {
        DialogFragment dialogFragment = new CommonDialog.Builder()
                .setTitleRes(R.string.delete_title)
                .setMessageRes(R.string.delete_message)
                .setConfirmButton(R.string.delete_confirm, new DeleteConfirmCallback(this, fragments))
                .setCancelButton(R.string.delete_cancel, new DismissCallback(this))
                .setCancelable(true)
                .setCancelableOutsideTouch(true)
                .create();
        // showNow commits the dialog immediately. A tap outside it or the back key closes it like
        // the cancel button, without deleting.
        dialogFragment.showNow(getSupportFragmentManager(), "CommonDialog");
    }

    public static void configureTab(TabLayout.Tab tab, int position) {
        // Tab titles follow the page order; positions other than 0 and 1 get no text.
        if (position == 0) {
            tab.setText(R.string.text);
        } else if (position == 1) {
            tab.setText(R.string.image);
        }
    }

}
