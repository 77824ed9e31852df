package plug.core;

/**
 * Stand-in for the host's evaluator of atomic propositions given as text.
 */
public interface IAtomicPropositionsEvaluator<C, F> {
    /** Returns the index of each proposition, in the order given. */
    int[] registerAtomicPropositions(String[] atomicPropositions) throws Exception;

    /** One value per registered proposition, in registration order. */
    boolean[] getAtomicPropositionValuations(C configuration);
}
