/*
 * Fetches one lesson's details from the lesson web API and parses them into a Lesson_S, and
 * answers whether a lesson id is free or owned. getLessons builds a URL from the locale, app
 * version and lesson id and loads it asynchronously with Ion. Its callback fills a fresh Lesson_S
 * whose themes hold lists of Vid_S parts, stores it in lessonD and then sets ddlIsFinish to true.
 * Because this state lives on one shared singleton, a reader polls isFinished before calling
 * getLessonD. The ownership checks combine hard-coded ids, purchase ids kept in SharedPreferences
 * through saveArray/loadArray, and lists held on Global.
 */
package com.zalnenex.guitar.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.zalnenex.guitar.android.app.Home_Part.Structure.Recycler_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Lesson_S;
import com.zalnenex.guitar.android.app.Me_part.Activity_lesson.Structure.Vid_S;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Locale;

public class DataLesson {
    private String TAG = "DataLesson";
    /**
     * Starts as an all-null Lesson_S rather than null, so getLessonD returns an object even before
     * any load has completed; flushLessonD restores this same empty state.
     */
    private Lesson_S lessonD = new Lesson_S(null, null, null, null, null, null
            , null, null, null, null, null);
    /**
     * Completion flag for the current getLessons request. It is set to false when a request starts
     * and set to true on every exit of the callback, whether the request succeeded, failed or
     * could not be parsed.
     */
    private Boolean ddlIsFinish = false;
    private JsonObject responseApiLesson = new JsonObject();
    public JsonArray baughtLessonsArray;

    public boolean isTablet;

    public String[] Categories = new String[]{"BLUES", "CLASSICAL", "COUNTRY", "ELECTRONIC", "JAZZ", "LATIN", "METAL", "POP",
            "PUNK", "REGGAE", "RNB", "ROCK", "SOUL", "WORLD", "CLASSIC ROCK", "TV SHOW", "FOLK", "FUNK", "SOUNDTRACK",
            "BASICS", "SOLO", "FINGERSTYLE", "HARDROCK", "INSTRUMENTAL"};

    public String GetLimelightURL(String lli, String flip) {
        String ld = "_ld";
        // The suffix is "_ld" unless Connectivity reports a fast connection, in which case it
        // becomes "_sd". For example, lli "a" and flip "b" on a fast connection give
        // .../video/a/b_sd.mp4.
        if (Connectivity.isConnectedFast(Global.getInstance().appContext)) {
            ld = "_sd";
        }
        String url = "https://" + Global.getInstance().locationUrl + "video/" + lli + "/" + flip + ld + ".mp4";
        return url;
    }

    /**
     * Created eagerly when the class is initialised, so every getInstance call returns this one
     * shared object with its lessonD and flag.
     */
    private static DataLesson ourInstance = new DataLesson();

    public static DataLesson getInstance() {
        return ourInstance;
    }

