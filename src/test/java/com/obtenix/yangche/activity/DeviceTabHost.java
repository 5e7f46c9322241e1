package com.obtenix.yangche.activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost shadow tells its listener of every setCurrentTabByTag, even to the tab
 * already shown, where a device's TabHost stays silent; BiHuMainActivity's listener selects the
 * tab again, which under the plain shadow never ends. Set for every run in robolectric.properties.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowTabHost {

	@Override
	@Implementation
	protected void setCurrentTabByTag(String tag) {
		if (getSpecByTag(tag) != null && !tag.equals(getCurrentTabTag())) {
			super.setCurrentTabByTag(tag);
		}
	}
}
