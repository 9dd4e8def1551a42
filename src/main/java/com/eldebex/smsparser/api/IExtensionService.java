/*
 * Defines a binder IPC contract for working with SMS parsers, parse history, row, group and
 * variable results, tasks and statistics across process boundaries. A caller turns an IBinder into
 * this interface with Stub.asInterface, which returns the local object when one is registered in
 * the same process and otherwise wraps the binder in a Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel and sends them under a fixed transaction code.
 * Stub.onTransact reads them back in the same order, calls the implementing method and writes the
 * result into the reply. The _Parcel helpers encode nullable objects and lists identically on both
 * sides, and Default supplies do-nothing results.
 */
package com.eldebex.smsparser.api;

import android.os.RemoteException;

import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.api.models.ParserHistory;
import com.eldebex.smsparser.api.models.RowResult;
import com.eldebex.smsparser.api.models.Statistic;
import com.eldebex.smsparser.api.models.Task;

import java.util.List;

/**
 * Both ends of a connection must use this same interface, because the transaction codes, the
 * argument order and the descriptor token are matched only by position and by string equality.
 */
public interface IExtensionService extends android.os.IInterface {
    /**
     * Written as the first item of every call's data Parcel and checked by the receiving stub, so
     * both processes must share this exact string for calls to be accepted.
     */
    String DESCRIPTOR = "com.eldebex.smsparser.api.extension.IExtensionService";

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IExtensionService {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
            // return it, which is what allows asInterface to skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IExtensionService interface,
         * generating a proxy if needed.
         */
        public static IExtensionService asInterface(android.os.IBinder obj) {
            // A null binder, for example from a service connection that delivered none, yields a
            // null interface rather than a proxy wrapping nothing.
            if (obj == null) {
                return null;
            }
            // Returns non-null only when the binder is a Stub registered in this process under the
            // same descriptor, so calls then go straight to the object without any parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExtensionService))) {
                return ((IExtensionService) iin);
            }
            // Otherwise the binder belongs to another process, and each call is marshalled through
            // a new Proxy; nothing here caches it, so repeated calls create separate proxies over
            // the same binder.
            return new IExtensionService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the Binder object, so handing it out through asBinder passes the
            // real endpoint to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user call codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one, which is why the check is limited to the
            // call range.
            String descriptor = DESCRIPTOR;
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // Reads the token the Proxy wrote first and throws if it differs from DESCRIPTOR,
                // which also advances the read position so the arguments that follow are read from
                // the right offset.
                data.enforceInterface(descriptor);
            }
            // The case labels are the TRANSACTION_ constants below. Reordering them, or adding a
            // method anywhere but at the end, sends calls to the wrong method on a peer built from
            // the other order.
            switch (code) {
                // Answers a descriptor query from the binder framework by writing the interface
                // name back to the caller.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getParsers:
                    // Each case follows the same order: read the arguments in the order the Proxy
                    // wrote them, call the method, write the no-exception marker, then write the
                    // result. If the method throws, the marker is never written by this case.
                    List<Parser> parsers = this.getParsers();
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells each object it is being written as a
                    // return value; the list is encoded as a count followed by a presence marker
                    // per element, matching createTypedArrayList on the proxy side.
                    _Parcel.writeTypedList(reply, parsers, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getParser:
                    Parser parser = this.getParser(data.readString());
                    reply.writeNoException();
                    // A null Parser is sent as a single 0 marker, and the proxy's readTypedObject
                    // turns that back into null.
                    _Parcel.writeTypedObject(reply, parser, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_findParser:
                    // Java evaluates arguments left to right, so the two strings and the long are
                    // read in exactly the order the Proxy writes sender, body and timestamp.
                    Parser foundParser = this.findParser(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, foundParser, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_findHistory:
                    // Reads the same three slots as findParser: two strings and then a long, in
                    // the order written by the proxy's findHistory.
                    List<ParserHistory> history = this.findHistory(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, history, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_parseParser:
                    // The single string argument is the only input; the result is a list of
                    // RowResult encoded with a count and per-element markers.
                    List<RowResult> rows = this.parseParser(data.readString());
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, rows, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_parseSms:
                    boolean parsed = this.parseSms(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, and the proxy treats
                    // any non-zero value as true.
                    reply.writeInt(parsed ? 1 : 0);
                    return true;
                case TRANSACTION_exportParser:
                    ExternalParserData externalParserData = this.exportParser(data.readString());
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, externalParserData, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_importParser:
                    // The argument arrives as a presence marker followed by the object's fields,
                    // so a caller that passed null reaches importParser with null rather than an
                    // empty object.
                    boolean imported = this.importParser(_Parcel.readTypedObject(data, ExternalParserData.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(imported ? 1 : 0);
                    return true;
                case TRANSACTION_parseGroup:
                    String groupResult = this.parseGroup(data.readString());
                    reply.writeNoException();
                    // Strings are written directly with Parcel's own encoding, which can carry
                    // null, so no extra marker is needed for these three string-returning cases.
                    reply.writeString(groupResult);
                    return true;
                case TRANSACTION_parseRow:
                    String rowResult = this.parseRow(data.readString());
                    reply.writeNoException();
                    reply.writeString(rowResult);
                    return true;
                case TRANSACTION_parseVariable:
                    String value = this.parseVariable(data.readString());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                case TRANSACTION_getTasks:
                    List<Task> tasks = this.getTasks();
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, tasks, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getTask:
                    Task task = this.getTask(data.readString());
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, task, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_runTask:
                    boolean started = this.runTask(data.readString());
                    reply.writeNoException();
                    // The same 1 or 0 int encoding as parseSms, read back by the proxy's runTask.
                    reply.writeInt(started ? 1 : 0);
                    return true;
                case TRANSACTION_getStatistics:
                    List<Statistic> statistics = this.getStatistics();
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, statistics, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getStatistic:
                    Statistic statistic = this.getStatistic(data.readString());
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, statistic, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_calculateStatistic:
                    // Reads the identifier string first and then the int, matching the order in
                    // which the proxy writes uuid and historyCount.
                    double calcResult = this.calculateStatistic(data.readString(), data.readInt());
                    reply.writeNoException();
                    // The double is written raw with no marker, so this call has no null result;
                    // the proxy reads it back with readDouble.
                    reply.writeDouble(calcResult);
                    return true;
                default: {
                    // Codes other than the TRANSACTION_ ones and INTERFACE_TRANSACTION go to
                    // Binder, which handles its own system codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation used when the service lives in another process; every method
         * blocks on a synchronous transact and converts the reply back into Java values.
         */
        public static class Proxy implements IExtensionService {
            /**
             * Set once in the constructor and used for every transact; asBinder returns it so the
             * proxy can be passed on as the remote binder itself.
             */
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Gives the same DESCRIPTOR string that is written as the token on each call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public boolean parseSms(String sender, String body, long timestamp) throws android.os.RemoteException {
                // Both Parcels come from the framework's pool and are returned in the finally
                // block, so they are recycled on success and also when transact or readException
                // throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _status;
                try {
                    // The token must precede the arguments, because the stub's enforceInterface
                    // consumes it before reading sender, body and timestamp.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sender);
                    data.writeString(body);
                    data.writeLong(timestamp);
                    // A flags value of 0 makes the call synchronous: transact returns only after
                    // the stub has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_parseSms, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; only after
                    // that check is the result read from the position that follows.
                    reply.readException();
                    _status = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public Statistic getStatistic(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                Statistic _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_getStatistic, data, reply, 0);
                    reply.readException();
                    // The stub wrote a 0 marker for a null Statistic or a 1 followed by its
                    // fields, so this returns null or a new object built by Statistic.CREATOR.
                    _status = _Parcel.readTypedObject(reply, Statistic.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public List<Statistic> getStatistics() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                List<Statistic> _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatistics, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList reads the count the stub wrote; a count of -1 gives a
                    // null list, and otherwise it builds each element, with null for any element
                    // whose marker is 0.
                    _status = reply.createTypedArrayList(Statistic.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public double calculateStatistic(String uuid, int historyCount) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                double _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    // The int follows the string, so changing the order here without changing the
                    // stub's calculateStatistic case would make it read the wrong bytes.
                    data.writeInt(historyCount);
                    mRemote.transact(Stub.TRANSACTION_calculateStatistic, data, reply, 0);
                    reply.readException();
                    _status = reply.readDouble();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public boolean runTask(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_runTask, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true; the stub writes 1 or 0.
                    _status = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public List<Task> getTasks() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                List<Task> _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTasks, data, reply, 0);
                    reply.readException();
                    // Decodes the count-and-marker encoding written by the stub's writeTypedList
                    // for the task list.
                    _status = reply.createTypedArrayList(Task.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public Task getTask(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                Task _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_getTask, data, reply, 0);
                    reply.readException();
                    // A missing task comes back as null through the 0 marker, not as an exception.
                    _status = _Parcel.readTypedObject(reply, Task.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public String parseVariable(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                String _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_parseVariable, data, reply, 0);
                    reply.readException();
                    // Reads a possibly null string written directly by the stub's writeString.
                    _status = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public String parseRow(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_parseRow, data, reply, 0);
                    reply.readException();
                    _status = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public List<ParserHistory> findHistory(String sender, String body, long timestamp) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<ParserHistory> _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sender);
                    data.writeString(body);
                    data.writeLong(timestamp);
                    mRemote.transact(Stub.TRANSACTION_findHistory, data, reply, 0);
                    reply.readException();
                    // Each ParserHistory element is rebuilt through its CREATOR, and a null list
                    // from the service comes back as null.
                    _status = reply.createTypedArrayList(ParserHistory.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public String parseGroup(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_parseGroup, data, reply, 0);
                    reply.readException();
                    _status = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public Parser findParser(String sender, String body, long timestamp) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                Parser _status_;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sender);
                    data.writeString(body);
                    data.writeLong(timestamp);
                    mRemote.transact(Stub.TRANSACTION_findParser, data, reply, 0);
                    reply.readException();
                    // Uses the same presence-marker decoding as getParser, so a call that finds no
                    // parser returns null.
                    _status_ = _Parcel.readTypedObject(reply, Parser.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status_;
            }

            @Override
            public Parser getParser(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                Parser _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_getParser, data, reply, 0);
                    reply.readException();
                    _status = _Parcel.readTypedObject(reply, Parser.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public ExternalParserData exportParser(String uuid) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                ExternalParserData _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_exportParser, data, reply, 0);
                    reply.readException();
                    _status = _Parcel.readTypedObject(reply, ExternalParserData.CREATOR);
                } catch (RemoteException e) {
                    // rethrow itself throws and never returns; the outer throw only tells the
                    // compiler that this path ends, so _status counts as definitely assigned at
                    // the return.
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public List<RowResult> parseParser(String uuid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<RowResult> _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_parseParser, data, reply, 0);
                    reply.readException();
                    // Decodes the row list written by the stub's writeTypedList.
                    _status = reply.createTypedArrayList(RowResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            @Override
            public boolean importParser(ExternalParserData data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _status;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 is used because the object is an argument rather than a return value;
                    // a null argument is sent as a single 0 marker.
                    _Parcel.writeTypedObject(_data, data, 0);
                    mRemote.transact(Stub.TRANSACTION_importParser, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes 1 or 0, and any non-zero value reads as true.
                    _status = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _status;
            }

            @Override
            public List<Parser> getParsers() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<Parser> _status;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getParsers, data, reply, 0);
                    reply.readException();
                    // A list of two parsers arrives as 2, then 1 and the first parser's fields,
                    // then 1 and the second's, and is rebuilt here into a two-element list.
                    _status = reply.createTypedArrayList(Parser.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _status;
            }

            // Rethrows a checked exception without declaring it (exportParser has no throws clause)
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as an unchecked type at the call site, and the cast is erased at
                // run time, so the original RemoteException is thrown unchanged without being
                // wrapped.
                throw (T) thrown;
            }
        }

        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION, which is 1, so getParsers is code 1
         * and parseSms, at offset 5, is code 6; both processes must assign the same offset to each
         * method.
         */
        static final int TRANSACTION_getParsers = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getParser = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_findParser = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_findHistory = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_parseParser = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_parseSms = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_exportParser = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_importParser = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_parseGroup = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_parseRow = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_parseVariable = android.os.IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getTasks = android.os.IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getTask = android.os.IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_runTask = android.os.IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getStatistics = android.os.IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getStatistic = android.os.IBinder.FIRST_CALL_TRANSACTION + 15;
        /**
         * calculateStatistic has the highest offset, 16, which makes it code 17 and keeps every
         * code well below LAST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_calculateStatistic = android.os.IBinder.FIRST_CALL_TRANSACTION + 16;

    }

    /**
     * Private helpers shared by Stub and Proxy so that nullable objects and lists are written and
     * read with the same int markers on both ends.
     */
    static class _Parcel {
        private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
            // A marker of 0 means the writer had null, and any other value means the object's
            // fields follow and are passed to the creator.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }


        private static <T extends android.os.Parcelable> void writeTypedList(android.os.Parcel parcel, List<T> value, int parcelableFlags) {
            // A null list is written as -1, which readers such as createTypedArrayList treat as
            // null rather than as an empty list.
            if (value == null) {
                parcel.writeInt(-1);
            } else {
                // Writes the size and then each element through writeTypedObject, so a list
                // holding a parcel and a null becomes 2, 1 and the fields, then 0.
                int N = value.size();
                int i = 0;
                parcel.writeInt(N);
                while (i < N) {
                    writeTypedObject(parcel, value.get(i), parcelableFlags);
                    i++;
                }
            }
        }

        private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T value, int parcelableFlags) {
            // The 1 or 0 marker comes before the fields, which readTypedObject and
            // createTypedArrayList rely on to tell null apart from an object.
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
    /**
     * Each method except exportParser declares RemoteException, which the Proxy raises when the
     * transaction fails or the service reported an exception.
     */
    List<Parser> getParsers() throws android.os.RemoteException;
    Parser getParser(String uuid) throws android.os.RemoteException;
    Parser findParser(String senderId, String body, long timestamp) throws android.os.RemoteException;
    List<ParserHistory> findHistory(String parserId, String senderId, long timestamp) throws android.os.RemoteException;
    List<RowResult> parseParser(String parserId) throws android.os.RemoteException;
    boolean parseSms(String senderId, String body, long timestamp) throws android.os.RemoteException;
    /**
     * It has no throws clause, so the Proxy uses rethrow to pass transaction failures through
     * unchecked.
     */
    ExternalParserData exportParser(String parserId);
    boolean importParser(ExternalParserData data) throws android.os.RemoteException;
    String parseGroup(String groupId) throws android.os.RemoteException;
    String parseRow(String rowId) throws android.os.RemoteException;
    String parseVariable(String variableId) throws android.os.RemoteException;
    List<Task> getTasks() throws android.os.RemoteException;
    Task getTask(String taskId) throws android.os.RemoteException;
    boolean runTask(String taskId) throws android.os.RemoteException;
    List<Statistic> getStatistics() throws android.os.RemoteException;
    Statistic getStatistic(String statisticId) throws android.os.RemoteException;
    double calculateStatistic(String statisticId, int limit) throws android.os.RemoteException;

    /** Default implementation for IExtensionService. */
    class Default implements IExtensionService {
        @Override
        public List<Parser> getParsers() {
            return null;
        }
        @Override
        public Parser getParser(String uuid) {
            return null;
        }
        @Override
        public Parser findParser(String senderId, String body, long timestamp) {
            return null;
        }
        @Override
        public List<ParserHistory> findHistory(String parserId, String senderId, long timestamp) {
            return null;
        }
        @Override
        public List<RowResult> parseParser(String parserId) {
            return null;
        }
        @Override
        public boolean parseSms(String senderId, String body, long timestamp) {
            return false;
        }
        @Override
        public boolean importParser(ExternalParserData data) {
            return false;
        }
        @Override
        public ExternalParserData exportParser(String parserId) {
            return null;
        }
        @Override
        public String parseGroup(String groupId) {
            return null;
        }
        @Override
        public String parseRow(String rowId) {
            return null;
        }
        @Override
        public String parseVariable(String variableId) {
            return null;
        }
        @Override
        public List<Task> getTasks() {
            return null;
        }
        @Override
        public Task getTask(String taskId) {
            return null;
        }
        @Override
        public boolean runTask(String taskId) {
            return false;
        }
        @Override
        public List<Statistic> getStatistics() {
            return null;
        }
        @Override
        public Statistic getStatistic(String statisticId) {
            return null;
        }
        @Override
        public double calculateStatistic(String statisticId, int limit) {
            return 0.0;
        }
        @Override
        public android.os.IBinder asBinder() {
            // With a null binder this object cannot be sent to another process, and asInterface
            // cannot produce it from one.
            return null;
        }
    }
}
