/*
 * Starts four screens directly by Intent. Robolectric's native graphics mode gives bitmaps real
 * pixels for ZXing to decode. QRCodeActivity's rendered image is read back with MultiFormatReader.
 * ScanActivity's own decoder is fed encoded barcodes and a generated QR code, and its result
 * panel, copy and cancel buttons are exercised. GrantActivity gets one temp token fetched by a
 * direct POST and one never issued. SelectAvatarDialog is shown in a bare FragmentActivity and its
 * first default avatar's centre pixel is checked. Private helpers convert between Bitmap,
 * BitMatrix and LuminanceSource.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Decoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.util.QrCodeGenerator;
import cn.lorlevo.elephant.ai.ui.activity.GrantActivity;
import cn.lorlevo.elephant.ai.ui.activity.QRCodeActivity;
import cn.lorlevo.elephant.ai.ui.activity.ScanActivity;
import cn.lorlevo.elephant.ai.ui.dialog.SelectAvatarDialog;

/**
 * The screens that no menu opens, each started by its Intent: QR code, scanner, web-login grant,
 * default-avatar picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnreachedScreensTest {

    @Test
    public void qrCodeShowsTheTypedTextAndOpensTheScanner() throws Exception {
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ((EditText) qr.findViewById(R.id.edit_text)).setText("大象 AI https://example.org/?q=1");
        // The image is read right after setText, so this relies on the QR bitmap being redrawn
        // synchronously when the text changes.
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        // Chinese characters and URL punctuation must survive the encode/decode round trip
        // unchanged.
        assertEquals("大象 AI https://example.org/?q=1", read(shown).getText());

        qr.findViewById(R.id.scan).performClick();
        Intent next = shadowOf(qr).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scannerDecodesQrAndCode39OnlyShowsAndCopiesTheResult() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // createDecoder gets an empty hints map, so the formats it accepts come from the scanner's
        // configured decoder factory.
        Decoder decoder = ((DecoratedBarcodeView) scan.findViewById(R.id.scanner)).getBarcodeView()
                .getDecoderFactory().createDecoder(new HashMap<>());
        // A valid Code 128 barcode of 400x120 is rejected with null, because the scanner is
        // limited to QR and Code 39.
        assertNull("only QR and Code 39 are decoded", decoder.decode(luminance(
                bitmap(new MultiFormatWriter().encode("CODE128", BarcodeFormat.CODE_128, 400, 120)))));
        // This decoder takes the LuminanceSource directly; it does not need the BinaryBitmap
        // wrapping that read() builds.
        assertEquals("CODE39", decoder.decode(luminance(
                bitmap(new MultiFormatWriter().encode("CODE39", BarcodeFormat.CODE_39, 400, 120)))).getText());

        // The host's media player needs to be told the length of the beep it plays on a result.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A QR code of 300x300 from the app's own generator is decoded, and its Result is passed
        // to the activity's callback as a scan would be.
        Result result = decoder.decode(luminance(QrCodeGenerator.createQrCode("https://example.org/scan", 300, 300)));
        scan.barcodeResult(new BarcodeResult(result, null));
        View panel = scan.findViewById(R.id.container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("https://example.org/scan", ((TextView) scan.findViewById(R.id.content)).getText().toString());

        scan.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/scan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        scan.findViewById(R.id.cancel).performClick();
        // The panel hides only after its slide-out finishes, so the test polls for GONE for up to
        // 5000 ms.
        StandIns.waitFor("the result panel slides out", 5000, () -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void grantLoginGrantsAnIssuedTempTokenAndRefusesAnother() throws Exception {
        AppStartTest.launch();
        // The response carries the new token at data.tempToken, which is the token GrantActivity
        // gets next.
        String tempToken = JsonParser.parseString(post(StandIns.server().baseUrl() + "/login/v1/tempToken"))
                .getAsJsonObject().getAsJsonObject("data").get("tempToken").getAsString();

        // The issued token must produce the success toast, and an invented one the failure toast.
        grant(tempToken, "授权成功");
        grant("a-temp-token-nobody-issued", "授权失败");
    }

    @Test
    public void avatarPickerShowsTheDefaultAvatarsFromTheServer() throws Exception {
        StandIns.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectAvatarDialog dialog = new SelectAvatarDialog();
        // showNow commits synchronously, so getView is already non-null on the next line.
        dialog.showNow(host.getSupportFragmentManager(), "avatar");
        RecyclerView list = dialog.getView().findViewById(R.id.avatar_list);
        // Position 0 is the add entry, so 14 default avatars make 15 items.
        assertEquals("the add entry and 14 default avatars", 15, list.getAdapter().getItemCount());

        // Position 1 is the first default avatar; its holder exists only once the grid has been
        // laid out.
        StandIns.waitFor("the grid laid out", 5000, () -> list.findViewHolderForAdapterPosition(1) != null);
        ImageView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar);
        // The image loads asynchronously from the server, so this wait allows up to 15000 ms.
        StandIns.waitFor("avatar 1 from the stand-in", 15000, () -> first.getDrawable() != null);
        Bitmap avatar = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // The expected centre colour is HSB(1/14, 0.6, 0.9) made opaque. Comparing hex strings
        // gives a readable failure message.
        int served = java.awt.Color.HSBtoRGB(1 / 14f, 0.6f, 0.9f) | 0xFF000000;
        assertEquals(Integer.toHexString(served), Integer.toHexString(avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)));

        first.performClick();
        // Picking an avatar dismisses the dialog, after which getDialog returns null.
        StandIns.waitFor("picking dismisses", 5000, () -> dialog.getDialog() == null);
    }

    private static void grant(String tempToken, String toast) throws Exception {
        // The token is passed in the "temp_token" extra, the one GrantActivity is started with.
        Intent intent = new Intent().putExtra("temp_token", tempToken);
        GrantActivity grant = Robolectric.buildActivity(GrantActivity.class, intent).setup().get();
        grant.findViewById(R.id.login).performClick();
        // Each call waits up to 15000 ms for its own toast text, so a stale toast from an earlier
        // grant does not satisfy it.
        StandIns.waitFor(toast, 15000, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Result read(Bitmap bitmap) throws Exception {
        // HybridBinarizer turns grey levels into the black/white matrix the reader needs.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(bitmap))));
    }

    private static LuminanceSource luminance(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The offset is 0 and the stride equals the width, so pixels fill the array row by row.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    private static Bitmap bitmap(BitMatrix m) {
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set modules become opaque black and unset ones opaque white, which is the
                // contrast the decoder expects.
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return b;
    }

    /** What the web page does: asks the server for a fresh temp token (not through the app). */
    private static String post(String url) throws Exception {
        // NO_PROXY makes this request bypass the http.proxy system properties and go straight to
        // the server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // The endpoint is sent an empty JSON object as its body.
            os.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
