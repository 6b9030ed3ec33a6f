/*
 * Pairs a lesson's Recycler_S list item with its full Lesson_S data so both travel together; both
 * references are stored as passed and can be swapped through the setters.
 */
package com.zalnenex.guitar.android.app.Me_part.Structure;

import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Lesson_S;

public class MyLesson_S {
    private Recycler_S recyclerLesson;
    private Lesson_S lessonS;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public MyLesson_S(Recycler_S recyclerLesson, Lesson_S lessonS) {
        this.recyclerLesson = recyclerLesson;
        this.lessonS = lessonS;
    }

    /**
     * GETTERS
     */

    public Lesson_S getLessonS() {
        return lessonS;
    }

    public Recycler_S getRecyclerLesson() {
        return recyclerLesson;
    }

    /**
     * SETTERS
     */

    public void setLessonS(Lesson_S lessonS) {
        this.lessonS = lessonS;
    }

    public void setRecyclerLesson(Recycler_S recyclerLesson) {
        this.recyclerLesson = recyclerLesson;
    }

}
