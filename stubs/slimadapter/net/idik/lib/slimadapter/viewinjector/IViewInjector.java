/* Stand-in for the SlimAdapter library, which no registry serves: only what the app calls. */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {

    View findViewById(int id);

    IViewInjector text(int id, CharSequence text);

    IViewInjector textColor(int id, int color);

    IViewInjector clicked(int id, View.OnClickListener listener);
}
