package plug.core;

/**
 * Stand-in for the host's transition relation that can be copied for another explorer thread.
 */
public interface IConcurrentTransitionRelation<T, C, F> extends ITransitionRelation<C, F> {
    T createCopy();
}
