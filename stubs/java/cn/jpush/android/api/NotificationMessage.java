package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's NotificationMessage (SDK not served): written from this app's caller
 * (MyJPushMessageReceiver), which only passes it on, so it carries nothing.
 */
public class NotificationMessage {
}
