/*
 * Drives both update receivers with the same data-updated broadcast and checks the reason and id
 * each one hands to onUpdate. Each receiver is an anonymous subclass whose onUpdate appends its
 * arguments to one shared list. receive sends the intent to the receivers in array order and
 * returns that list, so each expected list holds one reason-and-id pair per receiver. A reason
 * ordinal past the last ReasonType is expected to come out as UNSPECIFIED with a null id.
 */
package com.eldebex.smsparser.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldebex.smsparser.api.broabcast.SmsParserReceiver;
import com.eldebex.smsparser.api.broabcast.SmsParserWakeFullReceiver;
import com.eldebex.smsparser.api.domain.Actions;
import com.eldebex.smsparser.api.domain.Extra;
import com.eldebex.smsparser.api.types.ReasonType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Both receivers hand onUpdate the reason and id of an update broadcast. */
@RunWith(RobolectricTestRunner.class)
// The api stands alone: a plain Application hosts it, without the catalog's App.
@Config(application = Application.class)
public class UpdateReceiverTest {
    /**
     * Shared by both receivers, so the pairs pile up in call order; JUnit makes a new instance per
     * test, so each test starts with it empty.
     */
    private final List<Object> updates = new ArrayList<>();

    /**
     * The array order fixes the order of pairs in the result: the plain receiver first, then the
     * wakeful one.
     */
    private final BroadcastReceiver[] receivers = {
        new SmsParserReceiver() {
            // Records only the reason and id; the context and intent are not checked.
            public void onUpdate(Context context, Intent intent, ReasonType type, String id) {
                updates.addAll(Arrays.asList(type, id));
            }
        },
        new SmsParserWakeFullReceiver() {
            public void onUpdate(Context context, Intent intent, ReasonType type, String id) {
                updates.addAll(Arrays.asList(type, id));
            }
        }
    };

    /** What each receiver hands onUpdate for a broadcast with this reason ordinal and id. */
    private List<Object> receive(int reason, String id) {
        // The reason travels as an int ordinal, not as the enum, so the receivers must map it back
        // to a ReasonType.
        Intent intent = new Intent(Actions.DATA_UPDATED).putExtra(Extra.EXTRA_REASON, reason).putExtra(Extra.EXTRA_ID, id);
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        }
        // Returns the shared list itself, so a second call in the same test would add to the first
        // call's pairs.
        return updates;
    }

    @Test
    public void reasonAndIdReachOnUpdate() {
        // Two identical pairs, because both receivers get the same broadcast.
        assertEquals(Arrays.<Object>asList(ReasonType.EDIT_PARSER, "p1", ReasonType.EDIT_PARSER, "p1"),
                receive(ReasonType.EDIT_PARSER.ordinal(), "p1"));
    }

    @Test
    public void reasonOutOfRangeGivesUnspecifiedAndNoId() {
        // values().length is one past the last ordinal; for three reasons it would be 3, which no
        // ReasonType has.
        assertEquals(Arrays.<Object>asList(ReasonType.UNSPECIFIED, null, ReasonType.UNSPECIFIED, null),
                receive(ReasonType.values().length, "p1"));
    }
}
