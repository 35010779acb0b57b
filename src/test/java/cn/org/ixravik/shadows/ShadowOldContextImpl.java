/*
 * Lets Robolectric's service-intent check run only for apps targeting SDK 21 or higher. Below
 * that, an intent naming only an action is accepted, such as the one that starts MainService.
 */
package cn.org.ixravik.shadows;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** Host rule: Android allows implicit service intents below targetSdk 21, as the app's manifest targets. */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowOldContextImpl extends ShadowContextImpl {
	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		}
	}
}
