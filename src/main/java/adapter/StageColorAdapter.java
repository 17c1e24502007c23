/*
 * Adapter that shows each string in colors as a swatch and parses the string again on every bind;
 * its users fill the public list and itemTouchHelper.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenvaro.app.tools.flashlight.R;

/**
 * Horizontal list of the stage colours, each item a swatch of one hex colour string.
 */
public class StageColorAdapter extends RecyclerView.Adapter<StageColorAdapter.ColorHolder> {
    /**
     * The adapter does not watch this list, so whoever changes it must call a notify method. Each
     * entry must be a colour Color.parseColor accepts, such as "#FF0000", or binding throws
     * IllegalArgumentException.
     */
    public List<String> colors = new ArrayList<>();
    /**
     * The helper attached to the list, which drags and swipes the items.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, because RecyclerView attaches the item
        // itself.
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        holder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public final View colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.stage_color_view);
        }
    }
}
