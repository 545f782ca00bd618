/*
 * Shows a friend's profile from the local Room cache first, then refreshes it from the server and
 * writes the result back. initView reads the friend id and the cached entity, initListeners binds
 * the views and fills them from the cache, and afterInit sends the info request. The updating flag
 * stays true until that request finishes; while it is true, the blacklist toggle only shows a
 * toast. A toggle flips the switch at once, sends the change and stores the new flag off the main
 * thread; a failed change flips both back.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.AddToBlacklistReq;
import cn.lorlevo.elephant.ai.api.request.FriendInfoReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.FriendInfoData;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.ui.view.LoadingView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import executor.AsyncRunner;

import app.dao.FriendDao;

import app.util.SystemUtil;

public class FriendInfoActivity extends BaseActivity implements Callback {

    public final String TAG = "FriendInfoActivity";
    public RoundedImageView avatarView;
    public TextView nicknameView;
    public ImageView genderView;
    public TextView countryView;
    public LinearLayout blockButton;
    public SwitchCompat addToBlacklistSwitch;
    public LoadingView loadingView;
    public FriendDao friendDao;
    /**
     * Taken from the "friend_user_id" extra, or 0 when it is absent; used for the cache lookup and
     * for both requests.
     */
    public long friendUserId;
    public FriendInfoEntity friendEntity;
    public final int friendInfoRequestCode = 1;
    public final int blacklistRequestCode = 2;
    /**
     * Starts true; showFriendInfo clears it, and so does a failed info fetch.
     */
    public boolean updating = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    public void initView() {
        friendDao = AIRoom.getDatabase(AIApp.getContext()).getFriendInfoDao();
        friendUserId = getIntent().getLongExtra("friend_user_id", 0L);
        // Null when this friend was never cached; the views then stay empty until the server
        // replies.
        friendEntity = friendDao.findByUserId(friendUserId);
    }

    @Override
    public void initData() {
        View back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        // 黑名单
        blockButton.setOnClickListener(this::onBlacklistClick);
        // 删除消息
        findViewById(R.id.delete_message).setOnClickListener(FriendInfoActivity::onDeleteMessageClick);
    }

    @Override
    public void initListeners() {
        // Pads the root by the status bar height, looks up the views, and fills them from the
        // cached entity when one exists.
        View root = findViewById(R.id.root);
        root.setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        genderView = findViewById(R.id.gender);
        countryView = findViewById(R.id.country);
        blockButton = findViewById(R.id.block);
        addToBlacklistSwitch = findViewById(R.id.add_to_blacklist);
        loadingView = findViewById(R.id.loading_view);
        if (friendEntity != null) {
            // 头像
            Glide
                    .with(this)
                    .load(friendEntity.getAvatar())
                    .placeholder(R.drawable.ic_avatar_holder)
                    .into(avatarView);
            // 昵称
            nicknameView.setText(friendEntity.getNickname());
            // 性别
            if ("male".equals(friendEntity.getGender())) {
                genderView.setImageResource(R.drawable.ic_male);
            } else if ("female".equals(friendEntity.getGender())) {
                genderView.setImageResource(R.drawable.ic_female);
            }
            // 国家
            if (TextUtils.isEmpty(friendEntity.getCountry())) {
                countryView.setVisibility(View.GONE);
            } else {
                countryView.setVisibility(View.VISIBLE);
                countryView.setText(SystemUtil.countryFlag(friendEntity.getCountry()));
            }
            // 状态
            addToBlacklistSwitch.setChecked(friendEntity.isBlacklist());
        }
    }

    @Override
    public void afterInit() {
        // 获取信息
        FriendInfoReq req = new FriendInfoReq(this);
        req.setToken(requestToken);
        req.setFriendUserId(friendUserId);
        HttpService.getFriendInfo(req, this, friendInfoRequestCode);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBlacklistClick(View view) {
        if (updating) {
            // 正在获取信息，请稍后再试
            Toast.makeText(this, R.string.updating_friend_info, Toast.LENGTH_SHORT).show();
            return;
        }
        // The switch flips before the request, and the action is taken from the new state. When
        // the request fails or the server refuses it, the switch and the stored flag flip back.
        addToBlacklistSwitch.setChecked(!addToBlacklistSwitch.isChecked());
        AddToBlacklistReq req = new AddToBlacklistReq(this);
        req.setToken(requestToken);
        req.setFriendUserId(friendUserId);
        req.setAction(addToBlacklistSwitch.isChecked() ? "add" : "remove");
        HttpService.addToBlacklist(req, this, blacklistRequestCode);
        // 更新本地状态
        boolean blacklist = addToBlacklistSwitch.isChecked();
        AsyncRunner.execute(() -> {
            setBlacklist(blacklist);
        });
    }

    private static void onDeleteMessageClick(View view) {
    }

    public final void setBlacklist(boolean addToBlacklist) {
        // Writes this friend's blacklist flag to Room; callers run it through AsyncRunner.
        friendDao.updateBlacklist(friendUserId, addToBlacklist);
    }

    @Override
    public void onFailure(int requestCode) {
        // Only a failed info fetch unblocks the toggle. A failed blacklist change is undone.
        if (requestCode == friendInfoRequestCode) {
            runOnUiThread(this::markNotUpdating);
        } else if (requestCode == blacklistRequestCode) {
            runOnUiThread(() -> {
                // Runs on the UI thread because it touches the switch. Flipping reverses the
                // change made in onBlacklistClick, and the reverted flag is then stored in the
                // background.
                addToBlacklistSwitch.setChecked(!addToBlacklistSwitch.isChecked());
                boolean blacklist = addToBlacklistSwitch.isChecked();
                AsyncRunner.execute(() -> setBlacklist(blacklist));
            });
        }
    }

    public final void markNotUpdating() {
        updating = false;
    }

    @Override
    public void onSuccess(String res, int requestCode) {
        if (requestCode == friendInfoRequestCode) {
            FriendInfoData data = BaseResp.getData(res, FriendInfoData.class);
            // A missing body counts as a failed fetch, which unblocks the toggle without changing
            // the views.
            if (data == null) {
                onFailure(requestCode);
                return;
            }
            // 更新本地缓存 room
            if (friendEntity == null) {
                // A new entity gets an empty note name; an existing one keeps its note name, since
                // only the server fields below are overwritten.
                friendEntity = new FriendInfoEntity();
                friendEntity.setUserId(data.getFriendUserId());
                // 新插入时要初始化一下 noteName
                friendEntity.setNoteName("");
            }
            friendEntity.setUserId(data.getFriendUserId());
            friendEntity.setNickname(data.getFriendNickname());
            friendEntity.setAvatar(data.getFriendAvatar());
            friendEntity.setGender(data.getFriendGender());
            friendEntity.setCountry(data.getFriendCountry());
            friendEntity.setBlacklist(data.isBlacklist());
            // The merged entity is written before the views update, so the cache holds the values
            // the screen will show.
            friendDao.insert(friendEntity);
            runOnUiThread(() -> showFriendInfo(data));
        } else if (requestCode == blacklistRequestCode && BaseResp.getData(res, Object.class) == null) {
            onFailure(requestCode);
        }
    }

    public final void showFriendInfo(FriendInfoData data) {
        // The image load is skipped once the activity is gone, but the text and switch below are
        // still set.
        if (!SystemUtil.isActivityGone(this)) {
            Glide.with(this)
                    .load(data.getFriendAvatar())
                    .into(avatarView);
        }
        nicknameView.setText(data.getFriendNickname());
        if ("male".equals(data.getFriendGender())) {
            genderView.setImageResource(R.drawable.ic_male);
        } else if ("female".equals(data.getFriendGender())) {
            genderView.setImageResource(R.drawable.ic_female);
        }
        if (TextUtils.isEmpty(data.getFriendCountry())) {
            countryView.setVisibility(View.GONE);
        } else {
            countryView.setVisibility(View.VISIBLE);
            // The country comes from friendEntity, which onSuccess set from this same data just
            // before posting here.
            countryView.setText(SystemUtil.countryFlag(friendEntity.getCountry()));
        }
        addToBlacklistSwitch.setChecked(data.isBlacklist());
        // Clearing updating only after the switch shows the server's flag is what allows toggling.
        updating = false;
    }
}
