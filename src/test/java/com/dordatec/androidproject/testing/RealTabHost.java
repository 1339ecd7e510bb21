package com.dordatec.androidproject.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tab specs in a list and never fills the TabWidget or
 * switches the content. This one replaces it (robolectric.properties) so that the framework's real
 * TabHost runs, as on a device: MainActivity's tab bar and the fragments it switches.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tab specs: the real indicator and content strategies. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
