/*
 * Stand-in for the JPush (Jiguang) SDK's JPushInterface, which is not published for Android on
 * any registry reached here. init registers at once, as the SDK does once its service is up: a
 * registration id is made for the device and the REGISTRATION broadcast goes to the app's
 * receivers. setAlias answers through the app's JPushMessageReceiver, as the SDK does. Pushed
 * messages come in through StandInPush.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile boolean debugMode;
    private static volatile String registrationId;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = appIntent(context, ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        JPushMessage result = new JPushMessage(sequence, 0, newAlias);
        Intent intent = appIntent(context, ACTION_RECEIVE_MESSAGE);
        intent.putExtra(JPushMessage.EXTRA_OPERATION, JPushMessage.OPERATION_ALIAS);
        intent.putExtra(JPushMessage.EXTRA_RESULT, result);
        context.sendBroadcast(intent);
    }

    static Intent appIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
