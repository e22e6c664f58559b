/*
 * Functional no-argument, no-result action, usable as a lambda target.
 */
package com.evtaza.app.callback;

@FunctionalInterface
public interface Task {
	void execute();
}
