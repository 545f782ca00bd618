/*
 * Shows two swipeable pages in a ViewPager2: BeachFragment at index 0 and ChatFragment at index 1.
 * Both are created afresh in initListeners and handed to PageAdapter together with the activity's
 * fragment manager and lifecycle.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.adapter.PageAdapter;
import cn.lorlevo.elephant.ai.ui.fragment.BeachFragment;
import cn.lorlevo.elephant.ai.ui.fragment.ChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Drifting bottle screen: the beach (page 0) and the chat list (page 1). The int extra "page"
 * selects the page shown first.
 */
public class DriftingBottleActivity extends BaseActivity {
    public ViewPager2 pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drifting_bottle;
    }

    @Override
    public void initListeners() {
        // The list order fixes the page indexes that the "page" extra refers to.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(BeachFragment.newInstance());
        fragments.add(ChatFragment.newInstance());

        pager = findViewById(R.id.pager);
        pager.setAdapter(new PageAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        // The jump is not animated, so the chosen page appears directly. With no extra, page 0 is
        // shown.
        pager.setCurrentItem(getIntent().getIntExtra("page", 0), false);
    }
}
