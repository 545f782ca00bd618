package engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * PictureSelector compress engine on the library's Luban compressor. Images up to ignoreBy KB are
 * left as they are; a failed image reports no compressed path.
 */
public class ImageCompressEngine implements CompressFileEngine {
    private final int ignoreBy;

    public ImageCompressEngine(int ignoreBy) {
        this.ignoreBy = ignoreBy;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        Luban.with(context).load(source).ignoreBy(ignoreBy).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                call.onCallback(source, compressFile.getAbsolutePath());
            }

            @Override
            public void onError(String source, Throwable e) {
                call.onCallback(source, null);
            }
        }).launch();
    }
}
