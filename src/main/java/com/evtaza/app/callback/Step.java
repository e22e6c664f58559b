/*
 * Single-method callback used to advance to the next step.
 */
package com.evtaza.app.callback;

public interface Step {
    void next();
}
