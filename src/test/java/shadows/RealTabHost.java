package shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Empty shadow: lets the real TabHost run instead of Robolectric's recording one. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
