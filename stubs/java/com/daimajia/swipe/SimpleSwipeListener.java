/* Stand-in for AndroidSwipeLayout (com.daimajia.swipe): hears a SwipeLayout open. */
package com.daimajia.swipe;

public class SimpleSwipeListener {

    public void onOpen(SwipeLayout layout) {
    }
}
