package graph;

import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.core.util.Pools;

/**
 * A directed acyclic graph implementation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedAcyclicGraph<T> {
    /**
     * Edge lists are taken from this pool by obtainList and handed back by recycleList.
     */
    private final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    /**
     * Every node is a key here; its value stays null until the node gets its first edge.
     */
    private final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();
    private final ArrayList<T> sorted = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();

    /**
     * Visits a node and its edges, appending the node to the sorted list after them.
     */
    private void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        // A node already in sorted was fully emitted, so it is skipped and appears only once even
        // when reached from several nodes.
        if (sorted.contains(node)) {
            return;
        }
        // visited holds only the nodes on the current recursion path, so meeting one again means a
        // cycle. With edges A->B and B->A, visiting A reaches B, which reaches A again and throws.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);

        ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            for (int i = 0, size = edges.size(); i < size; i++) {
                visit(edges.get(i), sorted, visited);
            }
        }

        // Removing the node here keeps visited limited to the current path. The node is added only
        // after all nodes in its edge list, so those always come before it in the result.
        visited.remove(node);
        sorted.add(node);
    }

    /**
     * Get a clean list to be used as part of the DAG
     */
    @NonNull
    private ArrayList<T> obtainList() {
        // Falls back to a new list when the pool yields none.
        ArrayList<T> list = listPool.acquire();
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Return a clean list to be recycled
     */
    private void recycleList(@NonNull ArrayList<T> list) {
        // Cleared before pooling so a reused list never carries old edges.
        list.clear();
        listPool.release(list);
    }

    /**
     * Add a connection between two nodes in the graph
     */
    public void addEdge(@NonNull T node, @NonNull T incomingEdge) {
        // Both ends must already have been added with addNode. Adding the same edge twice stores
        // it twice, which the sort tolerates.
        if (!adjacency.containsKey(node) || !adjacency.containsKey(incomingEdge)) {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge");
        }

        ArrayList<T> incomingEdges = adjacency.get(node);

        // Nodes added by addNode hold null until their first edge, so the list is created here.
        if (incomingEdges == null) {
            incomingEdges = obtainList();
            adjacency.put(node, incomingEdges);
        }
        // Stored under node, so node is sorted after incomingEdge.
        incomingEdges.add(incomingEdge);
    }

    /**
     * Add a single node without any edges to the graph
     */
    public void addNode(@NonNull T node) {
        // Re-adding an existing node keeps its edges.
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    /**
     * Removes all nodes and edges from the graph
     */
    public void clear() {
        // Edge lists are returned to the pool before the graph drops them.
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        adjacency.clear();
    }

    public boolean contains(@NonNull T node) {
        return adjacency.containsKey(node);
    }

    @Nullable
    public List getIncomingEdges(@NonNull T node) {
        // The result is null for a node that was added without edges.
        return adjacency.get(node);
    }

    @Nullable
    public List<T> getOutgoingEdges(@NonNull T node) {
        // Returns null, not an empty list, when no node lists this one.
        ArrayList<T> result = null;
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                // Collects every node whose edge list contains node.
                result.add(adjacency.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Internally performs a topological sort on the graph and returns a shared list containing
     * the sorted nodes.
     */
    @NonNull
    public ArrayList<T> getSortedList() {
        // sorted is one shared field reused by every call, so callers that keep the result must
        // copy it before calling again.
        sorted.clear();
        visited.clear();

        // Every node is a start point, so nodes with no edges still appear.
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            visit(adjacency.keyAt(i), sorted, visited);
        }
        return sorted;
    }

    /**
     * True when some node's edge list contains node, which is the same condition under which
     * getOutgoingEdges is non-null.
     */
    public boolean hasOutgoingEdges(@NonNull T node) {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return adjacency.size();
    }
}
