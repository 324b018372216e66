// Stand-in for the native game engine's side of the JNI bridge: the C engine stand-in
// (stubs/engine/engine.c) hands every call it receives to this recorder.
package enginestub;

import java.util.ArrayList;
import java.util.List;

public final class EngineCalls {
    private static final List<String> calls = new ArrayList<String>();

    private EngineCalls() {}

    /** Called from C: one line per call, "Class.method(arg, arg)". */
    public static void record(String method, String args) {
        String line = method + "(" + args + ")";
        synchronized (calls) {
            calls.add(line);
        }
        System.out.println("[engine] " + line);
    }

    /** A copy of the calls received so far, oldest first. */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** The newest call to the given "Class.method", or null. */
    public static String last(String method) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).startsWith(method + "(")) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    public static void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }
}
