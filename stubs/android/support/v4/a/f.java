package android.support.v4.a;

import android.content.BroadcastReceiver;

/**
 * Stand-in for the support library's wakeful broadcast receiver base (short name f). Its only
 * caller, SmsParserWakeFullReceiver, uses none of the wake-lock helpers, so it is a plain receiver.
 */
public abstract class f extends BroadcastReceiver {
}
