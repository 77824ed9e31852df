package plug.statespace;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import plug.core.IFiredTransition;

/**
 * Stand-in for the host's state space: the configurations an explorer reached, in the order
 * reached, and the number of transitions it fired.
 */
public class SimpleStateSpaceManager<C, F> {
    private final Set<C> configurations = new LinkedHashSet<>();
    /** The fired transitions themselves, kept only when asked for at construction. */
    private final List<IFiredTransition<C, ?>> transitions;
    private int transitionCount;

    public SimpleStateSpaceManager(boolean keepTransitions) {
        transitions = keepTransitions ? new ArrayList<>() : null;
    }

    /** Returns true when the configuration was not reached before. */
    public boolean addConfiguration(C configuration) {
        return configurations.add(configuration);
    }

    public void addTransition(IFiredTransition<C, ?> transition) {
        transitionCount++;
        if (transitions != null) {
            transitions.add(transition);
        }
    }

    public Set<C> getConfigurations() {
        return configurations;
    }

    public int transitionCount() {
        return transitionCount;
    }

    public List<IFiredTransition<C, ?>> getTransitions() {
        return transitions;
    }
}
