/*
 * Reads caller details from the stack trace captured when the object is constructed.
 */
package app.logging;

import app.util.StringUtils;

public class CallerException extends Exception {

    public String callerClassName() {
        StackTraceElement[] traces = getStackTrace();
        if (traces != null && traces.length >= 1) {
            StackTraceElement trace = null;
            // The class name comes from the first frame outside LogUtils, but callerMethodName and
            // callerLineNumber always read frame 1, so they can describe different frames.
            for (StackTraceElement element : traces) {
                if (!LogUtils.class.getName().equals(element.getClassName())) {
                    trace = element;
                    break;
                }
            }
            if (trace == null) {
                return null;
            }
            return trace.getClassName();
        }
        return null;
    }

    public String callerMethodName() {
        StackTraceElement[] traces = getStackTrace();
        if (traces != null && traces.length > 1) {
            StackTraceElement trace = traces[1];
            return trace.getMethodName();
        }
        return "";
    }

    public int callerLineNumber() {
        StackTraceElement[] traces = getStackTrace();
        if (traces != null && traces.length > 1) {
            StackTraceElement trace = traces[1];
            return trace.getLineNumber();
        }
        return -1;
    }

    public String callerSimpleName() {
        String callerClz = callerClassName();
        if (!StringUtils.isNullString(callerClz)) {
            // With no dot, lastIndexOf gives -1 and the whole name is kept; nested classes keep
            // their "$" part.
            int p = callerClz.lastIndexOf(".");
            callerClz = callerClz.substring(p + 1);
        }
        return callerClz;
    }

    @Override
    public String toString() {
        // Example: "42|onCreate"; a trace of one frame or fewer gives "-1|".
        return callerLineNumber() + "|" + callerMethodName();
    }
}
