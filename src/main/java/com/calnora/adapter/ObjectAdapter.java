/*
 * Feeds a dropdown of suggestion rows and narrows them as the user types. allItems keeps the full
 * list given to the constructor, while shownItems is what getCount, getItem and getView read. The
 * filter builds a new match list from allItems, and publishResults swaps it into shownItems, tells
 * the activity whether nothing matched and redraws. The context must be a ParentActivity, because
 * both row taps and filter results are cast to it.
 */
package com.calnora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calnora.dtos.AutoCompleteDTO;
import com.calnora.home.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions (items and restaurants) for the search field of ParentActivity, filtered by
 * name (case-insensitive, anywhere in the name). Tapping a row calls ParentActivity.selectedItem;
 * a filter with no match shows the "not found" text.
 */
public class ObjectAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<AutoCompleteDTO> allItems;
    private List<AutoCompleteDTO> shownItems;

    public ObjectAdapter(Context context, List<AutoCompleteDTO> items) {
        this.context = context;
        this.allItems = items;
        // Both fields start as the same list, so every suggestion shows until the first filter
        // result replaces shownItems.
        this.shownItems = items;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public AutoCompleteDTO getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current filtered order rather than the
        // item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the one-line dropdown layout is a single TextView, which
        // is why the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_dropdown_item_1line, null));
        final AutoCompleteDTO item = getItem(position);
        view.setText(item.getName());
        // The listener is set again on every bind, so a recycled row calls back with the item now
        // at this position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivity) context).selectedItem(item);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<AutoCompleteDTO> matches = new ArrayList<>();
                // A null constraint becomes the empty string, which every name contains, so
                // clearing the text shows all items; e.g. "PAN" lowercases to "pan" and matches
                // "Paneer Tikka" but not "Dosa".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (AutoCompleteDTO item : allItems) {
                    if (item.getName().toLowerCase().contains(text))
                        matches.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering finished on a worker thread; the
                // match list replaces shownItems, and allItems is never changed, so a later,
                // shorter constraint can bring items back.
                shownItems = (List<AutoCompleteDTO>) results.values;
                ((ParentActivity) context).setNotFoundVisibility(results.count == 0);
                notifyDataSetChanged();
            }
        };
    }
}
