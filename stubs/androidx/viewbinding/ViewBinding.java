// Stand-in for androidx.viewbinding:viewbinding, which the registry does not serve: the interface that
// the hand-written binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
