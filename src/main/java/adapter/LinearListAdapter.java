package adapter;

import android.widget.BaseAdapter;

/**
 * The adapter type LinearListView takes; that view keeps none (setAdapter is not supported), so
 * this adds nothing to a plain list adapter.
 */
public abstract class LinearListAdapter extends BaseAdapter {
}
