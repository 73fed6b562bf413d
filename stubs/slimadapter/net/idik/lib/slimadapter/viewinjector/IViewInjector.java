/*
 * Stand-in for the SlimAdapter library, which no registry here serves: a small working
 * replacement with only what the app calls, written from its callers.
 */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/** Sets the views inside one item's view, found by their ids. */
public interface IViewInjector {

    View findViewById(int id);

    IViewInjector text(int id, CharSequence text);

    IViewInjector textColor(int id, int color);

    IViewInjector clicked(int id, View.OnClickListener listener);
}
