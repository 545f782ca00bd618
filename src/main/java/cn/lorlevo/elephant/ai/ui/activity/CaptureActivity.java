/*
 * Barcode scanning screen built on the ZXing Android Embedded CaptureManager. onCreate inflates
 * the layout, binds the scanner view, lets the manager read scan options from the launching intent
 * and any saved state, and starts decoding. The lifecycle callbacks then forward pause, resume,
 * destroy and state saving to the same manager.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.lorlevo.elephant.ai.R;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码
 */
@Deprecated
public class CaptureActivity extends AppCompatActivity {

    public CaptureManager captureHelper;
    public DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        barcodeView = findViewById(R.id.scanner);
        captureHelper = new CaptureManager(this, barcodeView);
        captureHelper.initializeFromIntent(getIntent(), savedInstanceState);
        captureHelper.decode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first. The activity handles it only when the view returns
        // false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureHelper.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
