/*
 * Stand-in for SlimAdapter (net.idik.lib.slimadapter), a RecyclerView adapter library that is not
 * served by the registries reached here: the members that this app calls, written from its calls.
 */
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** Binds one item of type T to the views of its row. */
public interface SlimInjector<T> {

    void onInject(T data, IViewInjector injector);
}
