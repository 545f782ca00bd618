/*
 * Reads whole input streams into strings and closes resources, logging IOExceptions instead of
 * throwing them. readUtf8 delegates to readString, which copies 1024-byte chunks into a memory
 * buffer until read returns -1. It then decodes them with the given charset and closes only that
 * buffer, not the input stream.
 */
package app.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * IO Utility class.
 */
public abstract class StreamUtil {
  private static final String TAG = "IOUtil";

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    }
    catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
    }
  }

  public static String readUtf8(InputStream inputStream) {
    return readString(inputStream, "UTF-8");
  }

  public static String readString(InputStream inputStream, String charsetName) {
    final int bufferSize = 1024;
    byte[] buffer = new byte[bufferSize];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      for (; ;) {
        int bytesRead = inputStream.read(buffer);
        if (bytesRead != -1) {
          out.write(buffer, 0, bytesRead);
        } else {
          break;
        }
      }
      out.flush();

      return out.toString(charsetName);
    } catch (IOException e) {
      Log.e(TAG, e.getMessage(), e);
      // A read error or an unknown charset name both give an empty string, the same result an
      // empty stream produces.
      return "";
    } finally {
      closeQuietly(out);
    }
  }

}
