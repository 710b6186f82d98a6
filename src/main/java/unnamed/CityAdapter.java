/*
 * List adapter that shows each WeatherCity as one text row, joining city, state and country with
 * commas. The first time a row is needed it is inflated and its CityViewHolder is stored as the
 * view tag. Recycled rows are looked up through that tag and cleared before rebinding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.WeatherCity;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, not copied, so a caller that changes this list changes what the adapter
     * reports.
     */
    List<WeatherCity> cities;
    private LayoutInflater inflater;

    public CityAdapter(Context ctx, List<WeatherCity> cts) {
        context = ctx;
        cities = cts;
        inflater = LayoutInflater.from(context);
    }

    private void resetHolder(CityViewHolder holder) {
        holder.cityText.setText(null);
    }

    public int getCount() {
        return cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    /**
     * The row position doubles as the item id.
     */
    public long getItemId(int location) {
        return location;
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        CityViewHolder holder = null;
        if (rowView == null) {
            holder = new CityViewHolder(this);
            rowView = inflater.inflate(R.layout.list_item_city, null);
            holder.cityText = (TextView) rowView.findViewById(R.id.tvCity);
            rowView.setTag(holder);
        } else {
            holder = (CityViewHolder) rowView.getTag();
            // Clears the text left from the row's previous item before the new one is bound.
            resetHolder(holder);
        }
        WeatherCity city = (WeatherCity) getItem(position);

        // Example: city Paris with no state and country France gives "Paris,France". With both
        // state and country empty, only "Paris" is shown. A non-empty state always brings the
        // country along, even if the country is empty.
        if (StringUtils.isNotEmpty(city.getState())) {
            holder.cityText
                    .setText(city.getCity() + "," + city.getState() + "," + city.getCountry_name());
        } else {
            if (StringUtils.isNotEmpty(city.getCountry_name())) {
                holder.cityText
                        .setText(city.getCity() + "," + city.getCountry_name());
            } else {
                holder.cityText
                        .setText(city.getCity());
            }
        }
        return rowView;
    }
}
