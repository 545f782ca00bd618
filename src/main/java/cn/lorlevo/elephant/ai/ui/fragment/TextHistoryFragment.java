/*
 * Shows stored question records in a vertical list, filtered by a horizontal row of template names
 * whose first entry is the localized "all" label. initData creates the shared lists and the DAO,
 * initViews binds both adapters to those same lists, initListeners then hooks the history list,
 * and onViewReady fills the template row and loads the first page; each step needs fields set by
 * the one before it. loadRecords pages through the DAO fifty rows at a time and appends to
 * historyItems. It is driven by template clicks, which reset paging, and by scroll prefetching.
 * clearHistory hides the list at once and runs the deletion on the shared executor.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.adapter.HistoryTemplateAdapter;
import cn.lorlevo.elephant.ai.ui.adapter.TextHistoryRecordAdapter;
import cn.lorlevo.elephant.ai.ui.decoration.MyDividerItemDecoration;

import executor.AsyncRunner;

import app.dao.HistoryDao;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class TextHistoryFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Next page to fetch, counted from 1; loadRecords advances it after every query, including one
     * that returns no rows.
     */
    public int page = 1;
    public final int pageSize = 50;
    /**
     * Cleared once a query returns no rows, which stops scroll prefetching until a template click
     * sets it again.
     */
    public boolean hasMore = true;

    /**
     * Direction of the most recent onScrolled call, read later when the scroll state changes.
     */
    public boolean scrollingDown = false;
    /**
     * Held true while loadRecords runs, so a scroll-state change during a load does not start a
     * second one.
     */
    public boolean loading = false;

    public RecyclerView templateList;
    public RecyclerView historyList;

    public HistoryTemplateAdapter templateAdapter;
    public TextHistoryRecordAdapter recordAdapter;

    public LinearLayoutManager templateLayoutManager;
    public LinearLayoutManager historyLayoutManager;

    public HistoryDao historyDao;

    public List<String> templateNames;
    public List<QuestionRecordEntity> historyItems;

    /**
     * Template whose records are shown; it starts as the "all" label, which loadRecords treats as
     * no filter.
     */
    public String selectedTemplate;

    public LinearLayout resultContainer;
    public LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initData() {
        selectedTemplate = getString(R.string.all);
        templateNames = new ArrayList<>();
        historyItems = new ArrayList<>();
        historyDao = AIRoom.getDatabase(activity).getQuestionRecordDao();
    }


    @Override
    public void initListeners( View view) {

        historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Prefetch only after a downward scroll: with 50 items loaded, a last visible
                // position of 35 (50 - 15) or later fetches the next page.
                if (scrollingDown && !loading) {
                    int last = historyLayoutManager.findLastVisibleItemPosition();
                    int total = historyLayoutManager.getItemCount();
                    if (last >= total - 15 && hasMore) {
                        loadRecords(selectedTemplate);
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
    public void initViews(View view, Bundle savedInstanceState) {
        resultContainer = view.findViewById(R.id.container);
        templateList = view.findViewById(R.id.template_list);
        templateLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        templateAdapter = new HistoryTemplateAdapter(activity, templateNames);
        templateAdapter.setSelectListener(this);
        templateList.setAdapter(templateAdapter);
        templateList.setLayoutManager(templateLayoutManager);
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, false);
        myDividerItemDecoration.setDrawable(activity.getDrawable(R.drawable.divider_template));
        templateList.addItemDecoration(myDividerItemDecoration);

        historyList = view.findViewById(R.id.history_list);
        historyLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recordAdapter = new TextHistoryRecordAdapter(activity, historyItems);
        historyList.setAdapter(recordAdapter);
        historyList.setLayoutManager(historyLayoutManager);
        emptyView = view.findViewById(R.id.no_result);
    }

    @Override
    public void onItemClick(int position) {
         // Index 0 is the "all" entry that onViewReady inserts first, so click positions line up
         // with templateNames as filled there.
         selectedTemplate = templateNames.get(position);
         // Restarting at page 1 makes loadRecords clear the old items before adding the new
         // template's first page.
         page = 1;
         hasMore = true;
         loadRecords(selectedTemplate);
    }

    private void deleteTextRecords(){
        historyDao.deleteLegacyVersions();
    }

    @Override
    public void onViewReady() {
        // The "all" entry goes first so that clicking it maps back to the unfiltered query.
        templateNames.add(getString(R.string.all));

        //query template from database
        List<String> templates = historyDao.findDistinctTemplateNames();
        // The DAO is queried on the calling thread, here and in loadRecords.
        templateNames.addAll(templates);
        templateAdapter.notifyDataSetChanged();

        //query record from database
        loadRecords(getString(R.string.all));
    }

    private void loadRecords(String template) {
        loading = true;
        // The offset counts rows already fetched: page 3 with pageSize 50 skips 100 rows.
        int offset = (page - 1) * pageSize;
        List<QuestionRecordEntity> entities;
        // Only the exact "all" label selects the unfiltered page query; any other name filters by
        // template.
        if (activity.getString(R.string.all).equals(template)) {
            entities = historyDao.findLegacyVersionsPage(pageSize, offset);
        } else {
            entities = historyDao.findByTemplateNamePage(template, pageSize, offset);
        }
        // An empty page ends paging, and on the first page it also swaps the list for the empty
        // view.
        if (entities.isEmpty()) {
            hasMore = false;
            if (page == 1) {
                resultContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Page 1 replaces the list contents; later pages append to them.
            if (page == 1) {
                resultContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                historyItems.clear();
            }
            historyItems.addAll(entities);
            recordAdapter.notifyDataSetChanged();
        }
        page++;
        loading = false;
    }
    
    /**
     * Shows the empty state first, then deletes the text records (versions 3.5 and 4) on the
     * shared executor.
     */
    public void clearHistory(){
        // Only the views change here; historyItems and the adapter keep their rows until the next
        // load.
        resultContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        AsyncRunner.getExecutor().submit(()->{
            deleteTextRecords();
        });
    }
}
