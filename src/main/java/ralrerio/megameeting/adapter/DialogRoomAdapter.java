/*
 * Backs a searchable single-choice room list. getView inflates one row per RoomDataItem from
 * dataFilter, showing its value and a check mark only when that value equals the string given to
 * setChoose. ItemFilter matches the query against the full data list and publishResults swaps
 * dataFilter, then refreshes the list. getCount, getItem and getView all read dataFilter, so list
 * positions refer to the filtered items, not to data.
 */
package ralrerio.megameeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ralrerio.megameeting.R;
import ralrerio.megameeting.models.RoomDataItem;

public class DialogRoomAdapter extends BaseAdapter implements Filterable {
    private ArrayList<RoomDataItem> data;
    /**
     * Starts as the same list object as data. After a filter pass it is either data again for an
     * empty query or a new list. The room dialog reads it directly to map a clicked position to
     * its item.
     */
    public ArrayList<RoomDataItem> dataFilter;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater inflater;
    /**
     * Value of the chosen room. Because equals against null is false, a null check marks no row.
     */
    private String check;

    public void setChoose(String check) {
        this.check = check;
        this.notifyDataSetChanged();
    }

    public DialogRoomAdapter(Context context, ArrayList<RoomDataItem> data) {
        this.data = data;
        this.dataFilter = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataFilter.size();
    }

    @Override
    public Object getItem(int position) {
        return dataFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and does not consult convertView. The image tag holds the
        // row position.
        ViewHolder viewHolder = new ViewHolder();
        View rowView = inflater.inflate(R.layout.row_room_dialog, parent, false);
        viewHolder.txt = rowView.findViewById(R.id.row_tv);
        viewHolder.img = rowView.findViewById(R.id.row_check);
        viewHolder.img.setTag(position);
        final String str = dataFilter.get(position).getValue();
        viewHolder.txt.setText(str);

        if (str.equals(check)) {
            viewHolder.img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img.setVisibility(View.GONE);
        }

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public static class ViewHolder {
        TextView txt;
        ImageView img;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            final String filterString = constraint.toString().toLowerCase().trim();

            // An empty or all-space query restores the full list; for example, "  " trims to ""
            // and returns all of data.
            if (TextUtils.isEmpty(filterString)) {
                results.values = data;
                results.count = data.size();
            } else {
                ArrayList<RoomDataItem> lstFilter = new ArrayList<>();
                for (RoomDataItem d : data) {
                    // The match is a case-insensitive substring test. The query "Ro" becomes "ro"
                    // and matches a value such as "Board Room".
                    if (d.getValue().toLowerCase().contains(filterString)) {
                        lstFilter.add(d);
                    }
                }
                results.values = lstFilter;
                results.count = lstFilter.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count, from a query matching nothing or from empty data, yields a fresh empty
            // list instead of results.values.
            if (results != null && results.count > 0) {
                dataFilter = (ArrayList<RoomDataItem>) results.values;
            } else {
                dataFilter = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
