package com.melrilia.puxinhome;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run in the host: Robolectric's default TabHost shadow keeps
 * the tabs and their specs to itself and puts no indicator in the TabWidget, which MainActivity reaches into.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
