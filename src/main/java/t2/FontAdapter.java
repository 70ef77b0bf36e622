/*
 * Binds a list of FontItem entries to RecyclerView cells inflated from item_digital_font. Each
 * cell's sample TextView gets the typeface loaded from the asset path of the item at its position.
 * The adapter keeps a reference to the list it was given rather than a copy, so later changes the
 * caller makes appear once the adapter is notified.
 */
package t2;

import B2.FontItem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import java.util.ArrayList;

/**
 * Font list of the digital clock screen: each cell shows a sample time in its font. Clicks are
 * caught on the RecyclerView by B2.RecyclerClickListener, not here.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    /**
     * Read by position on every bind and for the item count, so every entry must keep a valid
     * asset path.
     */
    private final ArrayList<FontItem> fonts;
    private final Context context;

    public FontAdapter(ArrayList<FontItem> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.item_digital_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // The typeface is rebuilt from the assets on each bind, so a recycled holder always gets
        // the font of its new position. A path that is missing from the assets makes
        // createFromAsset throw.
        holder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position).getFontPath()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static final class FontHolder extends RecyclerView.ViewHolder {
        final TextView sample;

        FontHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.txtFontSample);
        }
    }
}
