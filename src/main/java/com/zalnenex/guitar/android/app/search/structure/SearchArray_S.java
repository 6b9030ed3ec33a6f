/*
 * Serializable, sortable model that holds a list of strings together with an integer id and a
 * string com_id; each field is read and replaced through its own getter and setter.
 */
package com.zalnenex.guitar.android.app.search.structure;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchArray_S implements Serializable, SortedListAdapter.ViewModel {
    private ArrayList<String> data;
    private String com_id;
    private int id;

    public SearchArray_S() {

    }

    public SearchArray_S(int id, String com_id, ArrayList<String> data) {
        this.id = id;
        this.com_id = com_id;
        this.data = data;
    }

    public void setCom_id(String com_id) {this.com_id = com_id;}

    public void setId(int id) {this.id = id;}

    public void setData(ArrayList<String> data) {this.data = data;}

    public String getCom_id() { return com_id;}

    public int getId() {return id;}

    public ArrayList<String> getData() {return data;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchArray_S that = (SearchArray_S) o;

        // Equality uses id and com_id only, so two objects with the same id and com_id are equal
        // even when their data lists differ, and a null com_id matches only another null com_id.
        if (id != that.id) return false;
        return com_id != null ? com_id.equals(that.com_id) : that.com_id == null;
    }

    @Override
    public int hashCode() {
        int result = id ^ (id >>> 32);
        result = 31 * result + (com_id != null ? com_id.hashCode() : 0);
        return result;
    }
}
