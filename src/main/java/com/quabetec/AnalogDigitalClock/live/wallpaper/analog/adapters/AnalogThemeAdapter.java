package com.quabetec.AnalogDigitalClock.live.wallpaper.analog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

/**
 * One grid cell per theme preview. A tap stores the theme's position under ANALOG_THEME, which the
 * theme wallpaper reads.
 */
public class AnalogThemeAdapter extends RecyclerView.Adapter<AnalogThemeAdapter.ThemeHolder> {
  private final Context context;
  private final int[] previews;

  public AnalogThemeAdapter(Context context, int[] previews) {
    this.context = context;
    this.previews = previews;
  }

  @NonNull @Override
  public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.item_analog_theme, parent, false));
  }

  @Override public void onBindViewHolder(@NonNull final ThemeHolder holder, int position) {
    holder.preview.setImageResource(previews[position]);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        PreferenceHelper.putInt(PrefKeys.ANALOG_THEME, holder.getAdapterPosition());
      }
    });
  }

  @Override public int getItemCount() {
    return previews.length;
  }

  static class ThemeHolder extends RecyclerView.ViewHolder {
    final ImageView preview;

    ThemeHolder(View itemView) {
      super(itemView);
      preview = itemView.findViewById(R.id.imgThemePreview);
    }
  }
}
