/* Stand-in for TagViewGroup (com.licrafter.tagview): where the tags stand from the dot. */
package com.licrafter.tagview;

public enum DIRECTION {
    RIGHT_CENTER
}
