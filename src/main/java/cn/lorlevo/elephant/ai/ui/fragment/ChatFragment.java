/*
 * Shows the stored conversation list from the Room chat detail table and keeps it current.
 * onResume reloads it on an AsyncRunner thread and posts the result to the UI thread, while a
 * broadcast receiver registered in onCreate and unregistered in onDestroy reloads it in onReceive
 * for two key values. Tapping a row opens ChatActivity for that user and marks the chat read in
 * the background; a long press confirms, then drops the row at once and deletes the chat, its
 * messages and the friend row in the background. A one-time tip snackbar appears the first time a
 * non-empty list is shown.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.ChatDetail;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.adapter.ChatAdapter;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

import app.sku.UserStore;

import app.dao.ChatDao;
import app.dao.ChatDetailDao;
import app.dao.FriendDao;
import app.dao.MessageDao;

import java.util.ArrayList;
import java.util.List;

import executor.AsyncRunner;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class ChatFragment extends BaseFragment implements OnItemClickListener, OnItemLongClickListener {
    private final ChatDao chatDao = AIRoom.getDatabase(activity).getChatDao();
    private final ChatDetailDao chatDetailDao = AIRoom.getDatabase(activity).getChatDetailDao();
    private final MessageDao chatMessageDao = AIRoom.getDatabase(activity).getMessageDao();
    private final FriendDao friendDao = AIRoom.getDatabase(activity).getFriendInfoDao();
    private List<ChatDetail> chatDetails = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private RecyclerView chatListView;
    private LinearLayout snackbarLayout;

    public ChatFragment() {
    }

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播接收器
        detailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int key = intent.getIntExtra("key", 0);
                // Only these two key values trigger a reload; any other key, including a missing
                // one read as 0, is ignored.
                if (key == 100100 || key == 100102) {
                    List<ChatDetail> details = chatDetailDao.getAllChatDetails();
                    chatDetails.clear();
                    chatDetails.addAll(details);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        // The receiver-flag overload exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(detailReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(detailReceiver, filter);
        }

    }

    private BroadcastReceiver detailReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        requireActivity().unregisterReceiver(detailReceiver);
    }

    @Override
    public void initListeners(View rootView) {
        rootView.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // snackbarLayout is assigned in initViews, so this needs initViews to have run first.
        snackbarLayout.setOnClickListener(ChatFragment::hideSnackbar);
    }


    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        chatListView = rootView.findViewById(R.id.chat_list);
        chatListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        chatAdapter = new ChatAdapter(activity, chatDetails);
        chatAdapter.setOnItemClickListener(this);
        chatAdapter.setOnItemLongClickListener(this);
        chatListView.setAdapter(chatAdapter);
        snackbarLayout = rootView.findViewById(R.id.snackbar);

    }


    @Override
    public void onResume() {
        super.onResume();
        AsyncRunner.execute(this::loadChatDetails);
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    private static void hideSnackbar(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * All three deletes are keyed by the same user id, removing the chat row, that conversation's
     * messages and the friend record.
     */
    private void deleteChatById(long userId) {
        chatDao.deleteByUserId(userId);
        chatMessageDao.deleteByConversation(userId);
        friendDao.deleteByUserId(userId);
    }

    private void markChatRead(ChatDetail chatDetail) {
        chatDao.markAsRead(chatDetail.getUserId());
    }

    private static void onRemoveCancelled(CommonDialog dialog) {
    }

    private void removeChatAt(int position, CommonDialog dialog) {
        // The id is read before removal, since the row at that position is gone afterwards.
        long userId = chatDetails.get(position).getUserId();
        chatDetails.remove(position);
        chatAdapter.notifyDataSetChanged();
        // The visible list shrinks immediately; the database deletes follow on a background
        // thread.
        AsyncRunner.execute(() -> deleteChatById(userId));
    }

    private void showChatDetails(List<ChatDetail> chatDetails) {
        // Refills the existing list in place rather than reassigning the field the adapter was
        // given in initViews.
        this.chatDetails.clear();
        this.chatDetails.addAll(chatDetails);
        chatAdapter.notifyDataSetChanged();
        // The tip shows only once: UserStore records it, and an empty list never triggers it.
        if (!(this.chatDetails.isEmpty()) && !UserStore.isDeleteChatTip()) {
            snackbarLayout.setVisibility(View.VISIBLE);
            UserStore.setDeleteChatTip();
        }
    }

    private void loadChatDetails() {
        List<ChatDetail> chatDetails = chatDetailDao.getAllChatDetails();
        // The query runs off the UI thread; only the view update is posted back.
        activity.runOnUiThread(() -> showChatDetails(chatDetails));
    }

    @Override
    public void onItemClick(int position) {
        // The row is captured before the async call, so markChatRead uses it even if the list is
        // reloaded meanwhile.
        ChatDetail chatDetail = chatDetails.get(position);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("friend_user_id", chatDetail.getUserId());
        startActivity(intent);
        AsyncRunner.execute(() -> markChatRead(chatDetail));
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        new CommonDialog.Builder()
                .setTitleRes(R.string.remove_chat_title)
                .setMessageRes(R.string.remove_chat_message)
                .setTitleCenter(true)
                .setMessageCenter(true)
                .setConfirmButton(R.string.remove_chat_confirm, dialog -> removeChatAt(position, dialog))
                .setCancelButton(R.string.remove_chat_cancel, ChatFragment::onRemoveCancelled)
                .create()
                .showNow(getChildFragmentManager(), "CommonDialog");
    }
}
