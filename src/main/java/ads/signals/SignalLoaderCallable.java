/*
 * Builds a pl for an AdWebView from its context and the b field of its version info, using an nl
 * created with false, and returns it wrapped in a ql to whoever runs this Callable.
 */
package ads.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.nl;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.ql;

import java.util.concurrent.Callable;

public final class SignalLoaderCallable implements Callable<ql> {

    public final AdWebView adWebView;

    public SignalLoaderCallable(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public final ql call() {
        String id = AdWebView.versionInfoOf(this.adWebView).b;
        Context context = AdWebView.contextOf(this.adWebView);
        int ignored = pl.M;
        pl signals = pl.x(context, new nl(id, false));
        return new ql(signals);
    }
}
