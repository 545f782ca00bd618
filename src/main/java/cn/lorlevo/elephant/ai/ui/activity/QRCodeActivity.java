/*
 * Deprecated screen that turns typed text into a QR code bitmap. A square of 250 dp, converted to
 * pixels, is drawn for an empty string at setup and redrawn after every text change, and a scan
 * button opens ScanActivity.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.lorlevo.elephant.ai.R;

import app.util.DensityUtil;
import app.util.QrCodeGenerator;

@Deprecated
public class QRCodeActivity extends BaseActivity {

    public ImageView qrCodeView;
    public EditText inputText;
    public Button saveButton;
    /**
     * Pixel length used for both the width and the height of every generated bitmap.
     */
    public int size;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        // initListeners draws the first code with this value, so it must be set before that method
        // runs.
        size = DensityUtil.dp2px(this, 250.0F);
    }

    @Override
    public void initData() {
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Regenerated on every edit. When the generator returns null, the image shown
                // before stays in place.
                Bitmap qrCode = QrCodeGenerator.createQrCode(s.toString(), size, size);
                if (qrCode != null) {
                    qrCodeView.setImageBitmap(qrCode);
                }
            }
        });

        findViewById(R.id.scan).setOnClickListener(this::openScanner);
    }

    @Override
    public void initListeners() {
        qrCodeView = findViewById(R.id.qrcode);
        inputText = findViewById(R.id.edit_text);
        saveButton = findViewById(R.id.save);

        // Shows a code for empty text before the user types anything.
        Bitmap qrCode = QrCodeGenerator.createQrCode("", size, size);
        if (qrCode != null) {
            qrCodeView.setImageBitmap(qrCode);
        }
    }

    private void openScanner(View view) {
        startActivity(new Intent(this, ScanActivity.class));
    }

}
