/*
 * Stand-in for the SlimAdapter library, which no registry here serves: a small working
 * replacement with only what the app calls, written from its callers.
 */
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** Fills the view of one item of type T. */
public interface SlimInjector<T> {

    void onInject(T data, IViewInjector injector);
}
