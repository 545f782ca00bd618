/*
 * Runs one chat screen: a typed question becomes a pending list item, goes out through PushClient
 * under a fresh message id and is saved to the question-record table, and replies come back as
 * broadcasts that first accept or refuse the question and then stream answer chunks onto the last
 * list item. canSend is the shared gate: sendQuestion clears it and the receiver sets it again on
 * a refusal or on a finished chunk, so only one question is in flight at a time. Setup is split
 * across initView (state), initListeners (views and adapters) and initData (listeners and
 * receiver), and each reads fields that the one before it sets. The spinner picks the model
 * version, with the third entry gated, and a send can be routed through an ad dialog first.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.BindTestAccountReq;
import cn.lorlevo.elephant.ai.api.response.AdSpace;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.BindTestAccountData;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.tcp.bean.download.GptNotificationDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.GptText2TextDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptText2TextUpBody;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.adapter.ChatGptAdapter;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.bean.SpinnerItem;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;
import cn.lorlevo.elephant.ai.ui.view.LoadingView;

import app.ads.AdEligibility;
import app.ads.AdManager;

import app.sku.AdStore;
import app.sku.ConfigStore;
import app.sku.SettingsStore;
import app.sku.UserStore;

import app.dao.HistoryDao;

import app.util.AppUtils;
import app.util.JsonUtil;

import executor.AsyncRunner;
import app.message.MessageIdGenerator;
import adapter.SpinnerItemAdapter;
import push.PushClient;

import java.util.ArrayList;
import java.util.List;

public class ChatgptActivity extends BaseActivity implements Callback {

    /**
     * Backs chatAdapter. History is inserted at the front and new questions and replies are
     * appended, and the receiver always treats the last item as the one in flight.
     */
    public List<Chat> chatList;
    public Spinner versionSpinner;
    public EditText inputEdit;
    public ImageButton sendButton;
    public RecyclerView messageList;
    public TextView remainingCountView;
    public long userId;

    public String gptVersion;
    public String lang;
    /**
     * Generated once per screen in initView and put on every question's head and saved record, so
     * all questions asked here share it while each gets its own msgId.
     */
    public String sessionId;
    public int templateId;
    public String templateName;
    public String question;
    public HistoryDao recordDao;
    public ChatGptAdapter chatAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Maximum input length from UserStore; it feeds the length filter, the remaining-count label
     * and the limit toast.
     */
    public int wordLimit;
    /**
     * True when no question is waiting for its reply; sendQuestion clears it and the receiver sets
     * it again.
     */
    public boolean canSend;
    /**
     * Settings flag read once in initView; when it is false, fillInput ignores copy events.
     */
    public boolean prefillEnabled;
    public boolean voiceEnabled;
    public BroadcastReceiver replyReceiver;
    public List<SpinnerItem> spinnerItems;
    /**
     * Created on a background executor, so it can still be null when the first reply arrives; the
     * receiver checks for null before playing it.
     */
    public MediaPlayer player;
    public LoadingView adLoadingView;

    // Used by the ad dialog callbacks.
    public static LoadingView getAdLoadingView(ChatgptActivity activity) {
        return activity.adLoadingView;
    }

    /**
     * Lets the ad callbacks in this package reach the private sendQuestion; it does not check
     * canSend or the ad rules again.
     */
    public static void forwardQuestion(ChatgptActivity activity, String question) {
        activity.sendQuestion(question);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatgpt;
    }

    @Override
    public void initView() {
        // Positions 0, 1 and 2 map to the versions "3.5", "4" and "5", both in the spinner
        // listener and in initListeners.
        spinnerItems = new ArrayList<>();
        spinnerItems.add(new SpinnerItem("GPT 3.5", false));
        spinnerItems.add(new SpinnerItem("GPT 4", false));
        spinnerItems.add(new SpinnerItem("GPT 5", true));

        chatList = new ArrayList<>();
        userId = UserStore.getUserId();
        // Comes from the launching intent; null or any other value leaves the spinner on its
        // default position.
        gptVersion = getIntent().getStringExtra("gpt_version");
        lang = SettingsStore.getLanguage();
        templateId = getIntent().getIntExtra("template_id", 0);
        templateName = getIntent().getStringExtra("template_name");
        question = getIntent().getStringExtra("question");
        sessionId = MessageIdGenerator.generate(userId);
        prefillEnabled = SettingsStore.isFillWhenCopy();
        voiceEnabled = SettingsStore.isSound();
        // Loading the sound is moved off this call, and nothing waits for it to finish.
        AsyncRunner.getExecutor().submit(this::initPlayer);
        recordDao = AIRoom.getDatabase(this).getQuestionRecordDao();
        canSend = true;
        wordLimit = UserStore.getInputMaxLength();
    }

    private void initPlayer() {
        player = MediaPlayer.create(this, R.raw.send_voice);
    }

    @Override
    public void afterInit() {
        // A question from the intent is shown once in the input and then cleared, not sent; the
        // user still has to press send.
        if (!TextUtils.isEmpty(question)) {
            inputEdit.setText(question);
            question = "";
        }
        // The history load is queued through AsyncRunner, and loadHistory hands the list change
        // back to the UI thread.
        AsyncRunner.post(this::loadHistory);
    }

    @Override
    public void initData() {
        // Needs initListeners to have run first, because it uses versionSpinner, chatAdapter,
        // inputEdit and the other views found there.
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry writes the version both to this screen and to UserStore.
                if (position == 0) {
                    gptVersion = "3.5";
                    UserStore.setGptVersion("3.5");
                } else if (position == 1) {
                    gptVersion = "4";
                    UserStore.setGptVersion("4");
                } else if (position == 2) {
                    // Non-VIP users cannot select version "5" directly. On the build whose version
                    // code matches the config key review_app_version, a test-account dialog
                    // prefilled from config is shown; on any other build the subscription screen
                    // opens.
                    if (UserStore.isVip()) {
                        gptVersion = "5";
                        UserStore.setGptVersion("5");
                    } else {
                        int version = AppUtils.getVersionCode(ChatgptActivity.this);
                        int reviewVersion = ConfigStore.getConfigInt("review_app_version", 0);
                        if (version == reviewVersion) {
                            String account = ConfigStore.getConfig("test_account", "");
                            String password = ConfigStore.getConfig("test_password", "");
                            TestAccountDialog dialog = new TestAccountDialog.Builder()
                                    .setAccount(account)
                                    .setPassword(password)
                                    .setListener(new TestAccountDialog.AccountListener() {
                                        @Override
                                        public void onConfirm(TestAccountDialog dialog, String account, String password) {
                                            dialog.dismissAllowingStateLoss();
                                            BindTestAccountReq request = new BindTestAccountReq(ChatgptActivity.this);
                                            // The bind request carries requestToken from
                                            // BaseActivity, and its result arrives in onSuccess or
                                            // onFailure with request code 0.
                                            request.setToken(requestToken);
                                            request.setUserName(account);
                                            request.setPassword(password);
                                            HttpService.bindTestAccount(request, ChatgptActivity.this, 0);
                                        }

                                        @Override
                                        public void onCancel(TestAccountDialog dialog) {

                                        }
                                    }).build();
                            dialog.showNow(getSupportFragmentManager(), "TestAccountDialog");
                        } else {
                            Intent intent = new Intent(ChatgptActivity.this, SubscriptionActivity.class);
                            startActivity(intent);
                            // Moving the spinner back to position 0 fires this listener again,
                            // which sets the version to "3.5".
                            versionSpinner.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Copy actions from chat items go to fillInput, which fills the input only when
        // prefillEnabled is set.
        chatAdapter.setOnCopyListener(this::fillInput);
        inputEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Whenever the input changes size, for example when it grows by a line, the list
                // scrolls down as far as its content allows so the latest item stays visible.
                messageList.scrollBy(0, Integer.MAX_VALUE);
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as empty: the send icon is shown disabled
                // and the counter is left as it was.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setImageResource(R.drawable.btn_send);
                    // The counter appears only from the third line of input on; for example, with
                    // wordLimit 500 and 480 characters typed it reads 20.
                    if (inputEdit.getLineCount() >= 3) {
                        int remainingCount = wordLimit - s.length();
                        remainingCountView.setText(String.valueOf(remainingCount));
                        remainingCountView.setVisibility(View.VISIBLE);
                    } else {
                        remainingCountView.setVisibility(View.GONE);
                    }
                    // The toast fires on every change once the text reaches the limit, including
                    // edits made while at the limit.
                    if (s.length() >= wordLimit) {
                        Toast.makeText(ChatgptActivity.this, R.string.word_limit, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendButton.setImageResource(R.drawable.btn_send_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(this::onSendClick);

        // Each broadcast carries a key and a JSON content string: key 1 says whether the last
        // question was accepted, and key 100001 carries one answer chunk.
        replyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int key = intent.getIntExtra("key", 0);
                String content = intent.getStringExtra("content");
                if (key == 1) {// 新文本消息通知
                    GptNotificationDownMessage msg = JsonUtil.fromJson(content, GptNotificationDownMessage.class);
                    int msgCode = msg.getHead().getMsgCode();
                    // With no items there is nothing to mark, so the notice is dropped.
                    if (chatList.isEmpty()) {
                        return;
                    }
                    int index = chatList.size() - 1;
                    // Any code other than 200 counts as a refusal of the last question.
                    if (msgCode != 200) {
                        // State 3 marks the question as failed; no reply follows, so sending
                        // is enabled again.
                        chatList.get(index).setSendStat(3);
                        chatAdapter.notifyItemChanged(index);
                        canSend = true;
                    } else {
                        // A success code marks the question item done (state 0) and appends an
                        // empty answer item in state 1 that copies the question's msgId, so the
                        // chunks that follow have an item to grow.
                        if (voiceEnabled && player != null) {
                            player.seekTo(0);
                            player.start();
                        }
                        String msgId = chatList.get(index).getMsgId();
                        chatList.get(index).setSendStat(0);
                        chatAdapter.notifyItemChanged(index);

                        // 添加回复栏
                        Chat chat = new Chat();
                        chat.setAnswer("");
                        chat.setChatType(2);
                        chat.setGptVersion(gptVersion);
                        chat.setTemplateId(templateId);
                        chat.setMsgId(msgId);
                        chat.setSendStat(1);
                        chatList.add(chat);
                        chatAdapter.notifyItemInserted(chatList.size() - 1);
                        messageList.scrollBy(0, Integer.MAX_VALUE);
                    }
                } else if (key == 100001) {// 新文本消息推下来了
                    // When head or body fields are missing, the defaults stay: an empty chunk that
                    // counts as finished, which ends the wait and enables sending again.
                    GptText2TextDownMessage msg = JsonUtil.fromJson(content, GptText2TextDownMessage.class);
                    String msgId = "";
                    String answer = "";
                    boolean isFinish = true;
                    try {
                        msgId = msg.getHead().getMsgId();
                        isFinish = msg.getHead().isFinish();
                        answer = msg.getBody().getAnswer();
                    } catch (Exception ignored) {
                    }
                    boolean finalIsFinish = isFinish;
                    String finalAnswer = answer;
                    String finalMsgId = msgId;
                    // Keeps every chatList change on the UI thread, the same as loadHistory does.
                    runOnUiThread(() -> {
                        // A chunk always goes to the last item rather than being matched by msgId;
                        // the item is in state 2 while streaming and state 0 after the final
                        // chunk.
                        int index = chatList.size() - 1;
                        if (index < 0) return;
                        Chat chat = chatList.get(index);
                        if (finalIsFinish) {
                            chat.setSendStat(0);
                        } else {
                            chat.setSendStat(2);
                        }
                        // The answer grows by concatenation; for example, the chunks "Hel" and
                        // "lo" give "Hello".
                        chat.setAnswer(chat.getAnswer() + finalAnswer);
                        // Passes the payload "message" to the adapter so it can bind the item
                        // partially.
                        chatAdapter.notifyItemChanged(index, "message");
                        messageList.scrollBy(0, Integer.MAX_VALUE);
                        // On the final chunk, the saved record with the same msgId gets the full
                        // answer, the media type and the url, written on a background executor.
                        if (finalIsFinish) {
                            canSend = true;
                            AsyncRunner.getExecutor().submit(() -> {
                                QuestionRecordEntity record = recordDao.query(finalMsgId);
                                if (record != null && msg != null && msg.getBody() != null) {
                                    record.setMediaType(msg.getBody().getMediaType());
                                    record.setAnswer(chat.getAnswer());
                                    record.setUrl(msg.getBody().getUrl());
                                    recordDao.update(record);
                                }
                            });
                        }
                    });
                }
            }
        };

        // The action string must match the sender of these broadcasts. On API 33 and above the
        // receiver is registered as not exported, so only this app's broadcasts reach it.
        IntentFilter filter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(replyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(replyReceiver, filter);
        }
    }

    @Override
    public void initListeners() {
        // Relies on initView having set spinnerItems, chatList, gptVersion and wordLimit.
        versionSpinner = findViewById(R.id.spinner);
        messageList = findViewById(R.id.message);
        inputEdit = findViewById(R.id.edit_text);
        remainingCountView = findViewById(R.id.remaining_word_count);
        sendButton = findViewById(R.id.send);
        adLoadingView = findViewById(R.id.ad_loading_view);

        SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, spinnerItems);
        versionSpinner.setAdapter(adapter);
        // Maps the intent's version to a spinner position, the reverse of the listener in
        // initData.
        if ("3.5".equals(gptVersion)) {
            versionSpinner.setSelection(0);
        } else if ("4".equals(gptVersion)) {
            versionSpinner.setSelection(1);
        } else if ("5".equals(gptVersion)) {
            versionSpinner.setSelection(2);
        }

        chatAdapter = new ChatGptAdapter(this, chatList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        messageList.setAdapter(chatAdapter);
        messageList.setLayoutManager(layoutManager);

        // Caps both typing and setText at the wordLimit value current at this point.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is nulled after release so the receiver's null check skips it; the receiver
        // registered in initData is then removed.
        if (player != null) {
            player.release();
            player = null;
        }
        unregisterReceiver(replyReceiver);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSendClick(View v) {
        // While a reply is pending, every press only shows the waiting toast.
        if (canSend) {
            String question = inputEdit.getText().toString();
            if (TextUtils.isEmpty(question.trim())) {
                Toast.makeText(this, R.string.not_empty_question, Toast.LENGTH_SHORT).show();
                return;
            }
            // Offer an ad first when this entrance requires one
            AdSpace space = AdStore.getAdSpace("chatgpt_entrance");
            // When this entrance needs no ad, the question goes straight out. While an ad is
            // loading, the press is dropped with a toast. Otherwise a dialog offers the ad, and
            // ConfirmListener keeps the question to send afterwards.
            if (!AdEligibility.isAdAllowed(space)) {
                sendQuestion(question);
            } else if (AdManager.getInstance().isLoading()) {
                Toast.makeText(this, R.string.loading_ad, Toast.LENGTH_SHORT).show();
            } else {
                new CommonDialog.Builder()
                        .setTitleRes(R.string.ad_title)
                        .setMessageRes(R.string.ad_message_2)
                        .setConfirmButton(R.string.ad_confirm, new ConfirmListener(this, space, question))
                        .setCancelButton(R.string.ad_cancel, new DismissListener())
                        .setCancelable(true)
                        .setCancelableOutsideTouch(true)
                        .create()
                        .showNow(getSupportFragmentManager(), "CommonDialog");
            }
        } else {
            Toast.makeText(this, R.string.waiting_for_resp, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendQuestion(String question) {
        // Stays false until a finished chunk or a refusal arrives in the receiver.
        canSend = false;
        // The question item starts in state 2, and the receiver later sets it to 0 or 3.
        Chat chat = new Chat();
        chat.setQuestion(question);
        chat.setChatType(1);
        chat.setGptVersion(gptVersion);
        chat.setSendStat(2);
        chat.setTemplateId(templateId);
        chatList.add(chat);
        chatAdapter.notifyItemInserted(chatList.size() - 1);
        messageList.scrollBy(0, Integer.MAX_VALUE);

        // Clearing the input fires the text watcher, which switches the send icon to disabled.
        inputEdit.setText("");
        remainingCountView.setVisibility(View.GONE);

        // The ask count goes up once per question; the ad callbacks reset it after a reward.
        UserStore.incrementAskCount();
        sendToServer(chat);
    }

    private void loadHistory() {
        // Runs off the UI thread, as queued by afterInit; only the list change below is moved to
        // the UI thread.
        List<QuestionRecordEntity> list = recordDao.findLegacyVersionsLatest(10);
        List<Chat> chats = toChatItems(list);
        // Inserted at index 0 so that history comes before any chats already in the list; on the
        // UI thread, which alone changes the list.
        runOnUiThread(() -> {
            chatList.addAll(0, chats);
            refreshChats();
        });
    }

    /**
     * Walks the records from last to first, so the items come out in reverse DAO order. Each
     * record gives a question item and, only when its answer is non-empty, an answer item; both
     * carry the record's id and msgId and state 0. For example, three records with two answered
     * give five items.
     */
    public final List<Chat> toChatItems(List<QuestionRecordEntity> list) {
        List<Chat> items = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            QuestionRecordEntity entity = list.get(i);
            // 添加提问栏
            {
                Chat chat = new Chat();
                chat.setId(entity.getId());
                chat.setGptVersion(entity.getVersion());
                chat.setTemplateId(entity.getTemplateId());
                chat.setTemplateName(entity.getTemplateName());
                chat.setQuestion(entity.getQuestion());
                chat.setChatType(1);
                chat.setMsgId(entity.getMsgId());
                chat.setEvaluate(false);
                chat.setSendStat(0);
                items.add(chat);
            }
            // 添加回复栏
            if (!TextUtils.isEmpty(entity.getAnswer())) {
                Chat chat = new Chat();
                chat.setId(entity.getId());
                chat.setGptVersion(entity.getVersion());
                chat.setTemplateId(entity.getTemplateId());
                chat.setTemplateName(entity.getTemplateName());
                chat.setAnswer(entity.getAnswer());
                chat.setChatType(2);
                chat.setMsgId(entity.getMsgId());
                chat.setEvaluate(false);
                chat.setSendStat(0);
                items.add(chat);
            }
        }
        return items;
    }

    public final void fillInput(String text) {
        if (prefillEnabled) {
            inputEdit.setText(text);
            // Exceptions are swallowed. For example, if the length filter cut the text short,
            // text.length() would point past the end of the input.
            try {
                inputEdit.setSelection(text.length());
            } catch (Exception ignored) {
            }
        }
    }

    public final void showSendFailed() {
        Toast.makeText(this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebinds every item; loadHistory uses it because the inserted block shifts every existing
     * position.
     */
    public final void refreshChats() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the question with an empty answer and url and media type 1; the receiver fills these
     * in on the final chunk, finding the record by msgId.
     */
    public final void saveQuestion(GptUpHead head, GptText2TextUpBody body) {
        QuestionRecordEntity entity = new QuestionRecordEntity();
        entity.setSessionId(sessionId);
        entity.setMsgId(head.getMsgId());
        entity.setVersion(head.getVersion());
        entity.setLang(lang);
        entity.setTemplateId(templateId);
        entity.setTemplateName(templateName);
        entity.setQuestion(body.getQuestion());
        entity.setSupportContext(body.isSupportContext());
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setMediaType(1);
        entity.setAnswer("");
        entity.setUrl("");
        recordDao.insert(entity);
    }

    /**
     * Each call makes a new msgId and writes it to the item, so the key-1 handler can copy it to
     * the answer item and the final chunk can find the saved record.
     */
    public final void sendToServer(Chat chatItem) {
        String msgId = MessageIdGenerator.generate(userId);
        // 更新消息ID
        chatItem.setMsgId(msgId);

        UpMessage msg = new UpMessage();

        GptUpHead head = new GptUpHead();
        head.setMsgId(msgId);
        head.setSessionId(sessionId);
        head.setVersion(gptVersion);
        head.setLang(lang);
        head.setMsgType(1);
        head.setToken(requestToken);
        head.setpVersion(2);
        msg.setHead(head);

        GptText2TextUpBody body = new GptText2TextUpBody();
        body.setQuestion(chatItem.getQuestion());
        body.setTemplateId(templateId);
        body.setTemplateName(templateName);
        body.setSupportContext(true);
        // The body is sent as its encrypted string form, while saveQuestion reads the plain body
        // object.
        msg.setBody(body.toEncryptString());

        // The message goes out before the record is queued for saving, and both steps run
        // asynchronously.
        PushClient.getInstance().sendMessageAsync(msgId, msg);
        AsyncRunner.post(() -> {
            saveQuestion(head, body);
        });
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // Only the test-account bind uses this callback, with request code 0; a response without
        // data is handled as a failure.
        BindTestAccountData data = BaseResp.getData(response, BindTestAccountData.class);
        if (data == null) {
            onFailure(requestCode);
            return;
        }
        // The returned user info is stored, and the toast is posted with runOnUiThread so it shows
        // on the UI thread whatever thread calls back.
        UserStore.saveUserInfo(data.getUserInfo());
        runOnUiThread(this::showUnlockedToast);

    }

    public final void showUnlockedToast() {
        Toast.makeText(this, "You have unlocked all features.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int requestCode) {
        // Also reached from onSuccess when the data is missing; it shows a generic failure toast
        // on the UI thread.
        runOnUiThread(this::showSendFailed);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the limit on every resume, so the counter and the limit toast use the current
        // UserStore value.
        wordLimit = UserStore.getInputMaxLength();
    }

}
