package com.zalnenex.guitar.android.app.Me_part;

/**
 * Type of an unused MeFragment field; the list is shown by MeComplexRecyclerViewAdapter.
 */
public class ListMeAdapter {
}
