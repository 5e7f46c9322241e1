package com.obtenix.yangche.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow only keeps a list of tabs: it starts no tab Activity and tells
 * its listener of every tab selection, even of the tab shown (BiHuMainActivity's listener selects
 * again, which never ends). These shadows let the framework's TabHost and TabSpec run instead, so
 * a tab Activity starts through the LocalActivityManager as on a device; the SDK-sandbox check on
 * that path asks a package manager Robolectric lacks, and no tab is a sandbox Activity.
 * Set for every run in robolectric.properties.
 */
public class TabHostShadows {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority")
	public static class NoSdkSandbox {

		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
