package engine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector crop engine. The library's crop screen (ucrop) is not served, so this cuts the
 * picked image to its centred square, writes it as JPEG to the destination and hands the result
 * to the picker's fragment as a crop screen's result would arrive.
 */
public class ImageCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent result = new Intent();
        try {
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            Bitmap source;
            try (InputStream in = resolver.openInputStream(srcUri)) {
                source = BitmapFactory.decodeStream(in);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            try (OutputStream out = resolver.openOutputStream(destinationUri)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, side);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, side);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(Crop.EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, result);
        }
    }
}
