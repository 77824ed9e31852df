package plug.statespace.transitions;

import java.util.Collection;

import plug.core.IFiredTransition;

/**
 * Stand-in for the host's fired transition.
 */
public class FiredTransition<C, A> implements IFiredTransition<C, A> {
    private final C source;
    private final Collection<C> targets;
    private final A action;

    public FiredTransition(C source, Collection<C> targets, A action) {
        this.source = source;
        this.targets = targets;
        this.action = action;
    }

    public C getSource() {
        return source;
    }

    public Collection<C> getTargets() {
        return targets;
    }

    public A getAction() {
        return action;
    }
}
