/*
 * RecyclerView adapter with one cell per pattern string. Each bind formats the current time with
 * android.text.format.DateFormat, so the text is recomputed whenever a cell is rebound.
 */
package t2;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import java.util.Date;

/**
 * Date format list of the digital clock screen: each cell shows today's date in its pattern,
 * formatted the way the TextClock preview formats it. Clicks are caught on the RecyclerView by
 * B2.RecyclerClickListener, not here.
 */
public final class DateFormatAdapter extends RecyclerView.Adapter<DateFormatAdapter.PatternHolder> {
    private final String[] patterns;
    private final Context context;

    public DateFormatAdapter(String[] patterns, Context context) {
        this.patterns = patterns;
        this.context = context;
    }

    @Override
    public PatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context. attachToRoot is false because RecyclerView attaches
        // the cell itself.
        return new PatternHolder(LayoutInflater.from(context).inflate(R.layout.item_digital_date_format, parent, false));
    }

    @Override
    public void onBindViewHolder(PatternHolder holder, int position) {
        // A new Date on each bind, so a list left open past midnight only updates cells as they
        // are rebound.
        holder.date.setText(DateFormat.format(patterns[position], new Date()));
    }

    @Override
    public int getItemCount() {
        // One cell per pattern; an empty array shows an empty list.
        return patterns.length;
    }

    static final class PatternHolder extends RecyclerView.ViewHolder {
        final TextView date;

        PatternHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            date = itemView.findViewById(R.id.txtDatePattern);
        }
    }
}
