package plug.core;

import java.util.Collection;

/**
 * Stand-in for the host's fired transition: one source, its targets and the action taken.
 */
public interface IFiredTransition<C, A> {
    C getSource();

    Collection<C> getTargets();

    A getAction();
}
