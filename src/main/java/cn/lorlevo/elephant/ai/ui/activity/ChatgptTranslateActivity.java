/*
 * Runs a translation chat screen: the user picks a model and target language, types text, and each
 * send fills the intent's prompt template, pushes an encrypted question through PushClient and
 * stores a question record. Replies arrive as broadcasts: one reports the status of the last
 * question and opens an empty answer item, and later chunks append to the last item until one is
 * marked finished. That final chunk re-enables sending and writes the answer into the stored
 * record. When the ad space allows ads, a send first passes through an ad-offer dialog whose
 * listeners call sendMessage. Stored history is loaded off the UI thread and put at the front of
 * chatList.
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
import cn.lorlevo.elephant.ai.tcp.bean.download.GptText2TextDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptText2TextUpBody;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.adapter.ChatTranslateAdapter;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.bean.SpinnerItem;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;
import cn.lorlevo.elephant.ai.ui.view.LoadingView;

import app.ads.AdEligibility;
import app.ads.AdManager;
import app.dao.HistoryDao;
import app.sku.AdStore;
import app.sku.ConfigStore;
import app.sku.SettingsStore;
import app.sku.TemplateStore;
import app.sku.UserStore;
import app.util.AppUtils;
import app.util.JsonUtil;

import executor.AsyncRunner;

import app.message.MessageIdGenerator;

import adapter.LanguageAdapter;
import adapter.SpinnerItemAdapter;

import push.PushClient;

import java.util.ArrayList;
import java.util.List;

public class ChatgptTranslateActivity extends BaseActivity implements Callback {

    /**
     * Spinner order matters: initData and initListeners map positions 0, 1 and 2 to the versions
     * "3.5", "4" and "5".
     */
    public List<SpinnerItem> modelItems;

    public RecyclerView messageList;
    public TextView remainingCountText;
    public ImageButton sendButton;
    public EditText inputEditText;
    
    public List<String> languages;
    /**
     * Backing list of chatAdapter; broadcasts always update its last item, so a question must be
     * appended before its reply arrives.
     */
    public List<Chat> chatList;

    public BroadcastReceiver messageReceiver;

    // 发送对话音效
    public MediaPlayer sendSoundPlayer;

    // 输入最大字数
    public int wordLimit;

    public String targetLanguage;
    /**
     * Template from the "content" extra with {{0}} and {{1}} placeholders, filled by buildPrompt
     * for every question.
     */
    public String promptTemplate;

    public HistoryDao recordDao;
    /**
     * Model version sent in each question head; the model spinner changes it and also stores it in
     * UserStore.
     */
    public String gptVersion;
    public int templateId;
    public long userId;
    /**
     * One id per screen instance, made from userId in initView and sent with every question; each
     * question also gets its own msgId.
     */
    public String sessionId;
    public Spinner modelSpinner;
    public Spinner languageSpinner;
    public String lang;
    public boolean initialScroll = true;
    public boolean prefillEnabled;
    public boolean sendSoundEnabled;
    public LinearLayoutManager layoutManager;
    public ChatTranslateAdapter chatAdapter;
    public LoadingView adLoadingView;
    public String templateName;
    /**
     * False from sendMessage until the reply status is not 200 or the final answer chunk arrives;
     * onSendClick refuses to send while it is false.
     */
    public boolean sendReady;

    /**
     * Static accessor the ad listeners use to show or hide the loading overlay.
     */
    public static LoadingView getAdLoadingView(ChatgptTranslateActivity activity) {
        return activity.adLoadingView;
    }

    /**
     * Reads intent extras and stored settings into fields; initListeners needs modelItems,
     * languages and wordLimit from here, so this must run first.
     */
    @Override
    public void initView() {

        modelItems = new ArrayList<SpinnerItem>();
        modelItems.add(new SpinnerItem("GPT 3.5", false));
        modelItems.add(new SpinnerItem("GPT 4", false));
        modelItems.add(new SpinnerItem("GPT 5", true));


        promptTemplate = getIntent().getStringExtra("content");
        languages = getIntent().getStringArrayListExtra("langs");
        chatList = new ArrayList<>();

        userId = UserStore.getUserId();
        gptVersion = getIntent().getStringExtra("gpt_version");
        lang = SettingsStore.getLanguage();

        templateId = getIntent().getIntExtra("template_id", 0);
        templateName = getIntent().getStringExtra("template_name");
        sessionId = MessageIdGenerator.generate(userId);


        prefillEnabled = SettingsStore.isFillWhenCopy();
        sendSoundEnabled = SettingsStore.isSound();
        // MediaPlayer.create returns null when the sound cannot be loaded, which is why the
        // receiver and onDestroy check for null.
        sendSoundPlayer = MediaPlayer.create(this, R.raw.send_voice);
        recordDao = AIRoom.getDatabase(this).getQuestionRecordDao();
        sendReady = true;

        wordLimit = UserStore.getInputMaxLength();
    }

    /**
     * Attaches listeners and registers the receiver; it uses chatAdapter and the spinners, so
     * initListeners must already have run.
     */
    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 switch without checks; position 2 applies only for VIP users.
                if (position == 0) {
                    gptVersion = "3.5";
                    UserStore.setGptVersion("3.5");
                } else if (position == 1) {
                    gptVersion = "4";
                    UserStore.setGptVersion("4");
                } else if (position == 2) {
                    if (UserStore.isVip()) {
                        gptVersion = "5";
                        UserStore.setGptVersion("5");
                    } else {
                        // For non-VIP users, a version code equal to the configured
                        // "review_app_version" opens a test-account dialog instead of the
                        // subscription screen; its confirm binds the entered account through
                        // HttpService, and the reply comes back in onSuccess or onFailure.
                        if (AppUtils.getVersionCode(ChatgptTranslateActivity.this) == ConfigStore.getConfigInt("review_app_version", 0)) {
                            TestAccountDialog.Builder builder = new TestAccountDialog.Builder()
                                    .setAccount(ConfigStore.getConfig("test_account", ""))
                                    .setPassword(ConfigStore.getConfig("test_password", ""))
                                    .setListener(new TestAccountDialog.AccountListener() {
                                        @Override
                                        public void onCancel(TestAccountDialog dialog) {

                                        }

                                        @Override
                                        public void onConfirm(TestAccountDialog dialog, String account, String password) {

                                            dialog.dismissAllowingStateLoss();

                                            BindTestAccountReq req = new BindTestAccountReq(ChatgptTranslateActivity.this);
                                            req.setToken(requestToken);
                                            req.setUserName(account);
                                            req.setPassword(password);
                                            HttpService.bindTestAccount(req, ChatgptTranslateActivity.this, 0);
                                        }
                                    });
                            builder.build().showNow(getSupportFragmentManager(), "TestAccountDialog");
                        } else {
                            Intent subIntent = new Intent(ChatgptTranslateActivity.this, SubscriptionActivity.class);
                            startActivity(subIntent);
                            // Resetting the selection to position 0 makes the listener run again
                            // and store "3.5".
                            modelSpinner.setSelection(0);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes languages directly because LanguageAdapter is built from the
                // same list.
                targetLanguage = languages.get(position);
                TemplateStore.setSourceLanguage(targetLanguage);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Copy actions in the list go through fillInput, which does nothing unless the prefill
        // setting is on.
        chatAdapter.setCopyListener(text -> ChatgptTranslateActivity.this.fillInput(text));
        inputEditText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Any relayout of the input, such as growing by a line, scrolls the list to its
                // bottom; the huge offset is stopped at the end by the layout manager.
                messageList.scrollBy(0, Integer.MAX_VALUE);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text, for example "   ", greys the send button and
                // skips the counter and limit toast.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setImageResource(R.drawable.btn_send_disable);
                    return;
                }

                sendButton.setImageResource(R.drawable.btn_send);

                // The remaining count shows only from the third line on; with wordLimit 500 and
                // 480 characters it reads 20.
                if (inputEditText.getLineCount() >= 3) {
                    remainingCountText.setText(String.valueOf(wordLimit - s.length()));
                    remainingCountText.setVisibility(View.VISIBLE);
                } else {
                    remainingCountText.setVisibility(View.GONE);
                }

                // The LengthFilter caps input at wordLimit, so the toast fires once the text
                // reaches the limit.
                if (s.length() >= wordLimit) {
                    Toast.makeText(ChatgptTranslateActivity.this, R.string.word_limit, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(this::onSendClick);
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // key 1 is handled as the reply status for the last sent question and 100001 as an
                // answer chunk; other keys are ignored.
                int key = intent.getIntExtra("key", 0);
                String content = intent.getStringExtra("content");
                switch (key) {
                    case 1:
                        GptText2TextDownMessage gptMsg = JsonUtil.fromJson(content, GptText2TextDownMessage.class);
                        int msgCode = gptMsg.getHead().getMsgCode();
                        // No item exists yet to take the status, so the message is dropped.
                        if (chatList.isEmpty()) {
                            return;
                        }
                        int lastIndex = chatList.size() - 1;
                        if (msgCode != 200) {
                            // sendStat 3 marks the question as failed. No answer follows, so
                            // sendReady is set again.
                            chatList.get(lastIndex).setSendStat(3);
                            chatAdapter.notifyItemChanged(lastIndex);
                            sendReady = true;
                        } else {
                            // seekTo(0) rewinds so the sound plays from its start on every
                            // accepted question.
                            if (sendSoundEnabled && sendSoundPlayer != null) {
                                sendSoundPlayer.seekTo(0);
                                sendSoundPlayer.start();
                            }
                            String msgId = chatList.get(lastIndex).getMsgId();
                            chatList.get(lastIndex).setSendStat(0);
                            chatAdapter.notifyItemChanged(lastIndex);
                            // An empty answer item with the question's msgId is appended; because
                            // it is now the last item, the following chunks append their text to
                            // it.
                            Chat answerChat = new Chat();
                            answerChat.setAnswer("");
                            answerChat.setChatType(2);
                            answerChat.setGptVersion(ChatgptTranslateActivity.this.gptVersion);
                            answerChat.setTemplateId(ChatgptTranslateActivity.this.templateId);
                            answerChat.setMsgId(msgId);
                            answerChat.setSendStat(1);
                            chatList.add(answerChat);
                            chatAdapter.notifyItemInserted(chatList.size() - 1);
                            messageList.scrollBy(0, Integer.MAX_VALUE);
                        }
                        break;
                    case 100001:
                        // A field read that throws stops the remaining reads, which keep their
                        // defaults; for example, a chunk whose body is missing appends no text,
                        // and if its head could not be read it also counts as finished and
                        // re-enables sending.
                        GptText2TextDownMessage text2TextMsg = JsonUtil.fromJson(content, GptText2TextDownMessage.class);
                        String continueMsgId = "";

                        String answerContent = "";
                        boolean isFinish = true;
                        try {
                            continueMsgId = text2TextMsg.getHead().getMsgId();
                            isFinish = text2TextMsg.getHead().isFinish();
                            answerContent = text2TextMsg.getBody().getAnswer();
                        } catch (Exception ignored) {
                        }
                        final boolean finalIsFinish = isFinish;
                        final String finalAnswerContent = answerContent;
                        final String finalContinueMsgId = continueMsgId;
                        // The update is posted to the UI thread and targets the last item of
                        // chatList, whatever its msgId.
                        runOnUiThread(() -> {
                            int currentIndex = chatList.size() - 1;
                            if (currentIndex < 0) {
                                return;
                            }
                            Chat chat = chatList.get(currentIndex);
                            if (finalIsFinish) {
                                chat.setSendStat(0);
                            } else {
                                chat.setSendStat(2);
                            }
                            // Chunks are concatenated in arrival order: "Bon" then "jour" give
                            // "Bonjour".
                            chat.setAnswer(chat.getAnswer() + finalAnswerContent);
                            // Passes "message" as the change payload so the adapter can do a
                            // partial bind of that item.
                            chatAdapter.notifyItemChanged(currentIndex, "message");
                            messageList.scrollBy(0, Integer.MAX_VALUE);

                            if (finalIsFinish) {
                                sendReady = true;
                                // The stored record is looked up by the msgId in the chunk head.
                                // Its answer is taken from the item this chunk finished.
                                AsyncRunner.getExecutor().submit(() -> {
                                    QuestionRecordEntity record = recordDao.query(finalContinueMsgId);
                                    if (record != null) {
                                        // The record is changed only when the final chunk carried
                                        // a body; the DAO calls run on the executor, off the UI
                                        // thread.
                                        if (text2TextMsg != null && text2TextMsg.getBody() != null) {
                                            record.setMediaType(text2TextMsg.getBody().getMediaType());
                                            record.setAnswer(chat.getAnswer());
                                            record.setUrl(text2TextMsg.getBody().getUrl());
                                            recordDao.update(record);
                                        }
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        };

        // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
        // The registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(messageReceiver, filter);
        }
    }

    public final void onBackClick(View v) {
        finish();
    }

    /**
     * Replaces the input and moves the cursor to its end; if the length filter truncates the text,
     * setSelection(text.length()) is out of range and the exception is ignored, so the cursor
     * stays where setText left it.
     */
    public final void fillInput(String text) {
        if (prefillEnabled) {
            inputEditText.setText(text);
            try {
                inputEditText.setSelection(text.length());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Checks run in order: a pending answer, blank input, then the ad rules. With no ad allowed
     * the text is sent at once; otherwise an ad-offer dialog is shown whose confirm listener
     * carries the text.
     */
    public final void onSendClick(View v) {

        if (!sendReady) {
            Toast.makeText(this, R.string.waiting_for_resp, Toast.LENGTH_SHORT).show();
            return;
        }

        String content = inputEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, R.string.not_empty_question, Toast.LENGTH_SHORT).show();
            return;
        }

        AdSpace adSpace = AdStore.getAdSpace("chatgpt_entrance");
        if (!AdEligibility.isAdAllowed(adSpace)) {
            sendMessage(content);
            return;
        }

        // While an ad is already on screen, no second offer dialog is opened.
        if (AdManager.getInstance().isShowing()) {
            Toast.makeText(this, R.string.loading_ad, Toast.LENGTH_SHORT).show();
            return;
        }

        CommonDialog.Builder builder = new CommonDialog.Builder()
                .setTitleRes(R.string.ad_title)
                .setMessageRes(R.string.ad_message_2)
                .setConfirmButton(R.string.ad_confirm, new ConfirmDialogListener(this, adSpace, content))
                .setCancelButton(R.string.ad_cancel, new CancelDialogListener(this))
                .setCancelable(true)
                .setCancelableOutsideTouch(true);

        CommonDialog dialog = builder.create();
        dialog.showNow(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * Finds the views and fills the spinners and the list; it reads modelItems, languages and
     * wordLimit from initView and creates the chatAdapter that initData uses.
     */
    @Override
    public void initListeners() {
        modelSpinner = findViewById(R.id.spinner);
        languageSpinner = findViewById(R.id.spinner_lang);
        messageList = findViewById(R.id.message);
        inputEditText = findViewById(R.id.edit_text);
        remainingCountText = findViewById(R.id.remaining_word_count);
        sendButton = findViewById(R.id.send);
        adLoadingView = findViewById(R.id.ad_loading_view);

        SpinnerItemAdapter modelAdapter = new SpinnerItemAdapter(this, modelItems);
        modelSpinner.setAdapter(modelAdapter);
        // Maps the incoming version to a spinner position; any other value, including null, leaves
        // the spinner on its first item.
        if ("3.5".equals(gptVersion)) {
            modelSpinner.setSelection(0);
        } else if ("4".equals(gptVersion)) {
            modelSpinner.setSelection(1);
        } else if ("5".equals(gptVersion)) {
            modelSpinner.setSelection(2);
        }


        LanguageAdapter languageAdapter = new LanguageAdapter(this, languages);
        languageSpinner.setAdapter(languageAdapter);
        targetLanguage = TemplateStore.getSourceLanguage();
        int index = 0;
        // Example: with languages [en, fr, de], a saved "fr" stops the loop at index 1, while a
        // saved "ja" ends it at 3.
        for (; index < languages.size(); index++) {
            if (targetLanguage.equals(languages.get(index))) {
                break;
            }
        }
        // Fall back to the first language when the saved one is not in the list
        if (index >= languages.size()) {
            index = 0;
        }
        languageSpinner.setSelection(index);
        // The field is set here as well, so buildPrompt has a language even before the spinner
        // listener runs.
        targetLanguage = languages.get(index);


        chatAdapter = new ChatTranslateAdapter(this, chatList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        messageList.setAdapter(chatAdapter);
        messageList.setLayoutManager(layoutManager);

        // The filter keeps the wordLimit of this moment; onResume later refreshes only the field
        // read by the counter and toast.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatgpt_translate;
    }

    /**
     * Loads history on the executor so the DAO query stays off the UI thread.
     */
    @Override
    public void afterInit() {
        AsyncRunner.getExecutor().submit(() -> {
            loadHistory();
        });
    }

    /**
     * With no stored records, a single hint item is shown (id 0, the translate_hint text as its
     * answer); otherwise the records are turned into chat items and put before anything already in
     * chatList.
     */
    private void loadHistory() {
        List<QuestionRecordEntity> records = recordDao.findByTemplateIdLimit(11, 10);
        if (records.isEmpty()) {
            Chat chat = new Chat();
            chat.setId(0L);
            chat.setGptVersion(gptVersion);
            chat.setTemplateId(templateId);
            chat.setTemplateName(templateName);
            chat.setAnswer(getString(R.string.translate_hint));
            chat.setChatType(2);
            chat.setMsgId("");
            chat.setEvaluate(false);
            chat.setSendStat(0);
            runOnUiThread(() -> {
                chatList.add(chat);
                refreshAdapter();
            });
        } else {
            List<Chat> chats = toChatList(records);
            // History is inserted at the front, so anything added in the meantime stays after it.
            // The UI thread alone changes the list.
            runOnUiThread(() -> {
                chatList.addAll(0, chats);
                onHistoryLoaded();
            });
        }
    }

    /**
     * Scrolls to the newest item; size - 1 is at least 0 here because every record yields at least
     * a question item.
     */
    private void onHistoryLoaded() {
        chatAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(chatList.size() - 1);
        initialScroll = false;
    }

    public final void refreshAdapter() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Entry point for every send, whether direct or after an ad: it blocks further sends, appends
     * the question item, clears the input, counts the question in UserStore and then sends it. It
     * must run on the UI thread because it changes chatList and views.
     */
    public void sendMessage(String content) {
        sendReady = false;
        Chat chat = new Chat();
        chat.setQuestion(content);
        chat.setChatType(1);
        chat.setGptVersion(gptVersion);
        chat.setTemplateId(templateId);
        chat.setExt1(targetLanguage);
        chat.setExt2(content);
        // The question starts at sendStat 2; the reply status later moves it to 0, or to 3 on
        // failure.
        chat.setSendStat(2);
        chatList.add(chat);

        chatAdapter.notifyItemInserted(chatList.size() - 1);
        messageList.scrollBy(0, Integer.MAX_VALUE);
        inputEditText.setText("");

        remainingCountText.setVisibility(View.GONE);
        UserStore.incrementAskCount();
        sendQuestion(chat);
    }

    private void sendQuestion(Chat chat) {
        // A fresh msgId per question; the final chunk's head msgId is what finds the stored record
        // again.
        String msgId = MessageIdGenerator.generate(userId);
        chat.setMsgId(msgId);

        UpMessage upMessage = new UpMessage();

        GptUpHead head = new GptUpHead();
        head.setpVersion(2);
        head.setSessionId(sessionId);
        head.setMsgId(msgId);
        head.setMsgType(1);
        head.setToken(requestToken);
        head.setVersion(gptVersion);
        head.setLang(lang);
        upMessage.setHead(head);

        GptText2TextUpBody body = new GptText2TextUpBody();
        // The server gets the filled template, not the raw text; the raw text is kept in ext2.
        body.setQuestion(buildPrompt(promptTemplate, chat.getQuestion()));
        body.setTemplateId(templateId);
        body.setTemplateName(templateName);
        body.setSupportContext(true);
        // The body is sent as the string from toEncryptString, while saveQuestion reads the plain
        // body object.
        upMessage.setBody(body.toEncryptString());
        PushClient.getInstance().sendMessageAsync(msgId, upMessage);

        // The record is written on a background thread after the send call has been made.
        AsyncRunner.execute(() -> saveQuestion(head, chat, body));
    }

    /**
     * Stores the question with an empty answer and url and mediaType 1; the final chunk's handler
     * later overwrites answer, url and mediaType.
     */
    public final void saveQuestion(GptUpHead head, Chat chat, GptText2TextUpBody body) {
        QuestionRecordEntity record = new QuestionRecordEntity();
        record.setSessionId(sessionId);
        record.setMsgId(head.getMsgId());
        record.setVersion(head.getVersion());
        record.setLang(lang);
        record.setTemplateId(templateId);
        record.setTemplateName(templateName);
        record.setExt1(chat.getExt1());
        record.setExt2(chat.getExt2());
        record.setQuestion(body.getQuestion());
        record.setSupportContext(body.isSupportContext());
        record.setUpdateTime(System.currentTimeMillis());
        record.setMediaType(1);
        record.setAnswer("");
        record.setUrl("");

        recordDao.insert(record);
    }

    /**
     * Replaces each {{0}} with targetLanguage, then each {{1}} with content: "To {{0}}: {{1}}"
     * with "French" and "hi" gives "To French: hi". template and targetLanguage must not be null.
     */
    public final String buildPrompt(String template, String content) {
        String prompt = template.replace("{{0}}", targetLanguage);
        return prompt.replace("{{1}}", content);
    }


    /**
     * Walks the records from last to first, reversing their order, and makes a question item for
     * each, plus an answer item when the stored answer is not empty. Both items share the record's
     * id and msgId. Example: two records, the second unanswered, give [question2, question1,
     * answer1].
     */
    private List<Chat> toChatList(List<QuestionRecordEntity> records) {
        List<Chat> result = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            QuestionRecordEntity record = records.get(i);
            Chat question = new Chat();
            question.setId(record.getId());
            question.setGptVersion(record.getVersion());
            question.setTemplateId(record.getTemplateId());
            question.setTemplateName(record.getTemplateName());
            // The question text shown is the stored prompt built by buildPrompt; the typed text
            // travels in ext2.
            question.setQuestion(record.getQuestion());
            question.setChatType(1);
            question.setMsgId(record.getMsgId());
            question.setEvaluate(false);
            question.setSendStat(0);
            question.setExt2(record.getExt2());
            result.add(question);

            if (TextUtils.isEmpty(record.getAnswer())) {
                continue;
            }

            Chat answer = new Chat();
            answer.setId(record.getId());
            answer.setGptVersion(record.getVersion());
            answer.setTemplateId(record.getTemplateId());
            answer.setTemplateName(record.getTemplateName());
            answer.setAnswer(record.getAnswer());
            answer.setChatType(2);
            answer.setMsgId(record.getMsgId());
            answer.setEvaluate(false);
            answer.setSendStat(0);
            answer.setExt1(record.getExt1());

            result.add(answer);
        }
        return result;
    }

    /**
     * Releases the sound player and undoes the receiver registration from initData; nulling the
     * player keeps the null checks from reaching a released instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sendSoundPlayer != null) {
            sendSoundPlayer.release();
            sendSoundPlayer = null;
        }

        unregisterReceiver(messageReceiver);
    }

    /**
     * Handles the bind-test-account reply, the only request in this class that uses this callback;
     * a reply without data is treated as a failure.
     */
    @Override
    public void onSuccess(String result, int operate) {
        BindTestAccountData data = BaseResp.getData(result, BindTestAccountData.class);
        if (data != null) {
            UserStore.saveUserInfo(data.getUserInfo());
            runOnUiThread(() -> {
                showUnlockToast();
            });
        } else {
            onFailure(operate);
        }
    }

    /**
     * Posts the toast with runOnUiThread so it works whichever thread delivers the callback.
     */
    @Override
    public void onFailure(int operate) {
        runOnUiThread(() -> showFailureToast());
    }

    private void showUnlockToast() {
        Toast.makeText(this, "You have unlocked all features.", Toast.LENGTH_SHORT).show();
    }

    private void showFailureToast() {
        Toast.makeText(this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rereads the limit each time the screen comes back.
        wordLimit = UserStore.getInputMaxLength();
    }
}
