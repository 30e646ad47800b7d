package dialog;

import com.torveren.idiom.R;

/**
 * Layout of the colour dialog demo screen.
 */
public abstract class LayoutIds {

    public static final int activityColorDialog = R.layout.activity_color_dialog;
}
