// Stand-in for FirebaseUI's list adapter (com.firebase.ui.database; the database's server can't
// be had here): lists the values under its reference, in order, through populateView, and
// redraws when one is added, until cleanup().
package com.firebase.ui.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.DatabaseReference;

public abstract class FirebaseListAdapter<T> extends BaseAdapter {

    private final Activity activity;
    private final Class<T> modelClass;
    private final int layout;
    private final DatabaseReference ref;
    private final Runnable listener = this::notifyDataSetChanged;

    public FirebaseListAdapter(Activity activity, Class<T> modelClass, int layout, DatabaseReference ref) {
        this.activity = activity;
        this.modelClass = modelClass;
        this.layout = layout;
        this.ref = ref;
        ref.addChildListener(listener);
    }

    /** Stops listening to the reference. */
    public void cleanup() {
        ref.removeChildListener(listener);
    }

    @Override
    public int getCount() {
        return ref.children().size();
    }

    @Override
    public T getItem(int position) {
        return modelClass.cast(ref.children().get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        populateView(view, getItem(position), position);
        return view;
    }

    protected abstract void populateView(View v, T model, int position);
}
