/* Stand-in for the SlimAdapter library, which no registry serves: only what the app calls. */
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {

    void onInject(T data, IViewInjector injector);
}
