package cn.org.ixravik.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Empty shadow: the real TabSpec runs instead of Robolectric's fake. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
