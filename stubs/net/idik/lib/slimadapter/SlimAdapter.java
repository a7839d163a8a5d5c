/*
 * Stand-in for SlimAdapter (net.idik.lib.slimadapter), a RecyclerView adapter library that is not
 * served by the registries reached here: the members that this app calls, written from its calls.
 */
package net.idik.lib.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** One row per item: inflates the registered layout and runs the injector on it for that item. */
public class SlimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int layoutRes;
    private SlimInjector<Object> injector;
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        // This stub keeps one layout and one injector, so a second register call replaces the
        // first, unlike SlimAdapter, which picks each row's registration by its item's class.
        this.layoutRes = layoutRes;
        this.injector = (SlimInjector<Object>) injector;
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        injector.onInject(data.get(position), new RowInjector(holder.itemView));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class RowInjector implements IViewInjector {

        private final View row;

        RowInjector(View row) {
            this.row = row;
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) row.findViewById(id)).setText(text);
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            row.findViewById(id).setOnClickListener(listener);
            return this;
        }

        @Override
        public <V extends View> IViewInjector with(int id, Action<V> action) {
            action.action(row.<V>findViewById(id));
            return this;
        }
    }
}
