package com.dordatec.androidproject;

import android.widget.TabHost;

import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;

/**
 * The README's start command (not part of the test run: surefire leaves it out unless named):
 * the backend stand-in on loopback, then the launcher under Robolectric, printing what the
 * screen shows on the first screen and on each main tab.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        System.out.println("后台替身: " + server.baseUrl());
        MainActivity main = launch();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        System.out.println("[" + main.getClass().getSimpleName() + "] " + texts(main));
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            settle();
            System.out.println("[tab " + i + " " + tabs.getCurrentTabTag() + "] " + texts(main));
        }
    }
}
