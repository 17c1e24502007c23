package callbacks;

import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.flashlight.ui.activity.ScreenLightActivity;

import adapter.StageColorAdapter;
import fenvaro.app.tools.flashlight.R;

/**
 * Item touch callback of the stage colour list, which keeps the screen light activity.
 */
public class ScreenLightHolder extends ItemTouchHelper.Callback {
    public final ScreenLightActivity activity;

    public ScreenLightHolder(ScreenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    /**
     * The list is horizontal: a colour is dragged left or right and swiped up or down.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    /**
     * Moves the dragged colour to the target's place and saves the list.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        StageColorAdapter stageColorAdapter = this.activity.stageAdapter;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        stageColorAdapter.colors.add(to, stageColorAdapter.colors.remove(from));
        stageColorAdapter.notifyItemMoved(from, to);
        saveColors();
        return true;
    }

    /**
     * Deletes the swiped colour and saves the list.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        StageColorAdapter stageColorAdapter = this.activity.stageAdapter;
        int position = viewHolder.getAdapterPosition();
        stageColorAdapter.colors.remove(position);
        stageColorAdapter.notifyItemRemoved(position);
        Toast.makeText(this.activity, this.activity.getString(R.string.color_delete_success), Toast.LENGTH_SHORT).show();
        saveColors();
    }

    /**
     * Saves the count under "stage_color_size" and each colour under "stage_color" and its index,
     * as ColorAddListener does.
     */
    private void saveColors() {
        this.activity.prefs.edit().putInt("stage_color_size", this.activity.stageAdapter.colors.size()).apply();
        for (int index = 0; index < this.activity.stageAdapter.colors.size(); index++) {
            this.activity.prefs.edit().putString("stage_color" + index, this.activity.stageAdapter.colors.get(index)).apply();
        }
    }
}
