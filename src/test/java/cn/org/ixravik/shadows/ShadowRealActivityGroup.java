package cn.org.ixravik.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Empty shadow: the real ActivityGroup.getCurrentActivity runs instead of Robolectric's fake field. */
@Implements(ActivityGroup.class)
public class ShadowRealActivityGroup extends ShadowActivity {
}
