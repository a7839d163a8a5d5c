/*
 * Stand-in for SlimAdapter (net.idik.lib.slimadapter), a RecyclerView adapter library that is not
 * served by the registries reached here: the members that this app calls, written from its calls.
 */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/** Sets up the views of one row, found by their ids. */
public interface IViewInjector {

    IViewInjector text(int id, CharSequence text);

    IViewInjector clicked(int id, View.OnClickListener listener);

    <V extends View> IViewInjector with(int id, Action<V> action);

    interface Action<V extends View> {

        void action(V view);
    }
}
