// Stand-in for the SMS Parser app's extension service: see the class comment.
package com.eldebex.smsparser.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldebex.smsparser.api.IExtensionService;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the SMS Parser app's extension service, the one that answers
 * com.eldebex.smsparser.api.action.BIND_EXTENSION. It holds its parsers in memory, starting from
 * the samples in parsers.json beside this class. The catalog calls getParsers, exportParser and
 * importParser, which do the real work; every other call throws UnsupportedOperationException.
 * Parsers travel as the JSON of the "Parser JSON" contract (model field names, enums by name,
 * null values left out).
 */
public class ExtensionService extends Service {
    private static final List<Parser> PARSERS = new ArrayList<>();

    static {
        reset();
    }

    /** The parsers the service holds (live list; lock on it when other threads may call). */
    public static List<Parser> parsers() {
        return PARSERS;
    }

    /** Puts back the sample parsers. */
    public static void reset() {
        try (InputStream in = ExtensionService.class.getResourceAsStream("parsers.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            synchronized (PARSERS) {
                PARSERS.clear();
                for (int i = 0; i < array.length(); i++) {
                    PARSERS.add(fromJson(array.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("parsers.json", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    /** The service's side of IExtensionService. */
    public static class ServiceBinder extends IExtensionService.Stub {
        @Override
        public List<Parser> getParsers() {
            synchronized (PARSERS) {
                return new ArrayList<>(PARSERS);
            }
        }

        /** The parser's id, caption and JSON; null for an unknown id. */
        @Override
        public ExternalParserData exportParser(String parserId) {
            synchronized (PARSERS) {
                for (Parser parser : PARSERS) {
                    if (parser.getId().equals(parserId)) {
                        return new ExternalParserData(parser.getId(), parser.getCaption(), toJson(parser).toString());
                    }
                }
            }
            return null;
        }

        /**
         * Replaces the parser with data's idExternal (keeping its id) or adds it (with the JSON's id
         * unless that is taken); false when the JSON can't be read.
         */
        @Override
        public boolean importParser(ExternalParserData data) {
            Parser parser;
            try {
                parser = fromJson(new JSONObject(data.getJson()));
            } catch (JSONException e) {
                return false;
            }
            parser.setIdExternal(data.getIdExternal());
            parser.setTime(data.getTime());
            synchronized (PARSERS) {
                for (int i = 0; i < PARSERS.size(); i++) {
                    Parser old = PARSERS.get(i);
                    if (data.getIdExternal() != null && data.getIdExternal().equals(old.getIdExternal())) {
                        parser.setId(old.getId());
                        PARSERS.set(i, parser);
                        return true;
                    }
                    if (old.getId().equals(parser.getId())) {
                        parser.setId(null);
                    }
                }
                if (parser.getId() == null) {
                    parser.setId(UUID.randomUUID().toString());
                }
                PARSERS.add(parser);
            }
            return true;
        }

        @Override
        public Parser getParser(String uuid) {
            throw unsupported();
        }

        @Override
        public Parser findParser(String senderId, String body, long timestamp) {
            throw unsupported();
        }

        @Override
        public List<ParserHistory> findHistory(String parserId, String senderId, long timestamp) {
            throw unsupported();
        }

        @Override
        public List<RowResult> parseParser(String parserId) {
            throw unsupported();
        }

        @Override
        public boolean parseSms(String senderId, String body, long timestamp) {
            throw unsupported();
        }

        @Override
        public String parseGroup(String groupId) {
            throw unsupported();
        }

        @Override
        public String parseRow(String rowId) {
            throw unsupported();
        }

        @Override
        public String parseVariable(String variableId) {
            throw unsupported();
        }

        @Override
        public List<Task> getTasks() {
            throw unsupported();
        }

        @Override
        public Task getTask(String taskId) {
            throw unsupported();
        }

        @Override
        public boolean runTask(String taskId) {
            throw unsupported();
        }

        @Override
        public List<Statistic> getStatistics() {
            throw unsupported();
        }

        @Override
        public Statistic getStatistic(String statisticId) {
            throw unsupported();
        }

        @Override
        public double calculateStatistic(String statisticId, int limit) {
            throw unsupported();
        }

        private static UnsupportedOperationException unsupported() {
            return new UnsupportedOperationException("the catalog never makes this call; the stand-in does not serve it");
        }
    }

    /** The parser as the contract's JSON object; JSONObject.put drops null values and null lists. */
    public static JSONObject toJson(Parser p) {
        try {
            JSONArray phones = p.getPhones() == null ? null : new JSONArray();
            for (Phone x : list(p.getPhones())) {
                phones.put(new JSONObject().put("id", x.getId()).put("Value", x.getValue())
                        .put("IsExpression", x.isExpression()).put("Type", name(x.getType())));
            }
            JSONArray groups = p.getGroups() == null ? null : new JSONArray();
            for (Group x : list(p.getGroups())) {
                groups.put(new JSONObject().put("id", x.getId()).put("Caption", x.getCaption())
                        .put("DateTimeFormat", x.getDateTimeFormat()).put("DefaultValue", x.getDefaultValue())
                        .put("OrderNumber", x.getOrderNumber()).put("Type", name(x.getType())));
            }
            JSONArray variables = p.getVariables() == null ? null : new JSONArray();
            for (Variable x : list(p.getVariables())) {
                variables.put(new JSONObject().put("id", x.getId()).put("IsCumulative", x.isCumulative())
                        .put("Caption", x.getCaption()).put("DefaultValue", x.getDefaultValue())
                        .put("Type", name(x.getType())).put("DateTimeFormat", x.getDateTimeFormat())
                        .put("OrderNumber", x.getOrderNumber()));
            }
            JSONArray rows = p.getRows() == null ? null : new JSONArray();
            for (Row x : list(p.getRows())) {
                rows.put(new JSONObject().put("id", x.getId()).put("BackStep", x.getBackStep())
                        .put("Caption", x.getCaption()).put("IsOperation", x.isOperation())
                        .put("OrderNumber", x.getOrderNumber()));
            }
            return new JSONObject().put("id", p.getId()).put("idExternal", p.getIdExternal()).put("time", p.getTime())
                    .put("Caption", p.getCaption()).put("Identifier", p.getIdentifier()).put("Image", p.getImage())
                    .put("IsExpression", p.isExpression()).put("Phones", phones).put("Groups", groups)
                    .put("Variables", variables).put("Rows", rows);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a parser from the contract's JSON; absent keys read as null (false or 0 for primitives). */
    public static Parser fromJson(JSONObject o) throws JSONException {
        List<Phone> phones = o.isNull("Phones") ? null : new ArrayList<Phone>();
        JSONArray a = array(o, "Phones");
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.getJSONObject(i);
            phones.add(new Phone(str(x, "id"), x.isNull("Type") ? null : QueryType.valueOf(x.getString("Type")),
                    str(x, "Value"), x.optBoolean("IsExpression")));
        }
        List<Group> groups = o.isNull("Groups") ? null : new ArrayList<Group>();
        a = array(o, "Groups");
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.getJSONObject(i);
            groups.add(new Group(str(x, "id"), str(x, "Caption"), str(x, "DefaultValue"), integer(x, "OrderNumber"),
                    valueType(x), str(x, "DateTimeFormat")));
        }
        List<Variable> variables = o.isNull("Variables") ? null : new ArrayList<Variable>();
        a = array(o, "Variables");
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.getJSONObject(i);
            variables.add(new Variable(str(x, "id"), x.optBoolean("IsCumulative"), str(x, "Caption"),
                    str(x, "DefaultValue"), integer(x, "OrderNumber"), valueType(x), str(x, "DateTimeFormat")));
        }
        List<Row> rows = o.isNull("Rows") ? null : new ArrayList<Row>();
        a = array(o, "Rows");
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.getJSONObject(i);
            rows.add(new Row(str(x, "id"), str(x, "Caption"), x.optBoolean("IsOperation"), x.optInt("BackStep"),
                    integer(x, "OrderNumber")));
        }
        Parser p = new Parser(str(o, "id"), str(o, "Caption"), str(o, "Identifier"), o.optBoolean("IsExpression"),
                str(o, "Image"), phones, groups, variables, rows);
        p.setIdExternal(str(o, "idExternal"));
        p.setTime(o.isNull("time") ? null : o.getLong("time"));
        return p;
    }

    private static <T> List<T> list(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    private static String str(JSONObject o, String key) throws JSONException {
        return o.isNull(key) ? null : o.getString(key);
    }

    private static Integer integer(JSONObject o, String key) throws JSONException {
        return o.isNull(key) ? null : o.getInt(key);
    }

    private static ValueType valueType(JSONObject o) throws JSONException {
        return o.isNull("Type") ? null : ValueType.valueOf(o.getString("Type"));
    }

    private static JSONArray array(JSONObject o, String key) throws JSONException {
        return o.isNull(key) ? new JSONArray() : o.getJSONArray(key);
    }
}
