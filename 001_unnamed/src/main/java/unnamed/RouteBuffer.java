/*
 * Declares a deprecated buffer tied to one l_a route and a pool size. It holds ConnectionReference
 * entries in a LinkedList, PendingRequest objects in a queue, and an entry count. The constructor
 * and every method throw RuntimeException when called, so no instance can be built.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

@Deprecated
public class RouteBuffer {

    public l_a route;

    public int poolSize;

	/**
	 * Declared as a LinkedList, which supports the moveToFront and removeEntry operations named
	 * below.
	 */
	public LinkedList<ConnectionReference> entries;

	/**
	 * Separate from entries; addPending, removePending and pollNext name the operations on it.
	 */
	public Queue<PendingRequest> pendingQueue;

	public int numEntries;

	public RouteBuffer(final l_a route, final int poolSize) {
        super();
	    throw new RuntimeException("Stub!");
	}

    public void reset() {
		throw new RuntimeException("Stub!");
	}

	public final int getSize() {
		throw new RuntimeException("Stub!");
	}

	public final int getCapacity() {
		throw new RuntimeException("Stub!");
	}

    public boolean isEmpty() {
		throw new RuntimeException("Stub!");
	}

    public int getCount() {
		throw new RuntimeException("Stub!");
	}

    public boolean isFull() {
		throw new RuntimeException("Stub!");
	}

    public PendingRequest pollNext() {
		throw new RuntimeException("Stub!");
	}

    public boolean addEntry(final ConnectionReference entry) {
		throw new RuntimeException("Stub!");
	}

	public void removeEntry(final ConnectionReference entry) {
		throw new RuntimeException("Stub!");
	}

    public void moveToFront(final ConnectionReference entry) {
		throw new RuntimeException("Stub!");
	}

	public ConnectionReference findEntry(final Object state) {
		throw new RuntimeException("Stub!");
	}

    public final l_a getRoute() {
		throw new RuntimeException("Stub!");
	}

    public void addPending(final PendingRequest pending) {
		throw new RuntimeException("Stub!");
	}

    public void removePending(final PendingRequest pending) {
		throw new RuntimeException("Stub!");
	}

}
