/*
 * Runs a one-to-one chat screen between the current user and one friend, who is either named by a
 * "friend_user_id" extra or taken from a drifting bottle passed as the "bottle" extra. The
 * in-memory messages list, kept oldest first, is shared with MessageAdapter; history pages come
 * from the Room DAOs on AsyncRunner threads and are merged back on the UI thread. Sending builds
 * an UpMessage, shows a pending entry, hands it to PushClient, schedules a 15 second timeout
 * broadcast and stores the row. A broadcast receiver then updates or extends the list for
 * timeouts, local failures, incoming messages, send results and stored-message refreshes. The init
 * hooks depend on each other: initView creates the list and resolves the friend, initListeners
 * binds views and the adapter, and initData attaches listeners and the receiver.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.DriftingBottle;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.ChatEntity;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.ChatNotificationDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.upload.ChatUpBody;
import cn.lorlevo.elephant.ai.tcp.bean.upload.ChatUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.adapter.MessageAdapter;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;

import app.sku.UserStore;

import push.PushClient;

import app.dao.ChatDao;
import app.dao.FriendDao;
import app.dao.MessageDao;

import executor.AsyncRunner;

import app.message.MessageIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.MessageBroadcaster;
import app.util.JsonUtil;
import app.util.StubUtil;

public class ChatActivity extends BaseActivity implements MessageAdapter.MessageActionListener {

    /**
     * DAOs are fetched from AIRoom in initView; each query or insert is run off the UI thread
     * through AsyncRunner, except the friend lookup in initView.
     */
    public FriendDao friendDao;

    public MessageDao messageDao;

    public ChatDao chatDao;

    public RecyclerView messageList;
    public EditText inputEdit;
    public ImageButton sendButton;
    public TextView nicknameView;

    /**
     * Holds MessageEntity items in ascending order, so index 0 is the oldest shown message and the
     * last index is the newest; the same list instance is passed to the adapter, so every change
     * must be followed by a matching notify call.
     */
    public List messages;

    public MessageAdapter adapter;

    /**
     * Non-null only when the screen was opened with a "bottle" extra; afterInit then stores the
     * bottle content as the first incoming message.
     */
    public DriftingBottle bottle;

    // 当前用户信息
    public long selfUserId;
    public String selfAvatar;
    // 聊天对象信息（从 Intent 或漂流瓶获取）
    public long friendUserId;
    public String friendAvatar;
    public String friendNickname;
    public String friendCountry;

    /**
     * Created and registered in initData and unregistered in onDestroy, so it only receives while
     * this screen exists.
     */
    public BroadcastReceiver messageReceiver;

    /**
     * Page size for both the first history load and each load-more request.
     */
    public final int pageSize = 20;
    /**
     * hasMore stops further load-more queries once a page comes back short; loadingMore blocks a
     * second query while one is in flight and is cleared only on the UI thread after the page is
     * inserted.
     */
    public boolean hasMore = true;
    public boolean loadingMore = false;
    public LinearLayoutManager layoutManager;

    /**
     * Called on a background thread from initView when the chat starts from a bottle; it copies
     * the sender's details into a FriendInfoEntity with an empty note name.
     */
    public final void saveFriendInfo() {
        FriendInfoEntity entity = new FriendInfoEntity();
        entity.setUserId(friendUserId);
        entity.setNickname(friendNickname);
        entity.setNoteName("");
        entity.setAvatar(friendAvatar);
        entity.setCountry(friendCountry);
        friendDao.insert(entity);
    }

    public final void onBackClick(View v) {
        finish();
    }

    /**
     * Must run first: it creates the messages list and resolves friendAvatar and friendNickname,
     * which initListeners passes to the adapter and title. friendUserId defaults to 0 when the
     * extra is missing and is overwritten by the bottle's sender when a bottle is present.
     */
    @Override
    public void initView() {
        // init variable
        friendDao = AIRoom.getDatabase(this).getFriendInfoDao();
        messageDao = AIRoom.getDatabase(this).getMessageDao();
        chatDao = AIRoom.getDatabase(this).getChatDao();
        messages = new ArrayList();

        // init data
        bottle = getIntent().getParcelableExtra("bottle");
        // 当前用户信息
        selfUserId = UserStore.getUserId();
        selfAvatar = UserStore.getAvatar();
        // 聊天对象信息（优先从 Intent 获取）
        friendUserId = getIntent().getLongExtra("friend_user_id", 0);

        if (bottle != null) {
            // 漂流瓶进来
            friendUserId = bottle.getSenderUserId();
            friendNickname = bottle.getSenderNickname();
            friendAvatar = bottle.getSenderAvatar();
            friendCountry = bottle.getCountry();
            // save friend info to database（后台线程）
            AsyncRunner.execute(() -> {
                saveFriendInfo();
            });
        } else {
            // 从 Intent 传递 friendUserId 进来
            // 从数据库查询聊天对象信息
            FriendInfoEntity friendInfo = friendDao.findByUserId(friendUserId);
            if (friendInfo != null) {
                friendNickname = friendInfo.getNickname();
                friendAvatar = friendInfo.getAvatar();
            }
        }
    }

    /**
     * Uses messageList, adapter, inputEdit and sendButton, so initListeners must already have
     * assigned them.
     */
    @Override
    public void initData() {

        findViewById(R.id.back).setOnClickListener(this::onBackClick);

        // set message list scroll listener
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 检查是否滚动到顶部（需要加载更多）
                if (!hasMore || loadingMore) return;

                if (messages.isEmpty()) return;

                // scroll to top, load more messages
                if (layoutManager.findFirstVisibleItemPosition() <= 10){
                    // load more messages
                    loadingMore = true;
                    AsyncRunner.execute(() -> {
                        // 获取当前最老一条消息的 ID
                        MessageEntity oldestMessage = (MessageEntity) messages.get(0);
                        long beforeId = oldestMessage.getId();

                        // get older messages from database（多取1条判断是否还有更多）
                        List olderMessages = messageDao.getMessagesBefore(selfUserId, friendUserId, pageSize+1, beforeId);
                        Collections.reverse(olderMessages); // 反转为升序显示

                        // 判断是否还有更多
                        hasMore = olderMessages.size() > pageSize;

                        // 取实际返回的消息（去掉多取的第1条）
                        List result = olderMessages.subList(hasMore ? 1 : 0, olderMessages.size());

                        // 更新 UI
                        runOnUiThread(() -> {
                            hasMore = olderMessages.size() > pageSize;
                            // Inserting at the front with a ranged notify keeps the rows already
                            // shown in place instead of rebinding the whole list.
                            messages.addAll(0, result);
                            adapter.notifyItemRangeInserted(0, result.size());
                            loadingMore = false;
                        });
                    });
                }
            }
        });

        adapter.setListener(this);

        // set input edit text watcher
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only swaps the icon; the button stays clickable, and sendMessage repeats the
                // empty check itself.
                if (TextUtils.isEmpty(s)){
                    sendButton.setImageResource(R.drawable.btn_send_disable);
                }else {
                    sendButton.setImageResource(R.drawable.btn_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // set input edit text layout change listener
        inputEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // edit text layout change, scroll to bottom
                messageList.scrollBy(0, Integer.MAX_VALUE);
            }
        });

        // set send button click listener
        sendButton.setOnClickListener(this::sendMessage);

        // 监听发送到 UI 的消息广播
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The key picks the handling: for -6 and -5 the content is a msgId, for 100102 and
                // 100101 it is JSON, and for 100100 it is not read.
                int key = intent.getIntExtra("key", 0);
                String content = intent.getStringExtra("content");

                StubUtil.track("ChatActivity", content);

                // -6 is the delayed broadcast scheduled by sendMessage and onMessageResend 15000
                // ms after sending. Searching from the newest entry, only an entry still pending
                // (0) is set to failed, so a message already confirmed or failed keeps its status.
                if (key == -6) {
                    // 15秒超时，标记失败
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(content, ((MessageEntity) messages.get(i)).getMsgId())
                                && ((MessageEntity) messages.get(i)).getStatus() == 0) {
                            ((MessageEntity) messages.get(i)).setStatus(-1);
                            adapter.notifyItemChanged(i, "status");
                            break;
                        }
                    }
                    return;
                }

                // Fails the newest entry with this msgId whatever its current status, then removes
                // the stored row by this msgId; it never left the device, so it is still pending (0).
                if (key == -5) {
                    // 标记发送失败
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(content, ((MessageEntity) messages.get(i)).getMsgId())) {
                            ((MessageEntity) messages.get(i)).setStatus(-1);
                            adapter.notifyItemChanged(i, "status");
                            AsyncRunner.execute(() -> {
                                messageDao.deleteByKeyAndType(content, 0);
                            });
                            break;
                        }
                    }
                    return;
                }

                switch (key) {
                    // An incoming message is shown at the bottom and the conversation is marked
                    // read; it is not stored here, and its status and update time are left unset.
                    case 100102:
                        // receive chat message
                        ChatDownMessage chatDownMessage = JsonUtil.fromJson(content, ChatDownMessage.class);
                        // Only this friend's messages belong to this conversation.
                        if (chatDownMessage.getHead().getFrom() != friendUserId) {
                            break;
                        }
                        MessageEntity receivedMessage = new MessageEntity();
                        receivedMessage.setMsgId(chatDownMessage.getBody().getMsgId());
                        receivedMessage.setMsgType(chatDownMessage.getBody().getMessageType());
                        receivedMessage.setFromUserId(chatDownMessage.getHead().getFrom());
                        receivedMessage.setToUserId(chatDownMessage.getHead().getTo());
                        receivedMessage.setContent(chatDownMessage.getBody().getMessage());
                        messages.add(receivedMessage);
                        adapter.notifyItemInserted(messages.size() - 1);
                        messageList.scrollBy(0, Integer.MAX_VALUE);
                        AsyncRunner.execute(() -> {
                            chatDao.markAsRead(friendUserId);
                        });
                        break;
                    // Send result: the newest entry with the msgId is updated only while still
                    // pending, becoming 1 for code 200 and -1 for any other code, and the entity
                    // is written again with that status. The search stops at the first id match
                    // even when that entry is no longer pending.
                    case 100101:
                        // 发送结果通知
                        ChatNotificationDownMessage chatNotificationDownMessage = JsonUtil.fromJson(content, ChatNotificationDownMessage.class);
                        String msgId = chatNotificationDownMessage.getHead().getMsgId();
                        int msgCode = chatNotificationDownMessage.getHead().getMsgCode();

                        for (int i = messages.size() - 1; i >= 0; i--) {
                            MessageEntity msg = (MessageEntity) messages.get(i);
                            if (msgId.equals(msg.getMsgId())) {
                                if (msg.getStatus() == 0) {
                                    msg.setStatus(msgCode == 200 ? 1 : -1);
                                    adapter.notifyItemChanged(i, "status");
                                    AsyncRunner.execute(() -> {
                                        messageDao.insert(msg);
                                    });
                                    // Codes 1000 and 1001 also count as failures above, and each
                                    // appends an extra entry with empty content and status 1: type
                                    // 101 sent from the current user for 1000, or type 102 shown
                                    // as coming from the friend for 1001. Both are stored.
                                    if (msgCode == 1000) {
                                        MessageEntity replyMsg = new MessageEntity();
                                        replyMsg.setProtocolVersion(2);
                                        replyMsg.setMsgId(MessageIdGenerator.generate(selfUserId));
                                        replyMsg.setFromUserId(selfUserId);
                                        replyMsg.setToUserId(friendUserId);
                                        replyMsg.setMsgType(101);
                                        replyMsg.setContent("");
                                        replyMsg.setStatus(1);
                                        replyMsg.setUpdateTime(System.currentTimeMillis());
                                        messages.add(replyMsg);
                                        adapter.notifyItemInserted(messages.size() - 1);
                                        messageList.scrollBy(0, Integer.MAX_VALUE);
                                        AsyncRunner.execute(() -> {
                                            messageDao.insert(replyMsg);
                                        });
                                    } else if (msgCode == 1001) {
                                        MessageEntity replyMsg = new MessageEntity();
                                        replyMsg.setProtocolVersion(2);
                                        replyMsg.setMsgId(MessageIdGenerator.generate(selfUserId));
                                        replyMsg.setFromUserId(friendUserId);
                                        replyMsg.setToUserId(selfUserId);
                                        replyMsg.setMsgType(102);
                                        replyMsg.setContent("");
                                        replyMsg.setStatus(1);
                                        replyMsg.setUpdateTime(System.currentTimeMillis());
                                        messages.add(replyMsg);
                                        adapter.notifyItemInserted(messages.size() - 1);
                                        messageList.scrollBy(0, Integer.MAX_VALUE);
                                        AsyncRunner.execute(() -> {
                                            messageDao.insert(replyMsg);
                                        });
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    // The list scan and the database query run on the AsyncRunner thread; removing
                    // duplicates, appending and notifying are done on the UI thread.
                    case 100100: {
                        // 从数据库加载新消息
                        AsyncRunner.execute(() -> {
                            // The newest list entry with a row id is the anchor (0 when there is
                            // none). Rows returned after it are appended at the bottom. Entries
                            // sent or received on this screen have no row id (0), so rows already
                            // in the list (same msgId) are left out.
                            long anchorId = 0;
                            for (int i = messages.size() - 1; i >= 0 && anchorId == 0; i--) {
                                anchorId = ((MessageEntity) messages.get(i)).getId();
                            }
                            List<MessageEntity> newMessages = messageDao.getMessages(selfUserId, friendUserId, anchorId);
                            if (!newMessages.isEmpty()) {
                                runOnUiThread(() -> {
                                    for (Object shown : messages) {
                                        // Every new row whose msgId matches any shown entry is
                                        // dropped, so the comparison costs shown entries times new
                                        // rows.
                                        newMessages.removeIf(m -> TextUtils.equals(m.getMsgId(), ((MessageEntity) shown).getMsgId()));
                                    }
                                    messages.addAll(newMessages);
                                    // The inserted range begins at the old list size, which is the
                                    // new size minus the number of rows that survived the
                                    // duplicate check.
                                    adapter.notifyItemRangeInserted(messages.size() - newMessages.size(), newMessages.size());
                                });
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // The receiver hears only broadcasts with this action; every key handled above must arrive
        // on it.
        IntentFilter filter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        // Not exported from Android 13 on (where the flag exists), so only broadcasts from inside
        // the app reach this screen. It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
        StubUtil.track("ChatActivity", "注册广播");
    }

    /**
     * Binds the views and builds the adapter over the messages list with the avatars resolved in
     * initView, so it has to run after initView and before initData.
     */
    @Override
    public void initListeners() {

        nicknameView = findViewById(R.id.friend_nickname);
        messageList = findViewById(R.id.message_list);
        inputEdit = findViewById(R.id.edit_text);
        sendButton = findViewById(R.id.send);

        // set adapter
        adapter = new MessageAdapter(this, messages, selfUserId, selfAvatar, friendAvatar);
        messageList.setAdapter(adapter);

        // set layout manager
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);

        // set item decoration
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_message));
        messageList.addItemDecoration(decoration);

        // set data
        nicknameView.setText(friendNickname);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Runs on an AsyncRunner thread. For a bottle chat it first stores the bottle content as an
     * incoming type 1 message and upserts the conversation with unread count 0, so that message is
     * part of the first page loaded right after.
     */
    @Override
    public void afterInit() {

        AsyncRunner.execute(() -> {

            if (bottle != null) {
                // 将漂流瓶内容作为对方发来的消息保存
                MessageEntity bottleMsg = new MessageEntity();
                bottleMsg.setProtocolVersion(2);
                // The id is generated from the friend's user id because the bottle message is
                // recorded as sent by the friend.
                bottleMsg.setMsgId(MessageIdGenerator.generate(friendUserId));
                bottleMsg.setFromUserId(friendUserId);  // 对方用户（漂流瓶发送者）
                bottleMsg.setToUserId(selfUserId); // 当前用户
                bottleMsg.setMsgType(1);
                bottleMsg.setContent(bottle.getContent());
                bottleMsg.setUpdateTime(System.currentTimeMillis());
                messageDao.insert(bottleMsg);
                // 保存 ChatEntity（会话列表）
                ChatEntity chatEntity = chatDao.findByUserId(friendUserId);
                if (chatEntity == null) {
                    chatEntity = new ChatEntity();
                    chatEntity.setUserId(friendUserId);
                }
                chatEntity.setUnreadCount(0);
                chatEntity.setLatestMsgType(1);
                chatEntity.setLatestContent(bottle.getContent());
                chatEntity.setUpdateTime(System.currentTimeMillis());
                chatDao.insert(chatEntity);
            }

            // load history from database：加载最新一页消息
            List<MessageEntity> latest = messageDao.getLatestMessages(selfUserId, friendUserId, pageSize);

            runOnUiThread(() -> {
                appendHistory(latest);
            });
        });
    }

    /**
     * Must run on the UI thread. It reverses the given list in place, appends it after any entries
     * already present, refreshes the whole adapter and scrolls to the bottom.
     */
    public final void appendHistory(List<MessageEntity> entities) {
        Collections.reverse(entities); // DESC → ASC 正序
        messages.addAll(entities);
        adapter.notifyDataSetChanged();
        messageList.scrollBy(0, Integer.MAX_VALUE);
    }

    /**
     * The msgId created by ChatUpBody ties together the pending list entry, the PushClient send,
     * the timeout broadcast and the stored row, so later broadcasts can find the entry. Example:
     * entry X starts at status 0; a 100101 with code 200 sets it to 1; if nothing arrives within
     * 15 s, the -6 broadcast sets it to -1, and a result arriving after that no longer changes it
     * because the entry is not pending.
     */
    public final void sendMessage(View v) {
        String content = inputEdit.getText().toString();
        // Only a zero-length input is refused; text made of spaces is sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "不能发送空消息", Toast.LENGTH_SHORT).show();
            return;
        }

        // build message protocol
        ChatUpHead header = new ChatUpHead(friendUserId);
        ChatUpBody body = new ChatUpBody(1, content);
        UpMessage message = new UpMessage(header, body);

        // add message to list
        MessageEntity sendMessage = new MessageEntity();
        sendMessage.setProtocolVersion(2);
        sendMessage.setMsgId(body.getMsgId());
        sendMessage.setMsgType(body.getMessageType());
        sendMessage.setFromUserId(header.getFrom());
        sendMessage.setToUserId(header.getTo());
        sendMessage.setContent(content);
        sendMessage.setStatus(0); // 发送中
        sendMessage.setUpdateTime(System.currentTimeMillis());
        messages.add(sendMessage);
        adapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollBy(0, Integer.MAX_VALUE);

        // clear input
        inputEdit.setText("");

        // send message to server
        PushClient.getInstance().sendMessageAsync(body.getMsgId(), message);

        // 发送15秒超时广播
        MessageBroadcaster.sendToUiDelayed(-6, body.getMsgId(), 15000);

        // save to local (status unknown at this point)
        AsyncRunner.execute(() -> {
            saveSentMessage(header, body);
        });
    }

    // ===== 消息操作监听（MessageActionListener）=====

    @Override
    public void onMessageResend(int position, MessageEntity original) {
        // 重发确认弹窗，确认后重新发送
        new CommonDialog.Builder()
                .setTitleRes(R.string.resend_title)
                .setConfirmButton(R.string.resend, new CommonDialog.ClickListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        // 重新发送消息
                        String content = original.getContent();
                        // build message protocol
                        ChatUpHead header = new ChatUpHead(friendUserId);
                        ChatUpBody body = new ChatUpBody(1, content);
                        UpMessage message = new UpMessage(header, body);

                        // add message to list
                        MessageEntity sendMessage = new MessageEntity();
                        sendMessage.setProtocolVersion(2);
                        sendMessage.setMsgId(body.getMsgId());
                        sendMessage.setMsgType(body.getMessageType());
                        sendMessage.setFromUserId(header.getFrom());
                        sendMessage.setToUserId(header.getTo());
                        sendMessage.setContent(content);
                        sendMessage.setStatus(0);
                        sendMessage.setUpdateTime(System.currentTimeMillis());
                        messages.add(sendMessage);
                        adapter.notifyItemInserted(messages.size() - 1);
                        messageList.scrollBy(0, Integer.MAX_VALUE);

                        // clear input
                        inputEdit.setText("");

                        // send message to server
                        PushClient.getInstance().sendMessageAsync(body.getMsgId(), message);

                        // 发送15秒超时广播
                        MessageBroadcaster.sendToUiDelayed(-6, body.getMsgId(), 15000);

                        // save to local (status unknown at this point)
                        AsyncRunner.execute(() -> {
                            saveSentMessage(header, body);
                        });
                    }
                })
                .setCancelButton(R.string.cancel, new CommonDialog.ClickListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        // do nothing
                    }
                })
                .create()
                .showNow(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * Pairs with the registration in initData; the receiver is always registered by then as long
     * as initData ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
        StubUtil.track("ChatActivity", "取消广播");
    }

    /**
     * Runs on a background thread. The row is built from the protocol objects, not the list entry,
     * and status is not set here; a later 100101 result writes the entry again with its status.
     * The conversation row is loaded or created for this friend, then its unread count is reset to
     * 0 and its latest type, content and time are set to this message.
     */
    public final void saveSentMessage(ChatUpHead header, ChatUpBody body) {
        MessageEntity entity = new MessageEntity();
        entity.setProtocolVersion(header.getpVersion());
        entity.setMsgId(body.getMsgId());
        entity.setFromUserId(header.getFrom());
        entity.setToUserId(header.getTo());
        entity.setMsgType(body.getMessageType());
        entity.setContent(body.getMessage());
        entity.setUpdateTime(System.currentTimeMillis());
        messageDao.insert(entity);
        // 保存 ChatEntity（会话列表）
        ChatEntity chatEntity = chatDao.findByUserId(friendUserId);
        if (chatEntity == null) {
            chatEntity = new ChatEntity();
            chatEntity.setUserId(friendUserId);
        }
        chatEntity.setUnreadCount(0);
        chatEntity.setLatestMsgType(body.getMessageType());
        chatEntity.setLatestContent(body.getMessage());
        chatEntity.setUpdateTime(System.currentTimeMillis());
        chatDao.insert(chatEntity);
    }

    @Override
    public void onMineClick() {
    }

    /**
     * Passes the same "friend_user_id" extra key that initView reads, so the profile page gets the
     * same user id this chat uses.
     */
    @Override
    public void onFriendClick() {
        // 跳转到好友资料页
        Intent intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("friend_user_id", friendUserId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
