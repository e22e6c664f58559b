/*
 * Callback contract taking any number of untyped arguments as varargs.
 */
package com.evtaza.app.callback;

public interface ArgsAction {
    void invoke(Object... args);
}
