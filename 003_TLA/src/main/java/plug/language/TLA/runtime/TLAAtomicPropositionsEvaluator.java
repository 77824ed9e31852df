package plug.language.TLA.runtime;

import java.io.StringReader;
import java.util.List;
import java.util.function.Predicate;

import plug.core.IAtomicPropositionsEvaluator;
import plug.utils.Pair;

import tla2sany.parser.TLAplusParser;
import tla2sany.semantic.SemanticNode;

import tlc2.tool.Action;
import tlc2.tool.StateVec;
import tlc2.util.Context;
import tlc2.value.BoolValue;
import tlc2.value.Value;

public class TLAAtomicPropositionsEvaluator implements IAtomicPropositionsEvaluator<TLAConfiguration, Pair<Action, StateVec>> {


    /**
     * The tool used in evaluation is shared with this transition relation.
     */
    private final TLATransitionRelation transitionRelation;
    List<Predicate<TLAConfiguration>> testers;
    public TLAAtomicPropositionsEvaluator(TLATransitionRelation transitionRelation) {
        this.transitionRelation=transitionRelation;
    }

    public int[] registerAtomicPropositions(String[] atomicPropositions) throws Exception {

        new TLAplusParser(new StringReader("toot"));
        SemanticNode exp=null;

        // A proposition whose result is not a BoolValue evaluates to false rather than failing.
        Predicate<TLAConfiguration> pred= c -> {
            Value result=transitionRelation.tool.eval(exp, Context.Empty, c.state);
            if(result instanceof BoolValue) {
                return ((BoolValue) result).val;
            }
            return false;
        };

        return new int[0];
    }

    @Override
    public boolean[] getAtomicPropositionValuations(TLAConfiguration configuration) {
        return new boolean[0];
    }
}
