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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.tcp.bean.download.GptNotificationDownMessage;
import cn.lorlevo.elephant.ai.tcp.bean.download.ImageDownloadBody;
import cn.lorlevo.elephant.ai.tcp.bean.download.ImageDownloadMessage;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptText2ImageUpBody;
import cn.lorlevo.elephant.ai.tcp.bean.upload.GptUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.adapter.ChatText2ImageAdapter;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.dialog.ShowLargeImageDialog;

import app.dao.HistoryDao;
import app.message.MessageIdGenerator;
import app.sku.SettingsStore;
import app.sku.UserStore;
import app.util.JsonUtil;
import executor.AsyncRunner;
import push.PushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Image generation screen (DALL-E 3). It sends each description through the push client, shows the
 * image that arrives by broadcast (key 100002), stores the remaining image count it carries, and
 * keeps every question as a "dall-e-3" record. Laid out like ChatgptActivity, without its model
 * spinner, ad gate and word counter.
 */
public class DallE3Activity extends BaseActivity {

    /** The version sent in the head and stored on every record of this screen. */
    public static final String VERSION = "dall-e-3";

    public List<Chat> chatList;
    public EditText inputEdit;
    public ImageButton sendButton;
    public RecyclerView messageList;
    public TextView imageCountView;
    public long userId;

