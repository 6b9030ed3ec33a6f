/*
 * Row model for the search list: one object stands for a lesson, an artist or a section separator,
 * depending on which reference is non-null, and SearchAdapter draws the first of lesson, separator
 * and artist that it finds. The id drives row identity in the adapter, and code feeds equality.
 */
package com.zalnenex.guitar.android.app.search.structure;

import com.zalnenex.guitar.android.app.Menu_Part.Structure.Artist_S;
import com.zalnenex.guitar.android.app.Menu_Part.Structure.LessonInfoApi_S;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

import java.io.Serializable;

public class Search_S implements Serializable, SortedListAdapter.ViewModel{

    LessonInfoApi_S lesson;
    Artist_S artist;
    int id;
    String code;
    String separator;

    public Search_S(LessonInfoApi_S lesson, Artist_S artist, String separator, int id) {
        this.lesson = lesson;
        this.artist = artist;
        this.id = id;
        this.separator = separator;
        // code is derived from the id at construction, so id 7 gives "Search7"; setId does not
        // update it, so changing only one of the two makes equals fail between rows that otherwise
        // match.
        this.code = "Search" + id;
    }

    public LessonInfoApi_S getLesson() {
        return lesson;
    }

    public int getId() {
        return id;
    }

    public Artist_S getArtist() {
        return artist;
    }

    public void setArtist(Artist_S artist) {
        this.artist = artist;
    }

    public void setLesson(LessonInfoApi_S lesson) {
        this.lesson = lesson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Search_S that = (Search_S) o;

        if (id != that.id) return false;
        // Equality compares id and code only; lesson, artist and separator are not compared.
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        int result = id ^ (id >>> 32);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
}
