/* Stand-in for TagViewGroup (com.licrafter.tagview): a tag inside a TagViewGroup. */
package com.licrafter.tagview.views;

public interface ITagView {
}