    public String lang;
    public String sessionId;
    public int templateId;
    public String templateName;
    public String question;
    public HistoryDao recordDao;
    public ChatText2ImageAdapter chatAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * False from sendQuestion until the image result arrives or the question is refused.
     */
    public boolean canSend;
    public boolean prefillEnabled;
    public BroadcastReceiver replyReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dall;
    }

    @Override
    public void initView() {
        chatList = new ArrayList<>();
        userId = UserStore.getUserId();
        lang = SettingsStore.getLanguage();
        // Set when opened from an image template; Explore opens it without extras.
        templateId = getIntent().getIntExtra("template_id", 0);
        templateName = getIntent().getStringExtra("template_name");
        question = getIntent().getStringExtra("question");
        sessionId = MessageIdGenerator.generate(userId);
        prefillEnabled = SettingsStore.isFillWhenCopy();
        recordDao = AIRoom.getDatabase(this).getQuestionRecordDao();
        canSend = true;
    }

    @Override
    public void initListeners() {
        messageList = findViewById(R.id.message);
        inputEdit = findViewById(R.id.edit_text);
        sendButton = findViewById(R.id.send);
        imageCountView = findViewById(R.id.image_count);

        chatAdapter = new ChatText2ImageAdapter(this, chatList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        messageList.setAdapter(chatAdapter);
        messageList.setLayoutManager(layoutManager);
        showImageCount(UserStore.getRemainingImageCount());
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        chatAdapter.setCopyListener(this::fillInput);
        chatAdapter.setImageClickListener(this::showLargeImage);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input shows the disabled send image.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setImageResource(R.drawable.btn_send);
                } else {
                    sendButton.setImageResource(R.drawable.btn_send_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(this::onSendClick);

        // Key 1 is the server's acknowledgement of the newest question, where head msgCode 200
        // means accepted. Key 100002 carries the generated image.
        replyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int key = intent.getIntExtra("key", 0);
                String content = intent.getStringExtra("content");
                if (key == 1) {
                    GptNotificationDownMessage msg = JsonUtil.fromJson(content, GptNotificationDownMessage.class);
                    if (chatList.isEmpty()) {
                        return;
                    }
                    int index = chatList.size() - 1;
                    if (msg.getHead().getMsgCode() != 200) {
                        // State 3 marks the question as failed. No image follows a refusal, so
                        // sending is enabled again here.
                        chatList.get(index).setSendStat(3);
                        chatAdapter.notifyItemChanged(index);
                        canSend = true;
                    } else {
                        String msgId = chatList.get(index).getMsgId();
                        chatList.get(index).setSendStat(0);
                        chatAdapter.notifyItemChanged(index);

                        // The answer row waits in state 1 (loading) for the image.
                        Chat chat = new Chat();
                        chat.setAnswer("");
                        chat.setChatType(2);
                        chat.setGptVersion(VERSION);
                        chat.setTemplateId(templateId);
                        chat.setMsgId(msgId);
                        chat.setSendStat(1);
                        chatList.add(chat);
                        chatAdapter.notifyItemInserted(chatList.size() - 1);
                        messageList.scrollBy(0, Integer.MAX_VALUE);
                    }
                } else if (key == 100002) {
                    ImageDownloadMessage msg = JsonUtil.fromJson(content, ImageDownloadMessage.class);
                    if (msg == null || msg.getHead() == null || msg.getText2ImageBody() == null) {
                        return;
                    }
                    onImage(msg.getHead().getMsgId(), msg.getText2ImageBody());
                }
            }
        };

        IntentFilter filter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        // The flag overload exists from API 33. Not-exported limits delivery to broadcasts sent
        // from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(replyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(replyReceiver, filter);
        }
    }

    @Override
    public void afterInit() {
        // The question passed by an image template is placed in the input once.
        if (!TextUtils.isEmpty(question)) {
            inputEdit.setText(question);
            question = "";
        }
        AsyncRunner.getExecutor().submit(this::loadHistory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(replyReceiver);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSendClick(View v) {
        if (canSend) {
            String question = inputEdit.getText().toString();
            if (TextUtils.isEmpty(question)) {
                Toast.makeText(this, R.string.not_empty_question, Toast.LENGTH_SHORT).show();
                return;
            }
            sendQuestion(question);
        } else {
            Toast.makeText(this, R.string.waiting_for_resp, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendQuestion(String question) {
        canSend = false;
        Chat chat = new Chat();
        chat.setQuestion(question);
        chat.setChatType(1);
        chat.setGptVersion(VERSION);
        // State 2 means waiting for the server. The receiver moves it to 0 or 3.
        chat.setSendStat(2);
        chat.setTemplateId(templateId);
        chatList.add(chat);
        chatAdapter.notifyItemInserted(chatList.size() - 1);
        messageList.scrollBy(0, Integer.MAX_VALUE);

        inputEdit.setText("");
        sendToServer(chat);
    }

    /**
     * Fills the waiting answer row with the image and its description, stores the remaining image
     * count and completes the record found by msgId.
     */
    public final void onImage(String msgId, ImageDownloadBody body) {
        canSend = true;
        UserStore.setRemainingImageCount(body.getRemainingImageCount());
        showImageCount(body.getRemainingImageCount());
        int index = chatList.size() - 1;
        if (index >= 0) {
            Chat chat = chatList.get(index);
            chat.setSendStat(0);
            chat.setAnswer(body.getImageDesc());
            chat.setAnswerUrl(body.getUrl());
            chatAdapter.notifyItemChanged(index);
            messageList.scrollBy(0, Integer.MAX_VALUE);
        }
        AsyncRunner.getExecutor().submit(() -> {
            QuestionRecordEntity record = recordDao.query(msgId);
            if (record != null) {
                record.setAnswer(body.getImageDesc());
                record.setUrl(body.getUrl());
                recordDao.update(record);
            }
        });
    }

    private void loadHistory() {
        // At most the 10 newest image records, newest first.
        List<QuestionRecordEntity> list = recordDao.findByVersionLimit(VERSION, 10);
        List<Chat> chats = toChatItems(list);
        runOnUiThread(() -> {
            // Inserted at index 0 so that history comes before any chats already in the list.
            chatList.addAll(0, chats);
            chatAdapter.notifyDataSetChanged();
            messageList.scrollToPosition(chatList.size() - 1);
        });
    }

    /**
     * Walks the records from last to first: a question row for each, and an image row when the
     * record has an image URL.
     */
    public final List<Chat> toChatItems(List<QuestionRecordEntity> list) {
        List<Chat> items = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            QuestionRecordEntity entity = list.get(i);
            Chat ask = new Chat();
            ask.setId(entity.getId());
            ask.setGptVersion(entity.getVersion());
            ask.setTemplateId(entity.getTemplateId());
            ask.setTemplateName(entity.getTemplateName());
            ask.setQuestion(entity.getQuestion());
            ask.setChatType(1);
            ask.setMsgId(entity.getMsgId());
            ask.setSendStat(0);
            items.add(ask);
            if (!TextUtils.isEmpty(entity.getUrl())) {
                Chat answer = new Chat();
                answer.setId(entity.getId());
                answer.setGptVersion(entity.getVersion());
                answer.setTemplateId(entity.getTemplateId());
                answer.setTemplateName(entity.getTemplateName());
                answer.setAnswer(entity.getAnswer());
                answer.setAnswerUrl(entity.getUrl());
                answer.setChatType(2);
                answer.setMsgId(entity.getMsgId());
                answer.setSendStat(0);
                items.add(answer);
            }
        }
        return items;
    }

    public final void fillInput(String text) {
        if (prefillEnabled) {
            inputEdit.setText(text);
            try {
                inputEdit.setSelection(text.length());
            } catch (Exception ignored) {
            }
        }
    }

    public final void showLargeImage(int position, String url) {
        ShowLargeImageDialog dialog = new ShowLargeImageDialog.Builder(this).setImageUrl(url).build();
        dialog.showNow(getSupportFragmentManager(), "ShowLargeImageDialog");
    }

    public final void showImageCount(int count) {
        imageCountView.setText(getString(R.string.image_count, count));
    }

    /**
     * Inserted with an empty answer and URL. onImage fills them in when the image with the same
     * msgId arrives.
     */
    public final void saveQuestion(GptUpHead head, GptText2ImageUpBody body) {
        QuestionRecordEntity entity = new QuestionRecordEntity();
        entity.setSessionId(sessionId);
        entity.setMsgId(head.getMsgId());
        entity.setVersion(head.getVersion());
        entity.setLang(lang);
        entity.setTemplateId(templateId);
        entity.setTemplateName(templateName);
        entity.setQuestion(body.getDescription());
        entity.setSupportContext(body.isSupportContext());
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setMediaType(1);
        entity.setAnswer("");
        entity.setUrl("");
        recordDao.insert(entity);
    }

    public final void sendToServer(Chat chatItem) {
        // A fresh ID for each question. The image and the stored record are matched by it.
        String msgId = MessageIdGenerator.generate(userId);
        chatItem.setMsgId(msgId);

        UpMessage msg = new UpMessage();

        GptUpHead head = new GptUpHead();
        head.setMsgId(msgId);
        head.setSessionId(sessionId);
        head.setVersion(VERSION);
        head.setLang(lang);
        head.setMsgType(1);
        head.setToken(requestToken);
        head.setpVersion(2);
        msg.setHead(head);

        // One square image per description.
        GptText2ImageUpBody body = new GptText2ImageUpBody();
        body.setDescription(chatItem.getQuestion());
        body.setCount(1);
        body.setWidth(1024);
        body.setHeight(1024);
        body.setTemplateId(templateId);
        body.setSupportContext(true);
        msg.setBody(body.toEncryptString());

        PushClient.getInstance().sendMessageAsync(msgId, msg);
        AsyncRunner.getExecutor().submit(() -> saveQuestion(head, body));
    }
}
