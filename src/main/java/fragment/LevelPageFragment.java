/*
 * Shows one page of levels as a grid, and opens a level's game screen when an unlocked cell is
 * tapped. The list arrives as a serializable fragment argument and is read once in onCreateView.
 * It is then shared by the inner adapter, which draws each cell, and by the click listener, which
 * finds the tapped level at the same position. Status 0 marks a locked level in both places.
 */
package fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;
import com.torveren.idiom.config.LevelData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the level screen: a grid of the levels passed in argument "data". Locked levels
 * (status 0) are grey with a lock mark and do nothing on a tap; open ones start GameActivity.
 */
public class LevelPageFragment extends Fragment {

    private static final String LOCK_MARK = "\uD83D\uDD12";

    private static final int COLOR_OPEN = Color.parseColor("#FFB74D");

    private static final int COLOR_LOCKED = Color.parseColor("#BDBDBD");

    /**
     * Starts empty, so an absent or null "data" argument gives an empty grid rather than a null
     * list.
     */
    private List<LevelData> levels = new ArrayList<LevelData>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_level_page, container, false);
        Bundle args = getArguments();
        // The cast is unchecked, so a list holding another element type would fail only when an
        // element is read as LevelData.
        if (args != null && args.getSerializable("data") != null) {
            levels = (ArrayList<LevelData>) args.getSerializable("data");
        }
        GridView grid = (GridView) root.findViewById(R.id.gv_levels);
        grid.setAdapter(new LevelGridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid and the adapter both index this same list, so the clicked position is
                // the level's index in it.
                LevelData level = levels.get(position);
                if (level.status == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GameActivity.class);
                // The cast picks the Parcelable overload of putExtra under the key "curLevel"; it
                // throws unless LevelData implements Parcelable.
                intent.putExtra("curLevel", (Parcelable) level);
                startActivity(intent);
            }
        });
        return root;
    }

    private class LevelGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public Object getItem(int position) {
            return levels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, since the list carries no separate id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps the text and colour of the level it showed before, so
            // both branches below set both.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
            }
            TextView numText = (TextView) view.findViewById(R.id.tv_level_num);
            LevelData level = levels.get(position);
            if (level.status == 0) {
                // A locked cell puts the lock mark on a second line under the number; level 7, for
                // example, shows "7", a newline, then the mark.
                numText.setText(level.levelId + "\n" + LOCK_MARK);
                view.setBackgroundColor(COLOR_LOCKED);
            } else {
                numText.setText(String.valueOf(level.levelId));
                view.setBackgroundColor(COLOR_OPEN);
            }
            return view;
        }
    }
}
