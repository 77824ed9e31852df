package plug.folding.runtime;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import plug.core.IFiredTransition;
import plug.core.ITransitionRelation;
import plug.explorer.BFSExplorer;
import plug.statespace.transitions.FiredTransition;

/**
 * Stand-in for the host's folding runtime: the configurations that fold accepts are never shown;
 * each is replaced by the unfolded configurations reached from it through folded ones only.
 */
public class FoldingRuntime<C, F> implements ITransitionRelation<C, F> {
    private final ITransitionRelation<C, F> runtime;
    private final Predicate<C> fold;
    private final Function<ITransitionRelation<C, F>, BFSExplorer<C, F>> explorerFactory;

    public FoldingRuntime(ITransitionRelation<C, F> runtime, Predicate<C> fold,
                          Function<ITransitionRelation<C, F>, BFSExplorer<C, F>> explorerFactory) {
        this.runtime = runtime;
        this.fold = fold;
        this.explorerFactory = explorerFactory;
    }

    @Override
    public Set<C> initialConfigurations() {
        return unfold(runtime.initialConfigurations());
    }

    @Override
    public Collection<F> fireableTransitionsFrom(C configuration) {
        return runtime.fireableTransitionsFrom(configuration);
    }

    @Override
    public IFiredTransition<C, ?> fireOneTransition(C source, F fireable) {
        IFiredTransition<C, ?> fired = runtime.fireOneTransition(source, fireable);
        return fired == null ? null : new FiredTransition<>(source, unfold(fired.getTargets()), fired.getAction());
    }

    private Set<C> unfold(Collection<C> starts) {
        ITransitionRelation<C, F> foldedOnly = new ITransitionRelation<C, F>() {
            public Set<C> initialConfigurations() {
                return new LinkedHashSet<>(starts);
            }

            public Collection<F> fireableTransitionsFrom(C configuration) {
                return fold.test(configuration) ? runtime.fireableTransitionsFrom(configuration) : Collections.emptyList();
            }

            public IFiredTransition<C, ?> fireOneTransition(C source, F fireable) {
                return runtime.fireOneTransition(source, fireable);
            }
        };
        Set<C> unfolded = new LinkedHashSet<>();
        for (C configuration : explorerFactory.apply(foldedOnly).explore().getConfigurations()) {
            if (!fold.test(configuration)) {
                unfolded.add(configuration);
            }
        }
        return unfolded;
    }
}
