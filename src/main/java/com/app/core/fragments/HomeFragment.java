/*
 * Shows the titles of the home sections in a plain list that is built in code. onCreateView makes
 * the list and its adapter, then fills it from the shared SyncManager.sections. showSections can
 * be called again later to redraw from that list.
 */
package com.app.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.model.Section;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.SyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard: the titles of the saved home sections, as synced last.
 */
public class HomeFragment extends Fragment {

    private ArrayAdapter<String> titles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        titles = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(titles);
        showSections();
        return list;
    }

    public void showSections() {
        // Before onCreateView there is no adapter yet, so a refresh that comes that early does
        // nothing.
        if (titles == null) {
            return;
        }
        List<String> shown = new ArrayList<>();
        for (Section section : SyncManager.sections) {
            shown.add(section.getTitle());
        }
        // The adapter is emptied and refilled, so titles from an earlier sync never stay beside
        // new ones.
        titles.clear();
        titles.addAll(shown);
    }
}
