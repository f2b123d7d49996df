/*
 * Holds a directed graph as a UriBufferMap from each node to its outgoing edge list, and orders
 * the nodes by a depth-first topological sort. Nodes must be added with addNode before addEdge
 * links them. Edge lists are created on a node's first edge from a pool keeping up to ten spare
 * lists, and clear hands them back. topologicalSort refills the shared sorted and visited fields,
 * so the list it returns is overwritten by the next call.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {
    public final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    public final UriBufferMap<T, ArrayList<T>> graph = new UriBufferMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    public void addNode(@NonNull T node) {
        if (!this.graph.containsKey(node)) {
            // A null value marks a node without outgoing edges; re-adding an existing node keeps
            // its edges.
            this.graph.put(node, null);
        }
    }

    @Nullable
    public List getOutgoing(@NonNull T node) {
        return this.graph.get(node);
    }

    @Nullable
    public List<T> getIncoming(@NonNull T node) {
        // Scans every node's edge list, and returns null instead of an empty list when nothing
        // points at the node.
        final int size = this.graph.size();
        ArrayList<T> result = null;
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = this.graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(this.graph.keyAt(i));
            }
        }
        return result;
    }

    public boolean isDependency(@NonNull T node) {
        final int size = this.graph.size();

        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = this.graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        final int size = this.graph.size();
        // Each list is cleared and pooled before the map is emptied, so later addEdge calls can
        // reuse it.
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = this.graph.valueAt(i);
            if (edges != null) {
                this.recycleList(edges);
            }
        }
        this.graph.clear();
    }

    public boolean contains(@NonNull T node) {
        return this.graph.containsKey(node);
    }

    public void addEdge(@NonNull T node, @NonNull T edge) {
        if (!this.graph.containsKey(node) || !this.graph.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        // Duplicates are not filtered: adding the same edge twice stores it twice.
        ArrayList<T> edges = this.graph.get(node);
        if (edges == null) {
            edges = this.obtainList();
            this.graph.put(node, edges);
        }
        edges.add(edge);
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        this.sorted.clear();
        this.visited.clear();
        for (int i = 0, size = this.graph.size(); i < size; i++) {
            this.visit(this.graph.keyAt(i), this.sorted, this.visited);
        }
        return this.sorted;
    }

    private void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (sorted.contains(node)) {
            return;
        }
        // A node still in visited is on the current recursion path, so meeting it again is a
        // cycle; with edges A to B and B to A, the sort throws when B's visit reaches A.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList<T> outgoingEdges = this.graph.get(node);
        if (outgoingEdges != null) {
            for (int i = 0, size = outgoingEdges.size(); i < size; i++) {
                this.visit(outgoingEdges.get(i), sorted, visited);
            }
        }
        // Appending after the children puts every node after the nodes it points to; with one edge
        // A to B, the result is [B, A].
        visited.remove(node);
        sorted.add(node);
    }

    public int size() {
        return this.graph.size();
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = this.pool.acquire();

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        this.pool.release(list);
    }
}
