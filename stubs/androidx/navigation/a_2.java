// Stand-in for the optimiser's outlines of navigation's NavDestination.hierarchy and NavGraph.findStartDestination.
package androidx.navigation;

import kotlin.sequences.Sequence;

public final class a_2 {
    private a_2() {}

    public static Sequence<NavDestination> f(NavDestination destination) {
        return NavDestination.getHierarchy(destination);
    }

    public static NavDestination d(NavGraph graph) {
        return NavGraph.findStartDestination(graph);
    }
}
