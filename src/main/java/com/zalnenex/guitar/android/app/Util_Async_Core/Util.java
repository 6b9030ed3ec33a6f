package com.zalnenex.guitar.android.app.Util_Async_Core;

import android.os.Bundle;
import android.os.Message;

/**
 * Builds the messages that the background threads send to Global.UiHandler.
 */
public class Util {

    /**
     * The text goes in the data Bundle under "MESSAGE_BODY", where Global.UiHandler reads it.
     */
    public static Message createMessage(int id, String text) {
        Bundle bundle = new Bundle();
        // The text may be null; it is then stored as null under the key.
        bundle.putString("MESSAGE_BODY", text);
        Message message = new Message();
        // The id goes in what; the text goes in the Bundle.
        message.what = id;
        message.setData(bundle);
        return message;
    }
}
