/*
 * Checks the Binder round trip of IExtensionService. A Stub answers with fixed values and records
 * the arguments it receives in received, and a Proxy wrapped straight around that Stub marshals
 * each call into a Parcel and back. Each test compares what the Proxy returns, and what the Stub
 * recorded, with what was sent. Parsers are compared by their JSON text, so every nested part is
 * checked by content.
 */
package com.eldebex.smsparser.api;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Group;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.api.models.ParserHistory;
import com.eldebex.smsparser.api.models.Phone;
import com.eldebex.smsparser.api.models.Row;
import com.eldebex.smsparser.api.models.RowResult;
import com.eldebex.smsparser.api.models.Statistic;
import com.eldebex.smsparser.api.models.Task;
import com.eldebex.smsparser.api.models.Variable;
import com.eldebex.smsparser.api.types.QueryType;
import com.eldebex.smsparser.api.types.ValueType;
import com.eldebex.smsparser.app.ExtensionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls made through the Proxy are parcelled, cross the Stub's Binder and come back intact. */
@RunWith(RobolectricTestRunner.class)
// The api stands alone: a plain Application hosts it, without the catalog's App.
@Config(application = Application.class)
public class ExtensionServiceProxyTest {
    /**
     * One parser with one entry in each nested list (phone, group, variable, row), so a single
     * round trip exercises the parcelling of every nested type.
     */
    private final Parser parser = new Parser("p1", "Bank", "Balance", true, "img",
            Arrays.asList(new Phone("ph", QueryType.USSD, "*100#", true)),
            Arrays.asList(new Group("g", "Amount", "0", 1, ValueType.NUMBER, null)),
            Arrays.asList(new Variable("v", true, "Spent", "0", null, ValueType.DATETIME, "dd.MM.yy")),
            Arrays.asList(new Row("r", "Purchase", true, 2, 3)));
    /**
     * JUnit builds a new test instance for each test method, so each test sees only the arguments
     * of its own calls.
     */
    private final List<Object> received = new ArrayList<>();

    /** The far side: answers with fixed values and records what arrives. */
    private final IExtensionService.Stub stub = new IExtensionService.Stub() {
        @Override
        public List<Parser> getParsers() {
            // The trailing null checks that list marshalling keeps null slots and the list's
            // length.
            return Arrays.asList(parser, null);
        }

        @Override
        public Parser findParser(String senderId, String body, long timestamp) {
            // Records the arguments in call order, with the long boxed as a Long, so a test can
            // compare them with a list of the values it sent.
            received.addAll(Arrays.asList(senderId, body, timestamp));
            return parser;
        }

        @Override
        public boolean importParser(ExternalParserData data) {
            received.add(data);
            return true;
        }

        @Override
        public ExternalParserData exportParser(String parserId) {
            return new ExternalParserData(parserId, "Bank", "{}");
        }

        @Override
        public double calculateStatistic(String statisticId, int limit) {
            // limit is boxed as an Integer here, which is why doubleComesBack compares against the
            // int literal 5 in its list.
            received.addAll(Arrays.asList(statisticId, limit));
            return 12.75;
        }

        // The calls these tests don't make.
        public Parser getParser(String uuid) { return null; }
        public List<ParserHistory> findHistory(String p, String s, long t) { return null; }
        public List<RowResult> parseParser(String parserId) { return null; }
        public boolean parseSms(String senderId, String body, long timestamp) { return false; }
        public String parseGroup(String groupId) { return null; }
        public String parseRow(String rowId) { return null; }
        public String parseVariable(String variableId) { return null; }
        public List<Task> getTasks() { return null; }
        public Task getTask(String taskId) { return null; }
        public boolean runTask(String taskId) { return false; }
        public List<Statistic> getStatistics() { return null; }
        public Statistic getStatistic(String statisticId) { return null; }
    };

    /** In-process asInterface would hand back the stub itself, so the Proxy is built directly. */
    private final IExtensionService proxy = new IExtensionService.Stub.Proxy(stub);

    /**
     * Serializing both parsers to JSON text lets assertEquals compare them by content, nested
     * lists included, instead of by object identity.
     */
    private static String json(Parser parser) {
        return ExtensionService.toJson(parser).toString();
    }

    @Test
    public void parserWithAllItsPartsAndArgumentsCrossIntact() throws Exception {
        Parser back = proxy.findParser("900", "Balance 10", 42L);

        assertEquals(json(parser), json(back));
        // Shows the three arguments reached the Stub unchanged and in order.
        assertEquals(Arrays.<Object>asList("900", "Balance 10", 42L), received);
    }

    @Test
    public void listKeepsItsNullEntry() throws Exception {
        List<Parser> back = proxy.getParsers();

        // A size of 2 shows the null was not dropped; assertNull below shows it was not replaced
        // by an object.
        assertEquals(2, back.size());
        assertEquals(json(parser), json(back.get(0)));
        assertNull(back.get(1));
    }

    @Test
    public void externalDataWithNullTimeCrossesBothWaysAndBooleanComesBack() throws Exception {
        ExternalParserData data = new ExternalParserData("p1", "Bank", "{\"id\":\"p1\"}");
        // idExternal is set but time is not, so the recorded copy checks that a null time survives
        // while the other four fields arrive as set.
        data.setIdExternal("key");

        assertTrue(proxy.importParser(data));
        ExternalParserData sent = (ExternalParserData) received.get(0);
        assertEquals(Arrays.asList("p1", "key", null, "Bank", "{\"id\":\"p1\"}"),
                Arrays.asList(sent.getId(), sent.getIdExternal(), sent.getTime(), sent.getCaption(), sent.getJson()));

        ExternalParserData exported = proxy.exportParser("p2");
        // The Stub builds this object with the three-argument constructor, so idExternal and time
        // are expected back as null while the rest match.
        assertEquals(Arrays.asList("p2", null, null, "Bank", "{}"), Arrays.asList(exported.getId(),
                exported.getIdExternal(), exported.getTime(), exported.getCaption(), exported.getJson()));
    }

    @Test
    public void doubleComesBack() throws Exception {
        // A delta of 0 works because 12.75 is exactly representable as a double and a double
        // crosses a Parcel bit for bit.
        assertEquals(12.75, proxy.calculateStatistic("s", 5), 0);
        assertEquals(Arrays.<Object>asList("s", 5), received);
    }
}
