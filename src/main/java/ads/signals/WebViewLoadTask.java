/*
 * In the background, waits up to one second for the AdWebView's signals future, stores the ql it
 * yields, and returns the view's load URL; on the UI thread that URL is loaded into the web view
 * when both the view and the URL are non-null.
 */
package ads.signals;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.ql;

import adutil.AdLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WebViewLoadTask extends AsyncTask<Void, Void, String> {

    public final AdWebView adWebView;

    public WebViewLoadTask(AdWebView adWebView, LoadTaskMarker marker) {
        this.adWebView = adWebView;
    }

    @Override
    public final String doInBackground(Void... params) {
        try {
            // On a timeout or failure the error is logged and setSignals is skipped, but the URL
            // is still returned, so the page loads anyway.
            AdWebView.setSignals(this.adWebView, (ql) AdWebView.signalsFutureOf(this.adWebView).get(1000L, TimeUnit.MILLISECONDS));
        } catch (InterruptedException | ExecutionException e) {
            int level = AdLogger.level;
            util.ErrorLog.error("", e);
        } catch (TimeoutException e) {
            int level = AdLogger.level;
            util.ErrorLog.error("", e);
        }
        return this.adWebView.getLoadUrl();
    }

    @Override
    public final void onPostExecute(String result) {
        String url = result;
        if (AdWebView.webViewOf(this.adWebView) != null && url != null) {
            AdWebView.webViewOf(this.adWebView).loadUrl(url);
        }
    }
}
