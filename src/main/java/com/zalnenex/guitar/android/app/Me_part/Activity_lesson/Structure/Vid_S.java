/*
 * Holds the data of one video of a lesson: the video string, mLeft, a name, the id of the lesson
 * it belongs to and a steps string, plus a demo flag. The constructor takes five of these values;
 * the demo flag is set only through setDemo.
 */
package com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure;

/**
 * This class contains differents informations of a lesson video
 */

public class Vid_S {

    /**
     * VIDEO
     **/
    private String mVideo;

    /**
     * LEFT
     **/
    private String mLeft;

    /**
     * NAME
     **/
    private String mName;

    /**
     * ID LESSON
     **/
    private String mIdLesson;

    /**
     * ISDEMO
     **/
    private boolean isDemo;

    /**
     * STEPS
     **/
    private String mSteps;


    /**
     * CONSTRUCTOR
     **/
    public Vid_S(String video, String left, String name, String idLesson, String steps) {
        this.mVideo = video;
        this.mLeft = left;
        this.mName = name;
        this.mIdLesson = idLesson;
        // isDemo is not set here, so it keeps the primitive default false until setDemo is called.
        this.mSteps = steps;
    }


    /**
     * SETTERS
     */

    public void setmSteps(String mSteps) {
        this.mSteps = mSteps;
    }

    public void setmVideo(String mVideo) {
        this.mVideo = mVideo;
    }

    public void setmLeft(String mLeft) {
        this.mLeft = mLeft;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmIdLesson(String mIdLesson) {
        this.mIdLesson = mIdLesson;
    }

    /**
     * The setter and getter are named setDemo and getDemo while the field is isDemo.
     */
    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    /**
     * GETTERS
     */

    public boolean getDemo() {
        return isDemo;
    }

    public String getmVideo() {
        return mVideo;
    }

    public String getmLeft() {
        return mLeft;
    }

    public String getmName() {
        return mName;
    }

    public String getmIdLesson() {
        return mIdLesson;
    }

    public String getmSteps() {
        return mSteps;
    }
}
