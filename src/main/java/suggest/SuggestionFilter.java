/*
 * Android Filter that runs search suggestion queries through the adapter, cast to o2_2, on the
 * filter's background thread. It then hands the resulting Cursor back to be published on the UI
 * thread.
 */
package suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.o2_2;

public final class SuggestionFilter extends Filter {
    public BaseCursorAdapter mAdapter;

    public final CharSequence convertResultToString(Object obj) {
        return ((o2_2) this.mAdapter).c((Cursor) obj);
    }

    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        o2_2 o22 = (o2_2) this.mAdapter;
        String charSequence2 = charSequence == null ? "" : charSequence.toString();
        Cursor cursor = null;
        // Queries only when both the view m and its window report visibility 0 (View.VISIBLE);
        // otherwise the result is empty.
        if (o22.m.getVisibility() == 0 && o22.m.getWindowVisibility() == 0) {
            try {
                cursor = o22.g(o22.n, charSequence2);
                if (cursor != null) {
                    // Touch the cursor so the query runs on this thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated as no results instead of being thrown.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = this.mAdapter.mCursor;
        Object obj = filterResults.values;
        // A null result, or the cursor already held, is not passed on, so an empty result keeps
        // the current cursor.
        if (obj != null && obj != cursor) {
            ((o2_2) this.mAdapter).b((Cursor) obj);
        }
    }
}
