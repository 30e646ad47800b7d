/*
 * Adapts a list of candidate characters to a grid. Each position reuses or inflates an
 * item_candidate cell and shows String.valueOf of that entry, so any element type can be shown.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveren.idiom.R;

import java.util.List;

/**
 * Grid of candidate characters, one cell per entry of the list.
 */
public class CandidateAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Held by reference, not copied, so changes to the caller's list appear once
     * notifyDataSetChanged is called.
     */
    private final List candidates;

    public CandidateAdapter(Context context, List candidates) {
        this.context = context;
        this.candidates = candidates;
    }

    @Override
    public int getCount() {
        return candidates.size();
    }

    @Override
    public Object getItem(int position) {
        return candidates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the character in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell from the grid is reused; only a missing one is inflated, with
        // attachToRoot false because the grid adds the cell itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_candidate, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.tv_candidate);
        // String.valueOf accepts any element, e.g. a Character 'A' shows as "A".
        text.setText(String.valueOf(candidates.get(position)));
        return view;
    }
}
