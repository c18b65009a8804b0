/*
 * Adds a public switch to the linear snap helper that turns snapping off by reporting zero
 * remaining distance.
 */
package cn.fendavex.vibrate.widget.hselect;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSnapHelper extends LinearSnapHelper {
    // When set, no snap distance is applied
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (snapDisabled) {
            // A zero x and y offset leaves the target view in place, so no snap scroll runs.
            return new int[]{0, 0};
        }
        // The parent returns the offset that centres the target view in the RecyclerView.
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
