/* Stand-in for the SlimAdapter library, which no registry serves: only what the app calls. */
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** Inflates the layout registered for each item's class and hands the item to its injector. */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {

    private final List<Class<?>> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector<Object>> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /** The item class is the type argument that the injector's class gives SlimInjector. */
    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        ParameterizedType type = (ParameterizedType) injector.getClass().getGenericInterfaces()[0];
        types.add((Class<?>) type.getActualTypeArguments()[0]);
        layouts.add(layoutRes);
        injectors.add((SlimInjector<Object>) injector);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No layout registered for " + item.getClass().getName());
    }

    @Override
    public SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlimViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(SlimViewHolder holder, int position) {
        injectors.get(holder.getItemViewType()).onInject(data.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Holds one item's view and sets the views inside it. */
    public static class SlimViewHolder extends RecyclerView.ViewHolder implements IViewInjector {

        SlimViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        @Override
        public IViewInjector textColor(int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            findViewById(id).setOnClickListener(listener);
            return this;
        }
    }
}
