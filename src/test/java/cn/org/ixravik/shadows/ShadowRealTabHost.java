package cn.org.ixravik.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Empty shadow: the real TabHost runs instead of Robolectric's fake. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
