package plug.core;

import java.util.Collection;
import java.util.Set;

/**
 * Stand-in for the host's transition relation: configurations C, fireable transitions F.
 */
public interface ITransitionRelation<C, F> {
    Set<C> initialConfigurations();

    Collection<F> fireableTransitionsFrom(C configuration);

    IFiredTransition<C, ?> fireOneTransition(C source, F fireable);
}
