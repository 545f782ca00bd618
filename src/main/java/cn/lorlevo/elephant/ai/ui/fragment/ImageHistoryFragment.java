/*
 * Lists saved image records in a two-column grid, filtered by a horizontal row of template names
 * whose first entry is the localized "all" string. loadPage reads pages of 50 from HistoryDao and
 * is shared by three triggers: the first load in onViewReady, a scroll near the end, and a
 * template tap that resets paging. pageNumber, hasMore, loading and currentFilter form the paging
 * state that all three read and update.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.adapter.HistoryTemplateAdapter;
import cn.lorlevo.elephant.ai.ui.adapter.ImageHistoryRecordAdapter;
import cn.lorlevo.elephant.ai.ui.decoration.MyDividerItemDecoration;

import executor.AsyncRunner;

import app.dao.HistoryDao;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class ImageHistoryFragment extends BaseFragment implements OnItemClickListener {
    /**
     * One-based number of the next page to load. loadPage advances it after every query, even an
     * empty one.
     */
    public int pageNumber = 1;
    public final int pageSize = 50;

    public boolean hasMore = true;
    /**
     * Holds the direction of the last onScrolled delta; only a downward scroll may fetch more.
     */
    public boolean scrollingDown = false;
    public boolean loading = false;
    /**
     * Compared with the "all" string to choose between the all-records query and the per-template
     * query.
     */
    public String currentFilter;

    public HistoryDao historyDao;
    public LinearLayout containerView;
    public LinearLayout noResultView;
    public RecyclerView templateListView;
    public List<String> templateNames;
    public HistoryTemplateAdapter templateAdapter;
    public LinearLayoutManager templateLayoutManager;

    public RecyclerView historyListView;
    public List<QuestionRecordEntity> historyRecords;
    public LinearLayoutManager recordLayoutManager;
    public ImageHistoryRecordAdapter recordAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initData() {
        currentFilter = getString(R.string.all);
        templateNames = new ArrayList<>();
        historyRecords = new ArrayList<>();
        historyDao = AIRoom.getDatabase(activity).getQuestionRecordDao();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        containerView = view.findViewById(R.id.container);
        templateListView = view.findViewById(R.id.template_list);
        templateLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        templateAdapter = new HistoryTemplateAdapter(activity, templateNames);
        templateAdapter.setSelectListener(this);
        templateListView.setAdapter(templateAdapter);
        templateListView.setLayoutManager(templateLayoutManager);
        MyDividerItemDecoration divider = new MyDividerItemDecoration(activity, RecyclerView.HORIZONTAL, false);
        divider.setDrawable(activity.getDrawable(R.drawable.divider_template));
        templateListView.addItemDecoration(divider);

        historyListView = view.findViewById(R.id.history_list);
        recordLayoutManager = new GridLayoutManager(activity,2);
        recordAdapter = new ImageHistoryRecordAdapter(activity, historyRecords);
        historyListView.setAdapter(recordAdapter);
        historyListView.setLayoutManager(recordLayoutManager);
        noResultView = view.findViewById(R.id.no_result);
    }

    @Override
    public void initListeners(View parent) {
        historyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Load the next page once the user scrolls down close to the end of the list
                if (scrollingDown && !loading) {
                    // Checked on each scroll state change. With 50 items loaded, a last visible
                    // position of 35 meets 35 >= 50 - 15 and fetches page 2 at offset 50, provided
                    // an earlier query has not come back empty.
                    int lastVisiblePosition = recordLayoutManager.findLastVisibleItemPosition();
                    int itemCount = recordLayoutManager.getItemCount();
                    if (lastVisiblePosition >= itemCount - 15) {
                        if(hasMore) {
                            loadPage(currentFilter);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollingDown = dy > 0;
            }
        });
    }

    @Override
    public void onViewReady() {
        // The "all" entry goes first so that tap position 0 selects the unfiltered query; the
        // distinct template names follow in DAO order.
        templateNames.add(getString(R.string.all));
        List<String> templates = historyDao.findDistinctTemplateNames();
        templateNames.addAll(templates);
        templateAdapter.notifyDataSetChanged();
        loadPage(getString(R.string.all));
    }

    public void clearHistory() {
        // The empty view is shown at once while the delete runs on the shared executor.
        containerView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
        AsyncRunner.getExecutor().submit(()-> {
            deleteImageRecords();
        });
    }

    public final void deleteImageRecords(){
        historyDao.deleteDallE3Versions();
    }

    @Override
    public void onItemClick(int position) {
        // Paging is reset before the load so that page 1 clears the previous filter's records
        // instead of appending to them.
        pageNumber = 1;
        currentFilter = templateNames.get(position);
        hasMore = true;
        loadPage(currentFilter);
    }

    public final void loadPage(String template) {
        loading = true;
        List<QuestionRecordEntity> entities;
        // The offset skips the earlier pages; for example, page 3 starts at (3 - 1) * 50 = 100.
        int offset = (pageNumber - 1) * pageSize;
        if (getString(R.string.all).equals(template)) {
            entities = historyDao.findDallE3Page(pageSize, offset);
        } else {
            entities = historyDao.findByTemplateNamePage(template, pageSize, offset);
        }
        // An empty result stops further paging. Only on page 1 does it switch to the no-result
        // view, so a later empty page keeps the records already shown.
        if (entities.isEmpty()) {
            hasMore = false;
            if (pageNumber == 1) {
                containerView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-empty first page replaces the list contents and shows the grid again.
            if (pageNumber == 1) {
                containerView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                historyRecords.clear();
            }
            historyRecords.addAll(entities);
            recordAdapter.notifyDataSetChanged();
        }
        // Advanced in both branches; after a filter tap, onItemClick sets it back to 1.
        pageNumber++;
        loading = false;
    }
}
