/*
 * Collects avatar, nickname, age and gender for either a first fill or an update, chosen by the
 * "action" extra, and submits them to the server. initView loads the stored values, initListeners
 * binds the views and shows those values, and initData attaches listeners that keep the nickname,
 * age and gender fields in step with the widgets. On save the input is checked; if a new picture
 * was picked it is uploaded first, and the avatar response then triggers the profile request. A
 * successful profile response stores the profile locally before the screen reacts. The saving flag
 * blocks a second save until an outcome handler clears it.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.UploadPersonalInfoReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.UploadAvatarData;
import cn.lorlevo.elephant.ai.api.response.UploadPersonalInfoData;
import cn.lorlevo.elephant.ai.ui.view.LoadingView;

import app.sku.UserStore;
import app.util.DateFormatter;
import app.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;

import engine.ImageCompressEngine;
import engine.ImageCropEngine;
import engine.ImageLoaderEngine;

public class FillPersonalInfoActivity extends BaseActivity implements Callback, RadioGroup.OnCheckedChangeListener {

    public TextView title;
    public FrameLayout selectAvatar;
    public RoundedImageView avatar;
    public TextView nicknameView;
    public EditText editText;
    public TextView ageView;
    public PowerSpinnerView ageSpinner;
    public TextView genderView;
    public RadioGroup genderGroup;
    public TextView startButton;
    public LoadingView loadingView;
    public Animator avatarShakeAnimator;
    public Animator nicknameShakeAnimator;
    public Animator ageShakeAnimator;
    public Animator genderShakeAnimator;
    /**
     * Server address of the avatar. It starts as the stored one, the upload response replaces it,
     * and it is sent with the profile.
     */
    public String avatarUrl;
    public String nickname;
    public int age;
    public String gender;
    /**
     * Holds the strings "16" to "99", 84 entries, so an age maps to index age - 16.
     */
    public List ageOptions;
    public String action;
    /**
     * The request codes tell onSuccess which response it is handling: 1 for the avatar upload, 2
     * for the profile.
     */
    public final int avatarRequestCode = 1;
    public final int profileRequestCode = 2;
    /**
     * True from a valid save until onUpdateFailed or onUpdateSuccess runs, so taps in between only
     * show a toast.
     */
    public boolean saving = false;
    /**
     * Compressed local file of a newly picked avatar, set by AvatarResultCallback; when it is
     * non-empty, the save uploads it first.
     */
    public String localAvatarPath;

    public static RoundedImageView getAvatarView(FillPersonalInfoActivity activity) {
        return activity.avatar;
    }

    public static void setAvatarPath(FillPersonalInfoActivity activity, String path) {
        activity.localAvatarPath = path;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_personal_info;
    }

    @Override
    public void initView() {
        avatarUrl = UserStore.getAvatar();
        nickname = UserStore.getNickname();
        age = UserStore.getUserAge();
        gender = UserStore.getGender();
        ageOptions = new ArrayList<>();
        for (int i = 16; i < 100; i++) {
            ageOptions.add(String.valueOf(i));
        }
        // Only "fill" and "update" are compared later. Any other value gets the update texts and
        // outcome, but no age preselection.
        action = getIntent().getStringExtra("action");
    }

    @Override
    public void initData() {
        View back = findViewById(R.id.back);
        // These listeners go on views looked up in initListeners, so those lookups must run before
        // this method.
        back.setOnClickListener(this::onBackClick);
        // 头像
        selectAvatar.setOnClickListener(this::onAvatarClick);
        // 昵称
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps nickname equal to the field text; null or empty text becomes the empty
                // string, which validateInput rejects.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    nickname = s.toString();
                } else {
                    nickname = "";
                }
            }
        });
        // 年龄
        ageSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                // The index comes from the same list the spinner was given, so it converts back to
                // the number shown; e.g. index 14 gives age 30.
                age = Integer.parseInt((String) ageOptions.get(newIndex));
            }
        });
        // 性别
        genderGroup.setOnCheckedChangeListener(this);
        // 开始
        startButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void initListeners() {
        // Fills the views from the values loaded in initView, so initView must run first.
        title = findViewById(R.id.title);
        selectAvatar = findViewById(R.id.select_avatar);
        avatar = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        editText = findViewById(R.id.edit_text);
        ageView = findViewById(R.id.age);
        ageSpinner = findViewById(R.id.spinner);
        genderView = findViewById(R.id.gender);
        genderGroup = findViewById(R.id.rg_g);
        startButton = findViewById(R.id.start);
        loadingView = findViewById(R.id.loading_view);
        // 填写 or 更新
        title.setText("fill".equals(action) ? R.string.personal_info_title : R.string.personal_info_title_2);
        startButton.setText("fill".equals(action) ? R.string.start_drifting_bottle : R.string.save_personal_info);
        // 头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl).into(avatar);
        }
        // 昵称
        editText.setText(nickname);
        // 年龄
        ageSpinner.setItems(ageOptions);
        // Only an update preselects an age. In fill mode the spinner starts unselected, so
        // validateInput fails until the user picks one, even when a stored age exists.
        if ("update".equals(action)) {
            if (age > 0) {
                // The index is clamped into the option range: age 30 gives 14; age 10 gives -6,
                // which becomes 0; age 120 gives 104, which becomes 83 (age 99).
                int index = age - 16;
                if (index < 0) {
                    index = 0;
                } else if (index >= ageOptions.size()) {
                    index = ageOptions.size() - 1;
                }
                ageSpinner.selectItemByIndex(index);
            }
        }
        // 性别
        if ("secret".equals(gender)) {
            genderGroup.check(R.id.rb_g_secret);
        } else if ("male".equals(gender)) {
            genderGroup.check(R.id.rb_g_male);
        } else if ("female".equals(gender)) {
            genderGroup.check(R.id.rb_g_female);
        }
        // 为提示上传头像的 UI 设置动画
        avatarShakeAnimator = ObjectAnimator.ofFloat(
                selectAvatar, "translationX", 0, DensityUtil.dp2px(this, 12)
        );
        // CycleInterpolator(2) swings the view through two full cycles in 200 ms, between 12 dp
        // right and 12 dp left of its place, and ends back at 0.
        avatarShakeAnimator.setInterpolator(new CycleInterpolator(2));
        avatarShakeAnimator.setDuration(200);
        // 为提示填昵称的 UI 设置动画
        nicknameShakeAnimator = ObjectAnimator.ofFloat(
                nicknameView, "translationX", 0, DensityUtil.dp2px(this, 12)
        );
        nicknameShakeAnimator.setInterpolator(new CycleInterpolator(2));
        nicknameShakeAnimator.setDuration(200);
        // The nickname, age and gender shakes play once as the screen opens; only validateInput
        // starts the avatar shake.
        nicknameShakeAnimator.start();
        // 为提示选择年龄的 UI 设置动画
        ageShakeAnimator = ObjectAnimator.ofFloat(
                ageView, "translationX", 0, DensityUtil.dp2px(this, 12)
        );
        ageShakeAnimator.setInterpolator(new CycleInterpolator(2));
        ageShakeAnimator.setDuration(200);
        ageShakeAnimator.start();
        // 为提示选择性别的 UI 设置动画
        genderShakeAnimator = ObjectAnimator.ofFloat(
                genderView, "translationX", 0, DensityUtil.dp2px(this, 12)
        );
        genderShakeAnimator.setInterpolator(new CycleInterpolator(2));
        genderShakeAnimator.setDuration(200);
        genderShakeAnimator.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAvatarClick(View view) {
        // Opens an image picker limited to one picture, which is compressed and cropped; the
        // result goes to AvatarResultCallback.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageLoaderEngine.getInstance())
                .setMaxSelectNum(1)
                .setCompressEngine(new ImageCompressEngine(256))
                .setCropEngine(new ImageCropEngine())
                .forResult(new AvatarResultCallback(FillPersonalInfoActivity.this));
    }

    private void onSaveClick(View view) {
        // A second tap during a save only shows a toast and sends no second request.
        if (saving) {
            Toast.makeText(this, R.string.saving, Toast.LENGTH_SHORT).show();
            return;
        }
        // 验证用户输入是否合法
        boolean valid = validateInput();
        if (valid) {
            saving = true;
            loadingView.setVisibility(View.VISIBLE);
            // With a new picture, onSuccess sends the profile once the upload returns the avatar
            // address; otherwise the profile is sent now with the existing avatarUrl.
            if (!TextUtils.isEmpty(localAvatarPath)) {
                // 用户选了头像，先上传头像
                File file = new File(localAvatarPath);
                HttpService.uploadAvatar(requestToken, file, this, avatarRequestCode);
            } else {
                // 用户没选头像，按原来的头像提交
                UploadPersonalInfoReq req = new UploadPersonalInfoReq(this);
                req.setToken(requestToken);
                req.setAvatar(avatarUrl);
                req.setNickname(nickname);
                req.setBirthYear(DateFormatter.yearsBefore(age));
                req.setGender(gender);
                // The preferred gender is sent as "nolimit", the same value later stored locally.
                req.setPreferredGender("nolimit");
                HttpService.uploadPersonalInfo(req, this, profileRequestCode);
            }
        }
    }

    public final boolean validateInput() {
        // 头像为空且用户没重新选择头像
        if (TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(localAvatarPath)) {
            avatarShakeAnimator.start();
            return false;
        }
        // 昵称为空
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
            nicknameShakeAnimator.start();
            return false;
        }
        // 年龄为0或者没有选择
        if (age == 0 || ageSpinner.getSelectedIndex() < 0) {
            ageShakeAnimator.start();
            return false;
        }
        // 性别
        if (TextUtils.isEmpty(gender)) {
            genderShakeAnimator.start();
            return false;
        }
        return true;
    }

    /**
     * 提交失败
     */
    public final void onUpdateFailed() {
        // Hides the loading view and clears saving so the user can retry.
        loadingView.setVisibility(View.GONE);
        saving = false;
        Toast.makeText(this, R.string.update_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交成功后
     */
    public final void onUpdateSuccess() {
        // Both branches hide the loading view and clear saving. A first fill then opens
        // DriftingBottleActivity and finishes; an update stays on screen and shows a toast.
        if ("fill".equals(action)) {
            // 首次填写，进入漂流瓶页面
            loadingView.setVisibility(View.GONE);
            saving = false;
            startActivity(new Intent(this, DriftingBottleActivity.class));
            finish();
        } else {
            // 更新
            loadingView.setVisibility(View.GONE);
            saving = false;
            Toast.makeText(this, R.string.update_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_g_secret) {
            gender = "secret";
        } else if (checkedId == R.id.rb_g_male) {
            gender = "male";
        } else if (checkedId == R.id.rb_g_female) {
            gender = "female";
        }
    }

    @Override
    public void onFailure(int requestCode) {
        // Posted to the UI thread, so it can be called from the response handlers below as well.
        runOnUiThread(this::onUpdateFailed);
    }

    @Override
    public void onSuccess(String res, int requestCode) {
        if (requestCode == avatarRequestCode) {
            // 处理头像上传的响应
            UploadAvatarData data = BaseResp.getData(res, UploadAvatarData.class);
            // A missing or unsuccessful avatar response goes to onFailure, and no profile request
            // is sent.
            if (data == null || !data.isSuccess()) {
                onFailure(requestCode);
                return;
            }
            // 头像上传成功，缓存头像地址
            avatarUrl = data.getAvatar();
            // 头像上传，提交资料
            UploadPersonalInfoReq req = new UploadPersonalInfoReq(this);
            // Same request as the no-new-avatar branch of onSaveClick, now with the uploaded
            // address; its response comes back here under profileRequestCode.
            req.setToken(requestToken);
            req.setAvatar(avatarUrl);
            req.setNickname(nickname);
            req.setBirthYear(DateFormatter.yearsBefore(age));
            req.setGender(gender);
            req.setPreferredGender("nolimit");
            HttpService.uploadPersonalInfo(req, this, profileRequestCode);
        } else if (requestCode == profileRequestCode) {
            // 处理个人资料提交的响应
            UploadPersonalInfoData data = BaseResp.getData(res, UploadPersonalInfoData.class);
            // Only a successful profile response stores the avatar, nickname, year derived from
            // age, gender and "nolimit" locally. These are the values the request carried, and
            // they are stored before onUpdateSuccess is posted.
            if (data == null || !data.isSuccess()) {
                onFailure(requestCode);
                return;
            }
            // 提交成功，本地缓存个人资料
            UserStore.saveUserProfile(avatarUrl, nickname, DateFormatter.yearsBefore(age), gender, "nolimit");
            // 处理提交后的逻辑
            runOnUiThread(this::onUpdateSuccess);
        }
    }
}
