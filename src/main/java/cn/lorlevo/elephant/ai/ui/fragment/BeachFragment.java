/*
 * Runs a drifting-bottle beach screen as a small state machine in which every click is accepted
 * only in IDLE; a salvage passes through DESCENDING, SALVAGING and ASCENDING, and a throw through
 * THROWING back to IDLE. initViews must build all animators through startAnimations before any
 * click, because their listeners chain them at run time. The salvage drop starts the net swing and
 * the salvage request, the request callback changes state so the swing stops and the return plays,
 * and the return's end shows the salvaged bottle's dialog. Requests are told apart by flag: 1
 * salvage, 2 throw back, 3 throw.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.SalvageOneReq;
import cn.lorlevo.elephant.ai.api.request.ThrowBackReq;
import cn.lorlevo.elephant.ai.api.request.ThrowOneReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.DriftingBottle;
import cn.lorlevo.elephant.ai.api.response.SalvageOneData;
import cn.lorlevo.elephant.ai.ui.activity.ChatActivity;
import cn.lorlevo.elephant.ai.ui.activity.FillPersonalInfoActivity;
import cn.lorlevo.elephant.ai.ui.dialog.SalvageBottleDialog;
import cn.lorlevo.elephant.ai.ui.dialog.ThrowBottleDialog;
import cn.lorlevo.elephant.ai.ui.view.ScalableButton;

import app.sku.ConfigStore;
import app.sku.UserStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.util.DensityUtil;

public class BeachFragment extends BaseFragment implements Callback {
    private FrameLayout holdBottles;
    private TextView salvageCountText;
    /**
     * Loaded from UserStore in initData, lowered by one per successful salvage unless whiteListed,
     * and mirrored into salvageCountText.
     */
    private int salvageCount;
    private int throwCount;
    private TextView throwCountText;
    private ScalableButton salvageOneButton;
    private ScalableButton throwOneButton;
    private AnimatorSet salvageAnimator;
    private Animator moveAnimator;
    private ImageView net;
    private ImageView thrownBottleView;
    private AnimatorSet returnAnimator;
    private ImageView bottle1;
    private ImageView bottle2;
    private ImageView bottle3;
    private ImageView halfBeach;
    private Animator throwAnimator;
    /**
     * Holds only the three looping drift animators, so onDestroyView can stop them.
     */
    private final List<Animator> floatAnimators = new ArrayList<>();
    /**
     * When true, neither salvage nor throw counts are lowered locally or in UserStore.
     */
    private boolean whiteListed;
    /**
     * Assigned only from a successful salvage response and cleared only when the throw animation
     * ends; its presence picks the image shown after the swing and whether the bottle dialog
     * opens.
     */
    private DriftingBottle bottle;

    /**
     * Checked by both action buttons and written from animator listeners and UI-thread posts, so
     * one sequence runs at a time.
     */
    private BottleState state = BottleState.IDLE;

    public enum BottleState {
        IDLE,
        DESCENDING,
        SALVAGING,
        ASCENDING,
        THROWING
    }

    public BeachFragment() {
    }

    public static BeachFragment newInstance() {
        return new BeachFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beach;
    }

    @Override
    public void initData() {
        // Remaining counts are read once per initData; later changes come only from this
        // fragment's own decrements.
        salvageCount = UserStore.getSalvageRemaining();
        throwCount = UserStore.getThrowRemaining();
        String whiteListStr = ConfigStore.getConfig("drifting_bottle_white_list", "");
        // Ids are matched as whole strings after splitting on commas only, so a list written as
        // "1, 2" holds " 2" and would not match user id 2.
        List<String> whiteList = Arrays.asList(whiteListStr.split(","));
        whiteListed = whiteList.contains(UserStore.getUserIdString());
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.personal_info).setOnClickListener(this::onPersonalInfoClick);
        view.findViewById(R.id.salvage_one).setOnClickListener(this::onSalvageClick);
        view.findViewById(R.id.throw_one).setOnClickListener(this::onThrowClick);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        holdBottles = rootView.findViewById(R.id.hold_bottles);
        salvageOneButton = rootView.findViewById(R.id.salvage_one);
        throwOneButton = rootView.findViewById(R.id.throw_one);
        salvageOneButton.enableTouchScale(0.88f);
        throwOneButton.enableTouchScale(0.88f);
        halfBeach = rootView.findViewById(R.id.half_beach);
        // Drawable levels run from 0 to 10000, so 5000 is the midpoint.
        halfBeach.getDrawable().setLevel(5000); // 只显示一半
        // 找到 ImageView
        bottle1 = rootView.findViewById(R.id.bottle_1);
        bottle2 = rootView.findViewById(R.id.bottle_2);
        bottle3 = rootView.findViewById(R.id.bottle_3);
        net = rootView.findViewById(R.id.net);
        thrownBottleView = rootView.findViewById(R.id.rs);
        salvageCountText = rootView.findViewById(R.id.salvage_one_count);
        throwCountText = rootView.findViewById(R.id.throw_one_count);
        // Must follow the findViewById calls above, since the animators capture net,
        // thrownBottleView and the three bottles when built.
        startAnimations();
        salvageCountText.setText(String.valueOf(salvageCount));
        throwCountText.setText(String.valueOf(throwCount));
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    private void onPersonalInfoClick(View view) {
        Intent intent = new Intent(activity, FillPersonalInfoActivity.class);
        intent.putExtra("action", "update");
        startActivity(intent);
    }

    private void onSalvageClick(View view) {
        // Clicks during any animation or pending request are dropped without feedback.
        if (state == BottleState.IDLE) {
            if (salvageCount <= 0) {
                Toast.makeText(activity, R.string.count_out, Toast.LENGTH_SHORT).show();
                return;
            }
            // State leaves IDLE before the animation starts, so a second tap during the 300 ms
            // fade is already ignored.
            state = BottleState.DESCENDING;
            salvageAnimator.start();
        }
    }

    private void onThrowClick(View view) {
        if (state == BottleState.IDLE) {
            if (throwCount <= 0) {
                Toast.makeText(activity, R.string.count_out, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog cannot be cancelled by back or outside touch; the throw itself starts
            // only from ThrowBottleCallback.onTextSubmit.
            ThrowBottleDialog dialog = new ThrowBottleDialog.ThrowBottleDialogBuilder()
                    .setAvatarUrl(UserStore.getAvatar())
                    .setListener(new ThrowBottleCallback(BeachFragment.this))
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .build();
            dialog.showNow(getChildFragmentManager(), "ThrowBottleDialog");
        }
    }

    /**
     * ASCENDING makes the swing listener stop looping at the end of its current cycle and play the
     * return; no salvage count is charged on failure.
     */
    private void onSalvageFail() {
        state = BottleState.ASCENDING;
        Toast.makeText(activity, R.string.salvage_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds, but does not start, the 1300 ms drop: 300 ms net fade-in, then 1000 ms down by 130
     * dp.
     */
    private void playSalvageAnimation() {
        // 1. 网渐显动画
        Animator netAppear = ObjectAnimator.ofFloat(net, "alpha", 0f, 1f);
        netAppear.setDuration(300);

        // 2. Net向下移动动画
        Animator moveDown = ObjectAnimator.ofFloat(net, "translationY", 0f, DensityUtil.dpToPx(activity, 130));
        moveDown.setDuration(1000);

        salvageAnimator = new AnimatorSet();
        salvageAnimator.playSequentially(netAppear, moveDown);

        salvageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the floating bottles for the whole salvage; only the return animation's
                // end shows them again.
                holdBottles.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // State must be SALVAGING before the swing starts, or its end listener would skip
                // the loop and play the return at once.
                state = BottleState.SALVAGING;
                moveAnimator.start();
                SalvageOneReq salvageOneReq = new SalvageOneReq(activity);
                salvageOneReq.setToken(token);
                HttpService.salvageOne(salvageOneReq, BeachFragment.this, 1);
            }
        });

    }

    /**
     * CycleInterpolator(1) runs one sine period, so the net goes out to +50 dp, back through 0 to
     * -50 dp and home in each 1500 ms cycle.
     */
    private void playMoveAnimation() {
        moveAnimator = ObjectAnimator.ofFloat(net, "translationX", 0f, DensityUtil.dpToPx(activity, 50));
        moveAnimator.setDuration(1500); // 摆动速度，1.5秒摆完一次
        moveAnimator.setInterpolator(new CycleInterpolator(1)); // 水波荡漾，摆动一次
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swing restarts until a response moves state on, so the net always finishes
                // the cycle in progress; a reply after 200 ms still waits until 1500 ms before the
                // return.
                if (state == BottleState.SALVAGING) {
                    moveAnimator.start();
                } else {
                    if (bottle != null) {
                        thrownBottleView.setImageResource(R.drawable.complete_bottle);
                    } else {
                        thrownBottleView.setImageResource(getTrashDrawable());
                    }
                    // The image is set before the return starts, so the rising object matches the
                    // result.
                    returnAnimator.start();
                }
            }
        });
    }

    /**
     * Builds the 1900 ms return: net and object rise together for 1000 ms, hold 600 ms, then the
     * net fades out in 300 ms.
     */
    private void playReturnAnimation() {
        //网与打捞的物品一起上移
        ObjectAnimator netRiseAnim = ObjectAnimator.ofFloat(net, "translationY", DensityUtil.dpToPx(activity, 130), 0f);
        ObjectAnimator bottleRiseAnim = ObjectAnimator.ofFloat(thrownBottleView, "translationY", 0f, DensityUtil.dpToPx(activity, -130));
        AnimatorSet retractAnim = new AnimatorSet();
        retractAnim.playTogether(netRiseAnim, bottleRiseAnim);
        retractAnim.setDuration(1000);


        // Animating alpha from 1 to 1 changes nothing visible; it only adds the 600 ms pause
        // between rise and fade.
        ObjectAnimator netAlphaIn = ObjectAnimator.ofFloat(net, "alpha", 1f, 1f);
        ObjectAnimator bottleAlphaIn = ObjectAnimator.ofFloat(thrownBottleView, "alpha", 1f, 1f);
        AnimatorSet alphaInAnim = new AnimatorSet();
        alphaInAnim.playTogether(netAlphaIn, bottleAlphaIn);
        alphaInAnim.setDuration(600);


        // 网渐隐
        Animator netAlpha = ObjectAnimator.ofFloat(net, "alpha", 1f, 0f);
        netAlpha.setDuration(300);

        returnAnimator = new AnimatorSet();
        returnAnimator.playSequentially(retractAnim, alphaInAnim, netAlpha);

        returnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Parks the object 130 dp down once the sequence ends, so it is out of the rise's
                // end position before the next throw or salvage.
                thrownBottleView.setTranslationY(DensityUtil.dpToPx(activity, 130));
                holdBottles.setVisibility(View.VISIBLE);
                // IDLE is set before the dialog, so clicks work again even if showing it throws
                // below.
                state = BeachFragment.BottleState.IDLE;
                // Only a salvage that returned a bottle opens the dialog; a trash result just ends
                // the sequence in IDLE.
                if (bottle != null) {
                    SalvageBottleDialog dialog = new SalvageBottleDialog.Builder(activity)
                            .setAvatarUrl(bottle.getSenderAvatar())
                            .setNickname(bottle.getSenderNickname())
                            .setGender(bottle.getSenderGender())
                            .setCountry(bottle.getCountry())
                            .setContent(bottle.getContent())
                            .setThrowBackListener(new SalvageBottleDialog.ThrowBackListener() {
                                @Override
                                public void onThrowBack(SalvageBottleDialog dialog) {
                                    dialog.dismissAllowingStateLoss();
                                    // The throw animation's start listener sets THROWING, which
                                    // blocks clicks until its end resets IDLE.
                                    throwAnimator.start();
                                    // The id is read right after starting the throw, before that
                                    // animation's end clears bottle 1000 ms later.
                                    if (bottle != null) {
                                        ThrowBackReq req = new ThrowBackReq(activity);
                                        req.setToken(token);
                                        req.setDriftingBottleId(bottle.getDriftingBottleId());
                                        // Flag 2 routes failures to onFailure's no-op branch, so a
                                        // failed throw-back changes nothing on screen.
                                        HttpService.throwBack(req, BeachFragment.this, 2);
                                    }
                                }
                            })
                            .setReplyListener(new SalvageBottleDialog.ReplyListener() {
                                @Override
                                public void onReply(SalvageBottleDialog dialog, String reply) {
                                    Intent intent = new Intent(getContext(), ChatActivity.class);
                                    intent.putExtra("bottle", bottle);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .setCancelOnTouchOutside(false)
                            .build();
                    // Added allowing state loss, so a return that ends after the state is saved
                    // (the app sent to the background) still shows the bottle already counted.
                    try {
                        getChildFragmentManager().beginTransaction().add(dialog, "SalvageBottleDialog").commitNowAllowingStateLoss();
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }


    /**
     * Only the drift loops start here; the other four animators are built and wait for clicks.
     */
    private void startAnimations() {
        startFloatAnimations();
        playSalvageAnimation();
        playMoveAnimation();
        playReturnAnimation();
        playThrowAnimation();
    }

    /**
     * Runs on the UI thread via onSuccess; the count is charged only here, so a failed or empty
     * salvage costs nothing.
     */
    private void onSalvageSuccess(SalvageOneData data) {
        bottle = data.getDriftingBottle();
        // ASCENDING ends the swing loop at its next cycle end, which then picks the bottle image
        // because bottle is now set.
        state = BottleState.ASCENDING;
        if (!whiteListed) {
            salvageCount--;
            salvageCountText.setText(String.valueOf(salvageCount));
            UserStore.incrementSalvageCount();
        }
    }

    @Override
    public void onFailure(int flag) {
        // Salvage failure is posted to the UI thread, keeping state and view changes there
        // whatever thread delivers the callback.
        switch (flag) {
            case 1: { //salvage
                activity.runOnUiThread(this::onSalvageFail);
                break;
            }
            case 2: { //throw back
                break;
            }
        }
    }

    @Override
    public void onSuccess(String result, int flag) {
        // Only flag 1 is handled here; throw-back and throw responses are ignored on success.
        switch (flag) {
            case 1: { //salvage
                SalvageOneData data = BaseResp.getData(result, SalvageOneData.class);
                // A response without data is treated as a salvage failure, so the net still
                // returns instead of swinging forever.
                if (data == null) {
                    onFailure(flag);
                } else {
                    activity.runOnUiThread(() -> onSalvageSuccess(data));
                }
                break;
            }
        }
    }

    /**
     * Each loop restarts itself from onAnimationEnd; setting the duration on an AnimatorSet
     * applies it to every child.
     */
    private void startFloatAnimations() {
        int screenWidth = DensityUtil.getScreenWidth(activity);
        // Bottle 1 only bobs, ±8dp over 3 s, and restarts from onAnimationEnd to loop until the
        // view is destroyed.
        Animator bobAnimator1 = ObjectAnimator.ofFloat(bottle1, "translationY", 0f, DensityUtil.dpToPx(activity, 8));
        bobAnimator1.setInterpolator(new CycleInterpolator(1)); // 水波荡漾，摆动一次
        AnimatorSet floatAnimator1 = new AnimatorSet();
        floatAnimator1.playTogether(bobAnimator1);
        floatAnimator1.setDuration(3000);
        floatAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                floatAnimator1.start();
            }
        });

        //移动 + 摆动
        Animator bobAnimator2 = ObjectAnimator.ofFloat(bottle2, "translationY", 0f, DensityUtil.dpToPx(activity, 5));
        // Six sine cycles over 20000 ms give one bob about every 3333 ms of ±5 dp while the bottle
        // drifts right.
        bobAnimator2.setInterpolator(new CycleInterpolator(6)); // 水波荡漾，摆动6次
        // Drifting past screen width plus 100 dp carries the bottle fully off screen before the
        // loop snaps it back to its start.
        Animator moveAnimator2 = ObjectAnimator.ofFloat(bottle2, "translationX", 0f, screenWidth + DensityUtil.dpToPx(activity, 100));
        moveAnimator2.setInterpolator(new LinearInterpolator());
        AnimatorSet floatAnimator2 = new AnimatorSet();
        floatAnimator2.playTogether(bobAnimator2, moveAnimator2);
        floatAnimator2.setDuration(20000);
        floatAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                floatAnimator2.start();
            }
        });

        //移动 + 摆动
        Animator bobAnimator3 = ObjectAnimator.ofFloat(bottle3, "translationY", 0f, DensityUtil.dpToPx(activity, 3));
        // Ten cycles over 43000 ms give one ±3 dp bob every 4300 ms during a slower drift.
        bobAnimator3.setInterpolator(new CycleInterpolator(10)); // 水波荡漾，摆动10次
        Animator moveAnimator3 = ObjectAnimator.ofFloat(bottle3, "translationX", 0f, screenWidth + DensityUtil.dpToPx(activity, 70));
        moveAnimator3.setInterpolator(new LinearInterpolator());
        AnimatorSet floatAnimator3 = new AnimatorSet();
        floatAnimator3.playTogether(bobAnimator3, moveAnimator3);
        floatAnimator3.setDuration(43000);
        floatAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                floatAnimator3.start();
            }
        });

        floatAnimator1.start();
        floatAnimator2.start();
        floatAnimator3.start();
        // Stored after starting so onDestroyView can strip their self-restarting listeners and
        // cancel them.
        floatAnimators.addAll(Arrays.asList(floatAnimator1, floatAnimator2, floatAnimator3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling also calls onAnimationEnd, which would restart them, so the listeners go first.
        for (Animator animator : floatAnimators) {
            animator.removeAllListeners();
            animator.cancel();
        }
        floatAnimators.clear();
    }

    /**
     * nextInt(3) yields 0, 1 or 2 with equal odds, each mapped to one trash image.
     */
    private int getTrashDrawable() {
        Random random = new Random();
        int type = random.nextInt(3);
        if (type == 0) {
            return R.drawable.trash_1;
        } else if (type == 1) {
            return R.drawable.trash_2;
        } else {
            return R.drawable.trash_3;
        }
    }

    /**
     * Moves the object from 130 dp above its place down to it in 1000 ms; its listeners own
     * THROWING on start and IDLE with bottle cleared on end.
     */
    private void playThrowAnimation() {
        throwAnimator = ObjectAnimator.ofFloat(thrownBottleView, "translationY", DensityUtil.dpToPx(activity, -130), 0f);
        throwAnimator.setDuration(1000);
        throwAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = BottleState.IDLE;
                bottle = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                state = BottleState.THROWING;
            }
        });
    }

    /**
     * Static nested class holding an explicit fragment reference; it reaches the fragment's
     * private fields directly.
     */
    private static class ThrowBottleCallback implements ThrowBottleDialog.ThrowBottleDialogListener {

        private final BeachFragment beachFragment;

        public ThrowBottleCallback(BeachFragment beachFragment) {
            this.beachFragment = beachFragment;
        }

        @Override
        public void onTextSubmit(ThrowBottleDialog dialog, String content) {
            dialog.dismissAllowingStateLoss();
            // State leaves IDLE at once, so the buttons stay blocked between dismissing the dialog
            // and the animation's start callback.
            beachFragment.state = BottleState.THROWING;
            beachFragment.thrownBottleView.setImageResource(R.drawable.complete_bottle);
            beachFragment.throwAnimator.start();
            ThrowOneReq req = new ThrowOneReq(beachFragment.activity);
            req.setToken(beachFragment.token);
            DriftingBottle bottle = new DriftingBottle();
            bottle.setSenderUserId(UserStore.getUserId());
            bottle.setSenderAvatar(UserStore.getAvatar());
            bottle.setSenderNickname(UserStore.getNickname());
            bottle.setSenderGender(UserStore.getGender());
            bottle.setContent(content);
            bottle.setSendTime(System.currentTimeMillis());

            req.setDriftingBottle(bottle);
            // Flag 3 has no branch in onSuccess or onFailure, so the throw's response never
            // affects the screen.
            HttpService.throwOne(req, beachFragment, 3);
            // The throw is charged as soon as the request is sent, not when it succeeds.
            if (!beachFragment.whiteListed) {
                beachFragment.throwCount--;
                beachFragment.throwCountText.setText(String.valueOf(beachFragment.throwCount));
                UserStore.incrementThrowCount();
            }
        }
    }

}
