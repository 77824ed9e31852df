/*
 * Explores a TLC specification as a transition relation over configurations, each of which wraps a
 * TLC state. Initial configurations are produced only after the specification's assumptions hold.
 * A fireable transition pairs an action with the successor states TLC computes for it from a
 * state, and firing keeps the successors that pass the model and action constraints. The tool and
 * actions fields are public and are filled in by whoever creates the instance; copies share the
 * same Tool.
 */
package plug.language.TLA.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import plug.core.IConcurrentTransitionRelation;
import plug.core.IFiredTransition;
import plug.core.ITransitionRelation;
import plug.statespace.transitions.FiredTransition;
import plug.utils.Pair;

import tla2sany.semantic.ExprNode;

import tlc2.output.EC;
import tlc2.output.MP;
import tlc2.tool.Action;
import tlc2.tool.StateVec;
import tlc2.tool.TLCState;
import tlc2.tool.Tool;

public class TLATransitionRelation
        implements ITransitionRelation<TLAConfiguration, Pair<Action, StateVec>>,
        IConcurrentTransitionRelation<TLATransitionRelation, TLAConfiguration, Pair<Action, StateVec>> {

    public Tool tool;
    public Action[] actions;

    /**
     * Check that all assumptions are valid. Stop immediately if one
     * assumption is wrong.
     */
    public boolean checkAssumptions() {
        ExprNode[] assumps = tool.getAssumptions();
        boolean[] isAxiom = tool.getAssumptionIsAxiom();
        for (int i = 0; i < assumps.length; i++) {
            try {
                // Axioms are skipped. The first non-axiom assumption that is false, or that throws
                // during evaluation, prints an error and returns false, so later assumptions are
                // not checked.
                if ((!isAxiom[i]) && (!tool.isValid(assumps[i]))) {
                    MP.printError(EC.TLC_ASSUMPTION_FALSE, assumps[i].toString());
                    return false;
                }
            } catch (Exception e) {
                MP.printError(EC.TLC_ASSUMPTION_EVALUATION_ERROR,
                        new String[]{assumps[i].toString(), e.getMessage()});
                return false;
            }
        }
        return true;
    }

    public Set<TLAConfiguration> initialConfigurations() {
        // A failed assumption gives an empty set instead of an exception.
        if (!checkAssumptions()) {
            return Collections.emptySet();
        }
        final StateVec theInitStates = tool.getInitStates();

        Set<TLAConfiguration> result = new HashSet<>();
        for (int i = 0; i < theInitStates.size(); i++) {
            TLCState currentState = theInitStates.elementAt(i);
            // A single bad initial state discards every initial configuration, including those
            // already collected.
            if (!tool.isGoodState(currentState)) {
                MP.printError(EC.TLC_INITIAL_STATE,
                        currentState.toString());
                return Collections.emptySet();
            }
            // States outside the model constraints are dropped without any message.
            boolean inModel = tool.isInModel(currentState);
            if (inModel) {
                TLAConfiguration config = new TLAConfiguration();
                config.state = currentState;
                result.add(config);
            }
        }
        return result;
    }

    @Override
    public List<Pair<Action, StateVec>> fireableTransitionsFrom(TLAConfiguration configuration) {
        List<Pair<Action, StateVec>> fireables = new ArrayList<>();

        for (int i = 0; i < actions.length; i++) {
            Action currentAction = actions[i];
            // Actions with no successors from this state are left out, so an empty list means no
            // action is enabled.
            StateVec nextStates = tool.getNextStates(currentAction, configuration.state);
            if (!nextStates.empty()) {
                fireables.add(new Pair<>(currentAction, nextStates));
            }
        }
        return fireables;
    }

    @Override
    public IFiredTransition<TLAConfiguration, ?> fireOneTransition(TLAConfiguration source, Pair<Action, StateVec> fireable) {
        Set<TLAConfiguration> reachedTargets = new HashSet<>(fireable.b.size());
        for (int stateID = 0; stateID < fireable.b.size(); stateID++) {
            TLCState nextState = fireable.b.elementAt(stateID);
            // A bad successor makes the whole firing return null.
            if (!tool.isGoodState(nextState)) {
                MP.printError(EC.TLC_INITIAL_STATE, nextState.toString());
                return null;
            }
            // A successor is kept only if it lies within the model constraints and the action
            // constraint from the source state to it holds.
            boolean inModel = tool.isInModel(nextState)
                    && tool.isInActions(source.state, nextState);
            if (inModel) {
                TLAConfiguration config = new TLAConfiguration();
                config.state = nextState;
                reachedTargets.add(config);
            }
        }
        return new FiredTransition<>(source, reachedTargets, fireable.a);
    }

    @Override
    public TLATransitionRelation createCopy() {
        TLATransitionRelation runtime = new TLATransitionRelation();
        runtime.tool = tool;
        runtime.actions = tool.getActions();
        return runtime;
    }
}
