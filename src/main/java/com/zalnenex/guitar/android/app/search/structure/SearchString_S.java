/*
 * Serializable, sortable model that holds one string value together with an integer id and a
 * string com_id.
 */
package com.zalnenex.guitar.android.app.search.structure;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

import java.io.Serializable;

public class SearchString_S implements Serializable, SortedListAdapter.ViewModel {
    private String data;
    private String com_id;
    private int id;

    public SearchString_S() {

    }

    public SearchString_S(int id, String com_id, String data) {
        this.id = id;
        this.com_id = com_id;
        this.data = data;
    }

    public void setData(String data) { this.data = data;}

    public void setId(int id) { this.id = id;}

    public void setCom_id(String com_id) {this.com_id = com_id;}

    public String getData() { return data;}

    public int getId() { return id;}

    public String getCom_id() { return com_id;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchString_S that = (SearchString_S) o;

        // Unlike SearchArray_S, equality here uses id and data and ignores com_id, so objects with
        // the same id and data but different com_id values are equal; hashCode mixes the same two
        // fields.
        if (id != that.id) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        int result = id ^ (id >>> 32);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