    /**
     * Starts an asynchronous load and returns at once; the parsed lesson becomes visible only
     * through getLessonD after isFinished turns true.
     */
    public void getLessons(final String id) {
        ddlIsFinish = false;
        PackageManager manager = Global.getInstance().appContext.getPackageManager();
        PackageInfo info;
        String packageName = Global.getInstance().appContext.getPackageName();

        Log.i(TAG, "open jsonGP");
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // If the package info cannot be read, the method returns before any request is made,
            // and ddlIsFinish is left false.
            return;
        }
        String version = info.versionName;
        String langage = Locale.getDefault().getLanguage();
        String countr = Locale.getDefault().toString();
        // Chinese locales are mapped to script tags: zh_CN becomes zh_Hans and zh_TW becomes
        // zh_Hant. Every other locale sends only its language code, such as "fr" for fr_FR.
        if (countr.equals("zh_CN")) {
            langage = "zh_Hans";
        } else if (countr.equals("zh_TW")) {
            langage = "zh_Hant";
        }
        Log.d(TAG, "langage: " + langage);
        String uri = "https://" + Global.getInstance().locationUrl + "/api/ws/guitar/android_v2/" + langage + "/" + version + "/lessondetails/";
        Log.d(TAG, "lessonId: " + id);
        final String url = uri + id;
        Log.d(TAG, "url: " + url);
        ddlIsFinish = false;
        // Ion delivers exactly one callback carrying either an exception or the parsed JSON
        // object.
        Ion.with(Global.getInstance().appContext)
                .load(url)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The lesson is built in this local object and published to lessonD only
                        // at the end, so a reader never sees a half-filled lesson.
                        Lesson_S lessonTmp = new Lesson_S(null, null, null, null, null, null
                                , null, null, null, null, null);
                        // A null result without an exception is only logged here. The read of
                        // "api" below then throws a NullPointerException, which the
                        // RuntimeException handler catches.
                        if (result == null) {
                            Log.e(TAG, "error Ion url: " + url + " | result: null");
                        }
                        Log.d(TAG, "begin Ion getLesson");
                        // On a transport or parse failure the flag is set and lessonD keeps its
                        // previous value.
                        if (e != null) {
                            Log.e(TAG, "library : there was an exception : " + e.toString());
                            e.printStackTrace();
                            ddlIsFinish = true;
                            return;
                        }
                        // handle the api response
                        if (result == null)
                            Log.i(TAG, "106 result106 : null");
                        else
                            Log.i(TAG, "106 result : not null");
                        try {
                            JsonObject api = result.getAsJsonObject("api");
                            // If "api" has no "message", nothing is filled in, and the empty
                            // lessonTmp still replaces lessonD below.
                            if (api.has("message")) {
                                JsonObject message = api.getAsJsonObject("message");
                                Log.d(TAG, "106 message: " + message.toString());
                                // The message object is keyed by the requested lesson id, so the
                                // reply must contain an entry under that same id.
                                JsonObject data = message.getAsJsonObject(id);
                                JsonPrimitive lesson_id = data.getAsJsonPrimitive("id");
                                // removeChar trims the quotes that JsonElement.toString puts
                                // around string values, so "\"12\"" becomes 12.
                                lessonTmp.setmId(removeChar(lesson_id.toString()));
                                JsonPrimitive lesson_title = data.getAsJsonPrimitive("title");
                                lessonTmp.setmTitle(removeChar(lesson_title.toString()));
                                JsonPrimitive lesson_artiste = data.getAsJsonPrimitive("artist");
                                lessonTmp.setmArtiste(removeChar(lesson_artiste.toString()));
                                JsonPrimitive lesson_description = data.getAsJsonPrimitive("description");
                                lessonTmp.setmDescription(removeChar(lesson_description.toString()));
                                ArrayList<String> listCategory = new ArrayList<String>();
                                // categories.id may hold a single value or an array. For
                                // {"id":"5"} the list is [5]. For {"id":["3","7"]} the first add
                                // is undone once the text contains "[", and each element is added,
                                // giving [3, 7].
                                if (data.get("categories") instanceof JsonObject) {
                                    JsonObject tmpCategories = data.getAsJsonObject("categories");
                                    listCategory.add(removeChar(tmpCategories.get("id").toString()));
                                    if (tmpCategories.get("id").toString().contains("[")) {
                                        listCategory.remove(0);
                                        JsonArray listCat = tmpCategories.getAsJsonArray("id");
                                        for (int i = 0; i < listCat.size(); i++) {
                                            listCategory.add(removeChar(listCat.get(i).toString()));
                                        }
                                    }
                                }
                                lessonTmp.setmCategory(listCategory);
                                //full video
                                Vid_S full = new Vid_S(null, null, null, removeChar(lesson_id.toString()), null);
                                JsonElement fullTMP = data.get("full_lli");
                                Log.d(TAG, "full: " + fullTMP.toString());
                                full.setmVideo(removeChar(fullTMP.toString()));
                                //full left
                                JsonElement leftFullTMP = data.get("full_lli_flip");
                                full.setmLeft(removeChar(leftFullTMP.toString()));
                                full.setmName("Full");
                                full.setDemo(true);
                                lessonTmp.setmFull(full);
                                //backing video
                                Vid_S backing = new Vid_S(null, null, null, removeChar(lesson_id.toString()), null);
                                JsonElement backingTMP = data.get("backing_lli");
                                Log.d(TAG, "backing: " + backingTMP.toString());
                                backing.setmVideo(removeChar(backingTMP.toString()));
                                //backing left
                                JsonElement leftBackingTMP = data.get("backing_lli_flip");
                                backing.setmLeft(removeChar(leftBackingTMP.toString()));
                                backing.setmName("Backing");
                                backing.setDemo(true);
                                lessonTmp.setmBacking(backing);
                                //level
                                JsonElement leveltmp = data.get("level");
                                Log.d(TAG, "level: " + leveltmp.toString());
                                lessonTmp.setmLevel(removeChar(leveltmp.toString()));
                                // Themetmp holds one list per theme. Each list starts with a
                                // header Vid_S built from the theme name, followed by its playable
                                // parts. PartVideo holds one Recycler_S per theme, carrying the
                                // name and the part count.
                                ArrayList<ArrayList<Vid_S>> Themetmp = new ArrayList<ArrayList<Vid_S>>();
                                //part
                                ArrayList<Recycler_S> PartVideo = new ArrayList<Recycler_S>();
                                JsonElement theme = data.get("menuitem");
                                // nbVids totals the playable parts across all themes. count is the
                                // number for the current theme and is reset after each theme.
                                int nbVids = 0;
                                int count = 0;
                                // menuitem can be an array of themes or a single theme object;
                                // both branches below follow the same steps, and submenuitem can
                                // likewise be an array or a single object.
                                if (theme instanceof JsonArray) {
                                    JsonArray theme1 = data.getAsJsonArray("menuitem");
                                    for (int i = 0; i < theme1.size(); i++) {
                                        JsonObject objectTheme = theme1.get(i).getAsJsonObject();
                                        JsonPrimitive themeName = objectTheme.getAsJsonPrimitive("name");
                                        Vid_S ThemeTmp = new Vid_S(null, null, removeChar(themeName
                                                .toString()), removeChar(lesson_id.toString()), null);
                                        Recycler_S Part = new Recycler_S();
                                        Log.d(TAG, "themeName" + themeName);
                                        Part.setName(removeChar(themeName.toString()));
                                        //add part item
                                        JsonElement part = objectTheme.get("submenuitem");
                                        if (part instanceof JsonArray) {
                                            JsonArray partItem = objectTheme.getAsJsonArray("submenuitem");
                                            ArrayList<Vid_S> LessonPart = new ArrayList<Vid_S>();
                                            // The header entry goes first, so in each Themetmp
                                            // list the parts start at index 1.
                                            LessonPart.add(ThemeTmp);
                                            for (int i2 = 0; i2 < partItem.size(); i2++) {
                                                Vid_S PartTmp = new Vid_S("", "", ""
                                                        , removeChar(lesson_id.toString()), "");
                                                JsonObject objectPart = partItem.get(i2).getAsJsonObject();
                                                JsonElement partName = objectPart.get("name");
                                                PartTmp.setmName(removeChar(partName.toString()));
                                                //add video item in Vid_S
                                                JsonElement partVideo = objectPart.get("lli");
                                                PartTmp.setmVideo(removeChar(partVideo.toString()));
                                                //add video flip item in Vid_S
                                                JsonElement partVideoFlip = objectPart.get("lli_flip");
                                                PartTmp.setmLeft(removeChar(partVideoFlip.toString()));
                                                //steps --
                                                if (objectPart.get("steps") != null) {
                                                    JsonElement partSteps = objectPart.get("steps");
                                                    PartTmp.setmSteps(removeChar(partSteps.toString()));
                                                }
                                                //full
                                                if (objectPart.get("demo") != null) {
                                                    JsonElement partFull = objectPart.get("demo");
                                                    Log.d(TAG, "demo: " + partFull.toString() + "| " + partName.toString());
                                                    // demo is compared as trimmed text, so both JSON
                                                    // true and "true" set it. Any other value leaves the
                                                    // constructor's setting.
                                                    if (removeChar(partFull.toString()).contentEquals("true"))
                                                        PartTmp.setDemo(true);
                                                    if (removeChar(partFull.toString()).contentEquals("false"))
                                                        PartTmp.setDemo(false);
                                                }
                                                // A part whose lli is an empty JSON object {} is
                                                // neither added nor counted. For example, three
                                                // parts with one lli of {} give a list of header
                                                // plus two, with count 2.
                                                if (!partVideo.toString().contentEquals("{}")) {
                                                    LessonPart.add(PartTmp);
                                                    count++;
                                                }
                                            }
                                            Themetmp.add(LessonPart);
                                        } else if (part instanceof JsonObject) {
                                            JsonElement testPart = objectTheme.getAsJsonObject("submenuitem");
                                            ArrayList<Vid_S> LessonPart = new ArrayList<Vid_S>();
                                            LessonPart.add(ThemeTmp);
                                            Vid_S PartTmp = new Vid_S("", "", ""
                                                    , removeChar(lesson_id.toString()), "");
                                            JsonObject objectPart = testPart.getAsJsonObject();
                                            JsonElement partName = objectPart.get("name");
                                            PartTmp.setmName(removeChar(partName.toString()));
                                            //add video item in Vid_S
                                            JsonElement partVideo = objectPart.get("lli");
                                            PartTmp.setmVideo(removeChar(partVideo.toString()));
                                            //add video flip item in Vid_S
                                            JsonElement partVideoFlip = objectPart.get("lli_flip");
                                            PartTmp.setmLeft(removeChar(partVideoFlip.toString()));
                                            //steps --
                                            if (objectPart.get("steps") != null) {
                                                JsonElement partSteps = objectPart.get("steps");
                                                PartTmp.setmSteps(removeChar(partSteps.toString()));
                                            }
                                            //full
                                            if (objectPart.get("demo") != null) {
                                                JsonElement partFull = objectPart.get("demo");
                                                Log.d(TAG, "demo: " + partFull.toString() + "| " + partName.toString());
                                                if (removeChar(partFull.toString()).contentEquals("true"))
                                                    PartTmp.setDemo(true);
                                                if (removeChar(partFull.toString()).contentEquals("false"))
                                                    PartTmp.setDemo(false);
                                            }
                                            if (!partVideo.toString().contentEquals("{}")) {
                                                LessonPart.add(PartTmp);
                                                count++;
                                            }
                                            Themetmp.add(LessonPart);
                                        } else {
                                            Log.d(TAG, "Probleme api shop | category lesson:" + i);
                                            count = 0;

                                        }
                                        // The per-theme count is stored as a string through
                                        // setImageS. For example, themes with 3 and 2 playable
                                        // parts store "3" and "2" and give nbVids 5.
                                        Part.setImageS(Integer.toString(count));
                                        PartVideo.add(Part);
                                        nbVids = nbVids + count;
                                        count = 0;
                                    }
                                } else if (theme instanceof JsonObject) {
                                    Log.d(TAG, "ztmp: " + result + " | id: " + id);
                                    JsonObject objectTheme = data.getAsJsonObject("menuitem");
                                    Log.d(TAG, "ztmp name : " + objectTheme.get("name"));
                                    Vid_S ThemeTmp = new Vid_S(null, null, removeChar(objectTheme.get("name")
                                            .toString()), removeChar(lesson_id.toString()), null);
                                    Recycler_S Part = new Recycler_S();
                                    Log.d(TAG, "themeName" + objectTheme.get("name").toString());
                                    Part.setName(removeChar(objectTheme.get("name")
                                            .toString()));
                                    //add part item
                                    JsonElement part = objectTheme.get("submenuitem");
                                    if (part instanceof JsonArray) {
                                        JsonArray partItem = objectTheme.getAsJsonArray("submenuitem");
                                        ArrayList<Vid_S> LessonPart = new ArrayList<Vid_S>();
                                        LessonPart.add(ThemeTmp);
                                        for (int i2 = 0; i2 < partItem.size(); i2++) {
                                            Vid_S PartTmp = new Vid_S("", "", ""
                                                    , removeChar(lesson_id.toString()), "");
                                            JsonObject objectPart = partItem.get(i2).getAsJsonObject();
                                            JsonElement partName = objectPart.get("name");
                                            PartTmp.setmName(removeChar(partName.toString()));
                                            //add video item in Vid_S
                                            JsonElement partVideo = objectPart.get("lli");
                                            PartTmp.setmVideo(removeChar(partVideo.toString()));
                                            //add video flip item in Vid_S
                                            JsonElement partVideoFlip = objectPart.get("lli_flip");
                                            PartTmp.setmLeft(removeChar(partVideoFlip.toString()));
                                            //steps --
                                            if (objectPart.get("steps") != null) {
                                                JsonElement partSteps = objectPart.get("steps");
                                                PartTmp.setmSteps(removeChar(partSteps.toString()));
                                            }
                                            if (!partVideo.toString().contentEquals("{}")) {
                                                LessonPart.add(PartTmp);
                                                count++;
                                            }
                                        }
                                        Themetmp.add(LessonPart);
                                    } else if (part instanceof JsonObject) {
                                        JsonElement testPart = objectTheme.getAsJsonObject("submenuitem");
                                        ArrayList<Vid_S> LessonPart = new ArrayList<Vid_S>();
                                        LessonPart.add(ThemeTmp);
                                        Vid_S PartTmp = new Vid_S("", "", ""
                                                , removeChar(lesson_id.toString()), "");
                                        JsonObject objectPart = testPart.getAsJsonObject();
                                        JsonElement partName = objectPart.get("name");
                                        PartTmp.setmName(removeChar(partName.toString()));
                                        //add video item in Vid_S
                                        JsonElement partVideo = objectPart.get("lli");
                                        PartTmp.setmVideo(removeChar(partVideo.toString()));
                                        //add video flip item in Vid_S
                                        JsonElement partVideoFlip = objectPart.get("lli_flip");
                                        PartTmp.setmLeft(removeChar(partVideoFlip.toString()));
                                        //steps --
                                        if (objectPart.get("steps") != null) {
                                            JsonElement partSteps = objectPart.get("steps");
                                            PartTmp.setmSteps(removeChar(partSteps.toString()));
                                        }
                                        if (!partVideo.toString().contentEquals("{}")) {
                                            LessonPart.add(PartTmp);
                                            count++;
                                        }
                                        Themetmp.add(LessonPart);
                                    } else {
                                        Log.d(TAG, "Probleme api shop | category lesson else if:");
                                        count = 0;
                                    }
                                    Part.setImageS(Integer.toString(count));
                                    PartVideo.add(Part);
                                    nbVids = nbVids + count;
                                } else {
                                    Log.d(TAG, "error api data Lesson");
                                }
                                // Themetmp, PartVideo and the total are set together, so the
                                // lesson's lists and nbVideos come from the same parse.
                                lessonTmp.setmLesson(Themetmp);
                                lessonTmp.setPartVideo(PartVideo);
                                lessonTmp.setNbVideos(Integer.toString(nbVids));
                                //print api response
                                for (int i2 = 0; i2 < Themetmp.size(); i2++) {
                                    ArrayList<Vid_S> ListVideo = Themetmp.get(i2);
                                    for (int i = 0; i < ListVideo.size(); i++) {
                                        Vid_S video = ListVideo.get(i);
                                        Log.d(TAG, "verif name: " + video.getmName() + " video: " +
                                                video.getmVideo() + " left: " + video.getmLeft());
                                        if (video.getmSteps() != null)
                                            video.getmSteps().length();
                                    }
                                    Log.d(TAG, "-------");
                                }
                            }
                        } catch (RuntimeException parseError) {
                            // A reply that lacks a field read here ends like a failed request:
                            // the flag is set and lessonD keeps its previous value.
                            Log.e(TAG, "error api data Lesson: " + parseError.toString());
                            ddlIsFinish = true;
                            return;
                        }
                        // The new lesson is published before the flag is set, so a caller that
                        // sees isFinished true reads this lesson.
                        lessonD = lessonTmp;
                        ddlIsFinish = true;
                        Log.d(TAG, "DATALESSON : finish: " + lessonD.getmId());
                    }
                });
    }

    /**
     * Drops the first and last characters. Input needs at least two characters: a two-character
     * string gives "", and shorter input throws StringIndexOutOfBoundsException.
     */
    public String removeChar(String tmp) {
        return tmp.substring(1, tmp.length() - 1);
    }

    /**
     * Resets lessonD to the all-null lesson but leaves ddlIsFinish unchanged.
     */
    public void flushLessonD() {
        lessonD = new Lesson_S(null, null, null, null, null, null
                , null, null, null, null, null);
    }

    public boolean isFinished() {
        if (ddlIsFinish)
            return true;
        return false;
    }

    public Lesson_S getLessonD() {
        return (lessonD);
    }

    /**
     * Checks, in order, two hard-coded ids, the stored purchase list, Global.lessonsGp and
     * Global.lessonsDemo, with an exact string match. The first hit returns true.
     */
    public Boolean isFreeOrBought(String id) {
        // Each call reloads the stored purchases from SharedPreferences and overwrites
        // Global.lessonsUser as a side effect.
        Global.getInstance().lessonsUser = DataLesson.getInstance().loadArray(Global.getInstance().appContext, "baughtLesson");
        Log.d(TAG, "is FreeOrBought lesson: " + id);
        if (id.contentEquals("com.coachguitar.basicsforbeginners1"))
            return (true);
        if (id.contentEquals("com.coachguitar.wonderwalleasy"))
            return (true);
        if (Global.getInstance().lessonsUser != null)
            for (int i = 0; i < Global.getInstance().lessonsUser.size(); i++) {
                if (Global.getInstance().lessonsUser.get(i).contentEquals(id))
                    return (true);
            }
        if (Global.getInstance().lessonsGp != null)
            for (int i = 0; i < Global.getInstance().lessonsGp.length; i++) {
                if (Global.getInstance().lessonsGp[i].contentEquals(id))
                    return (true);
            }
        if (Global.getInstance().lessonsDemo != null)
            for (int i = 0; i < Global.getInstance().lessonsDemo.size(); i++) {
                if (Global.getInstance().lessonsDemo.get(i).contentEquals(id))
                    return (true);
            }
        return (false);
    }

    /**
     * Stores the list in the "preferencename" preferences file as <adrese>_size plus one string
     * per index under <adrese>_0, <adrese>_1 and so on. It returns commit's result, which is
     * written synchronously.
     */
    public boolean saveArray(ArrayList<String> array, Context context, String adrese) {
        SharedPreferences prefs = context.getSharedPreferences(
                "preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the size key bounds later reads, so entries left over from a longer earlier list
        // are ignored by loadArray.
        editor.putInt(adrese + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(adrese + "_" + i, array.get(i));
        return editor.commit();
    }

    public ArrayList<String> loadArray(Context mContext, String adrese) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "preferencename", Context.MODE_PRIVATE);
        // With no stored size the count defaults to 0, and an empty list is returned.
        int size = prefs.getInt(adrese + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            JsonParser parser = new JsonParser();
            String s = null;
            try {
                // Each stored value is parsed as JSON and read as a primitive string, so the
                // stored text must be valid JSON for that.
                s = parser.parse(prefs.getString(adrese + "_" + i, null)).getAsString();
                Log.i(TAG, "loadArray: tmp String: " + s);
                array.add(s);
            } catch (Exception ex) {
                Log.d(TAG, "loadArray: " + ex.toString());
            }
        }
        return array;
    }

    /**
     * Matches only the two hard-coded ids and Global.lessonsGp. Hard-coded ids return before the
     * analytics update below.
     */
    public Boolean isInLessonGp(String id) {
        Log.d(TAG, "isInLessonGp : " + id);
        if (id.contentEquals("com.coachguitar.basicsforbeginners1"))
            return (true);
        if (id.contentEquals("com.coachguitar.wonderwalleasy"))
            return (true);

        // Whenever lessonsGp holds at least one id, each call marks the user as a buyer on Global
        // and sends a P_BUYER user property to Amplitude, before the id itself is searched.
        if (Global.getInstance().lessonsGp != null) {
            if (Global.getInstance().lessonsGp.length >= 1) {
                Global.getInstance().p_buyer = true;
                Identify identify = new Identify().set("P_BUYER", Global.getInstance().p_buyer);
                Amplitude.getInstance().identify(identify);
            }
            for (int i = 0; i < Global.getInstance().lessonsGp.length; i++) {
                if (Global.getInstance().lessonsGp[i].contentEquals(id))
                    return (true);
            }
        }
        return (false);
    }
}
