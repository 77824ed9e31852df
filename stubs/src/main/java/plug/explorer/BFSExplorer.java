package plug.explorer;

import java.util.ArrayDeque;
import java.util.Queue;

import plug.core.IFiredTransition;
import plug.core.ITransitionRelation;
import plug.statespace.SimpleStateSpaceManager;

/**
 * Stand-in for the host's breadth-first explorer.
 */
public class BFSExplorer<C, F> {
    private final ITransitionRelation<C, F> runtime;
    private final SimpleStateSpaceManager<C, F> manager;

    public BFSExplorer(ITransitionRelation<C, F> runtime, SimpleStateSpaceManager<C, F> manager) {
        this.runtime = runtime;
        this.manager = manager;
    }

    /** Fires every fireable transition of each configuration reached for the first time. */
    public SimpleStateSpaceManager<C, F> explore() {
        Queue<C> toSee = new ArrayDeque<>();
        for (C initial : runtime.initialConfigurations()) {
            if (manager.addConfiguration(initial)) {
                toSee.add(initial);
            }
        }
        while (!toSee.isEmpty()) {
            C source = toSee.remove();
            for (F fireable : runtime.fireableTransitionsFrom(source)) {
                IFiredTransition<C, ?> fired = runtime.fireOneTransition(source, fireable);
                if (fired == null) {
                    continue;
                }
                manager.addTransition(fired);
                for (C target : fired.getTargets()) {
                    if (manager.addConfiguration(target)) {
                        toSee.add(target);
                    }
                }
            }
        }
        return manager;
    }
}
