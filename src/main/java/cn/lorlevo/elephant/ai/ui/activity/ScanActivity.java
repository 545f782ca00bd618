/*
 * Runs a camera scanner that decodes QR and Code 39 barcodes continuously. On the first readable
 * result it beeps, pauses the camera and slides up a panel showing the text. The copy button puts
 * that text on the clipboard, and the cancel button slides the panel away and restarts scanning.
 * The panel's visibility also acts as shared state: onResume reads it to decide whether the camera
 * should restart. initView must run before any result arrives, because barcodeResult and
 * cancelScan use the feedback and animations it creates.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlevo.elephant.ai.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

import app.util.SystemUtil;

@Deprecated
public class ScanActivity extends BaseActivity implements BarcodeCallback {

    public BeepManager resultFeedback;
    public DecoratedBarcodeView barcodeView;
    public LinearLayout resultContainer;
    public TextView contentText;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    @Override
    public void initListeners() {
        barcodeView = findViewById(R.id.scanner);
        resultContainer = findViewById(R.id.container);
        contentText = findViewById(R.id.content);
        // initializeFromIntent sets a decoder factory of its own, so it comes first.
        barcodeView.initializeFromIntent(getIntent());
        // Only these two formats are handed to the decoder, so codes in any other format never
        // reach barcodeResult.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.decodeContinuous(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        resultFeedback = new BeepManager(this);
        slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this,R.anim.bottom_out);
        // The panel is set to GONE only when the slide-out finishes, so it stays VISIBLE while the
        // animation plays.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resultContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void initData() {
        findViewById(R.id.copy).setOnClickListener(this::copyContent);
        findViewById(R.id.cancel).setOnClickListener(this::cancelScan);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; the activity's default handling runs only if the
        // scanner view does not consume the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the result panel is shown the scanner stays paused; cancelScan resumes it.
        if (resultContainer.getVisibility() == View.GONE){
            barcodeView.resume();
        }
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        String content = barcodeResult.getText();
        // A result without text is dropped, leaving the camera running and the panel hidden.
        if (content == null) {
            return;
        }
        contentText.setText(barcodeResult.getText());
        resultFeedback.playBeepSoundAndVibrate();
        // Pausing stops decodeContinuous from delivering more results, which would otherwise
        // overwrite the text while the panel is open.
        barcodeView.pause();

        resultContainer.setVisibility(View.VISIBLE);
        resultContainer.startAnimation(slideInAnimation);
    }

    private void copyContent(View v){
        SystemUtil.copyToClipboard(this,contentText.getText().toString());
    }
    private void cancelScan(View v){
        // The camera restarts at once rather than when the slide-out ends, so a new result can
        // arrive while the panel is still animating out.
        resultContainer.startAnimation(slideOutAnimation);
        barcodeView.resume();
    }

}
