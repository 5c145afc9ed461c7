/*
 * Insets every item equally on all four sides, by the item_margin dimension in pixels.
 */
package lorlara.listengo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margin around every item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own margin, so the gap between two items is twice the
        // gap at the list's edge.
        outRect.set(margin, margin, margin, margin);
    }
}
