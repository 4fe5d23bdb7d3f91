package shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Empty shadow: lets the real TabActivity build its TabHost. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
