/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() {
	}

	public SmartList(final int pCapacity) {
		super(pCapacity);
	}

	public T getFirst() {
		return isEmpty() ? null : get(0);
	}

	public T getLast() {
		return isEmpty() ? null : get(size() - 1);
	}
}
