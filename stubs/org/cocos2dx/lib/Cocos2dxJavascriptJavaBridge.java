/* Stand-in for the Cocos2d-x JavaScript bridge and the game's script behind it: it logs and keeps each event it is handed, in order. */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> events = new ArrayList<>();

    public static void dispatchEvent(String event) {
        Log.d("Cocos2dxJavascriptJavaBridge", event);
        events.add(event);
    }
}
