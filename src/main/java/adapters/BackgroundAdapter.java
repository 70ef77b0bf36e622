/*
 * Binds each drawable id in the images array to an inflated item's ImageView and passes taps to
 * the listener. The item count equals the array length, and position i always shows images[i].
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/** Grid of drawables (backgrounds, clock faces, dial samples); a tap reports the item's position. */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    private final int[] images;
    private final OnBackgroundClickListener listener;

    public BackgroundAdapter(int[] images, OnBackgroundClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_background, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(images[position]);
        // The position is read from the holder when the click happens, not taken from the bound
        // position, so it stays correct after items move. It can be NO_POSITION while the item is
        // being removed.
        holder.itemView.setOnClickListener(v -> listener.onBackgroundClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivBackground);
        }
    }
}
