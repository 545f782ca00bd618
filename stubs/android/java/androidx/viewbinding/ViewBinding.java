/* Stand-in for androidx.viewbinding (not served), which PowerSpinner needs at run time: called members only. See README.md, "Stand-ins". */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
