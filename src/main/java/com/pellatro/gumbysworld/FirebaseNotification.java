/*
 * Keeps the payload of the most recent push message in a static field and tells the game when one
 * arrives. setReceivedMessage stores the text first and then queues "didReceiveRemoteNotification"
 * on the GL thread, so a script handling that event can read the new text with getReceivedMessage;
 * before any message arrives it reads "default".
 */
package com.pellatro.gumbysworld;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class FirebaseNotification {
    private static final String TAG = "FirebaseNotification";
    private static String currentMessage = "default";

    /**
     * Returns an empty string instead of null when no token is available yet.
     */
    public static String getFCMToken() {
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
        String refreshedToken = instanceID.getToken();

        if (refreshedToken == null) {
            return "";
        } else {
            return refreshedToken;
        }
    }

    /**
     * Returns true whatever the outcome, since the subscription request is not waited on.
     */
    public static boolean subscribeToTopic(String topicName) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);

        return true;
    }

    public static String getReceivedMessage() {
        Log.d(TAG, "get message");
        return FirebaseNotification.currentMessage;
    }

    public static void setReceivedMessage(String message) {
        FirebaseNotification.currentMessage = message;

        Log.d(TAG, message);

        Cocos2dxGLSurfaceView.getInstance().queueEvent(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.dispatchEvent("didReceiveRemoteNotification");
                    }
                }
        );
    }
}
