package com.app.core.fragments;

import androidx.fragment.app.Fragment;

/**
 * A plain screen of the main screen, under its title.
 */
public class FavouriteFragment extends Fragment {
}
