/*
 * Robolectric tests for DirectedAcyclicGraph and ViewGroupUtils. The first test builds a small
 * dependency graph and checks the sorted order and the edge queries in both directions. It then
 * checks the error for an edge to an unknown node and the error for a cycle, and that clear leaves
 * an empty graph. The second test lays out three nested views by hand, with a scroll on the middle
 * one and a horizontal scale on the child, and checks the rectangle getBoundsInGroup reports in
 * the outer group's coordinates.
 */
package graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraphPartsTest {

    @Test
    public void sortsDependenciesFirstAndNamesEdgesByDirection() {
        DirectedAcyclicGraph<String> graph = new DirectedAcyclicGraph<>();
        for (String node : new String[]{"app", "ui", "core", "lone"}) {
            graph.addNode(node);
        }
        // addEdge(node, incomingEdge): an edge from incomingEdge into node.
        graph.addEdge("app", "ui");
        graph.addEdge("ui", "core");
        graph.addEdge("app", "core");

        // core has no incoming edges, ui depends on core, and app depends on both, so every valid
        // order has core, then ui, then app, with lone anywhere.
        List<String> sorted = graph.getSortedList();
        assertEquals(4, sorted.size());
        assertTrue(sorted.contains("lone"));
        assertTrue(sorted.indexOf("core") < sorted.indexOf("ui"));
        assertTrue(sorted.indexOf("ui") < sorted.indexOf("app"));
        assertEquals(new HashSet<>(Arrays.asList("ui", "core")), new HashSet<>(graph.getIncomingEdges("app")));
        assertEquals(new HashSet<>(Arrays.asList("app", "ui")), new HashSet<>(graph.getOutgoingEdges("core")));
        // A node with no edges on the asked side is expected to give null, not an empty list.
        assertNull(graph.getOutgoingEdges("app"));
        assertNull(graph.getIncomingEdges("lone"));
        assertTrue(graph.hasOutgoingEdges("core"));
        assertFalse(graph.hasOutgoingEdges("app"));

        try {
            graph.addEdge("app", "missing");
            fail("edge to a node not in the graph");
        } catch (IllegalArgumentException expected) {
        }
        // An edge from app into core closes the loop core → ui → app → core.
        graph.addEdge("core", "app");
        try {
            graph.getSortedList();
            fail("cycle not reported");
        } catch (RuntimeException expected) {
            assertEquals("This graph contains cyclic dependencies", expected.getMessage());
        }
        graph.clear();
        assertEquals(0, graph.size());
        assertEquals(Collections.emptyList(), graph.getSortedList());
    }

    @Test
    public void boundsOfADescendantAreInTheGroupsCoordinates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        FrameLayout middle = new FrameLayout(activity);
        View child = new View(activity);
        middle.addView(child);
        group.addView(middle);
        // Frames are set by layout calls without a measure pass; only the positions matter here.
        group.layout(0, 0, 500, 500);
        middle.layout(10, 20, 210, 220);
        child.layout(3, 4, 53, 34);
        middle.scrollTo(4, 0);
        child.setScaleX(2f);
        child.setPivotX(0f);

        Rect bounds = new Rect();
        // Top is 20 + 4 because there is no vertical scroll, and the unscaled height of 30 gives a
        // bottom of 54. With pivotX 0 the doubled width is 100, so the right edge is 109.
        ViewGroupUtils.getBoundsInGroup(group, child, bounds);
        // left 10 + 3 - 4 scroll; scaled to twice its 50 px width about its left edge.
        assertEquals(new Rect(9, 24, 109, 54), bounds);
    }
}
