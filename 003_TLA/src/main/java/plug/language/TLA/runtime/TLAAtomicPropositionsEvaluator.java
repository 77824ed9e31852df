/*
 * Compiles atomic-proposition strings into predicates over configurations and evaluates them all
 * on demand. Registration reads the specification's module table from the Tool through reflection
 * and writes a module that extends the root module, with one definition per proposition. It then
 * parses and checks that module, prepares each definition body with the Tool's non-public
 * processConstants, and appends one evaluating predicate to the testers list. The returned indices
 * are positions in that list, which is also the order of the array that
 * getAtomicPropositionValuations returns.
 */
package plug.language.TLA.runtime;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import plug.core.IAtomicPropositionsEvaluator;
import plug.utils.Pair;

import tla2sany.parser.TLAplusParser;
import tla2sany.semantic.Errors;
import tla2sany.semantic.ExternalModuleTable;
import tla2sany.semantic.Generator;
import tla2sany.semantic.ModuleNode;
import tla2sany.semantic.OpDefNode;
import tla2sany.semantic.SemanticNode;

import tlc2.tool.Action;
import tlc2.tool.Spec;
import tlc2.tool.StateVec;
import tlc2.util.Context;
import tlc2.value.BoolValue;
import tlc2.value.Value;

import util.UniqueString;

public class TLAAtomicPropositionsEvaluator implements IAtomicPropositionsEvaluator<TLAConfiguration, Pair<Action, StateVec>> {


    private final TLATransitionRelation transitionRelation;
    List<Predicate<TLAConfiguration>> testers = new ArrayList<>();
    public TLAAtomicPropositionsEvaluator(TLATransitionRelation transitionRelation) {
        this.transitionRelation=transitionRelation;
    }

    /**
     * Each proposition becomes the body of a definition in a module that extends the specification.
     */
    public int[] registerAtomicPropositions(String[] atomicPropositions) throws Exception {
        Field moduleTable = Spec.class.getDeclaredField("moduleTbl");
        moduleTable.setAccessible(true);
        ExternalModuleTable modules = (ExternalModuleTable) moduleTable.get(transitionRelation.tool);
        // The module is numbered by the current tester count. After three propositions have been
        // registered, the next module is "AtomicPropositions3", with definitions
        // AtomicPropositions3_0, AtomicPropositions3_1 and so on.
        String name = "AtomicPropositions" + testers.size();
        StringBuilder text = new StringBuilder("---- MODULE " + name + " ----\nEXTENDS " + modules.getRootModule().getName() + "\n");
        for (int i = 0; i < atomicPropositions.length; i++) {
            // Proposition "x > 0" at index 0 of a first call becomes the line
            // "AtomicPropositions0_0 == x > 0".
            text.append(name).append('_').append(i).append(" == ").append(atomicPropositions[i]).append('\n');
        }
        TLAplusParser parser = new TLAplusParser(new StringReader(text.append("====\n").toString()));
        Errors errors = new Errors();
        ModuleNode module = parser.parse() ? new Generator(modules, errors).generate(parser.rootNode()) : null;
        // A parse failure, semantic errors or a failed level check all throw, and the message
        // includes the propositions and the error text.
        if (module == null || errors.isFailure() || !module.levelCheck(1)) {
            throw new Exception("cannot parse " + Arrays.toString(atomicPropositions) + " " + errors);
        }
        Method processConstants = Spec.class.getDeclaredMethod("processConstants", SemanticNode.class);
        processConstants.setAccessible(true);

        int[] indices = new int[atomicPropositions.length];
        for (int i = 0; i < atomicPropositions.length; i++) {
            // Looks up the definition by the same name and index written into the module text, and
            // takes its body.
            SemanticNode exp = ((OpDefNode) module.getContext().getSymbol(UniqueString.uniqueStringOf(name + "_" + i))).getBody();
            processConstants(processConstants, exp);

            // Each predicate keeps its own exp. A result that is not a BoolValue counts as false
            // instead of raising an error.
            Predicate<TLAConfiguration> pred= c -> {
                // Evaluated against the configuration's TLC state in an empty context.
                Value result=transitionRelation.tool.eval(exp, Context.Empty, c.state);
                if(result instanceof BoolValue) {
                    return ((BoolValue) result).val;
                }
                return false;
            };
            // Indices keep growing across calls. Registering two propositions after three existing
            // ones returns 3 and 4.
            indices[i] = testers.size();
            testers.add(pred);
        }
        return indices;
    }

    /**
     * TLC prepares the constants (numerals, strings) of a node, as it did for the specification's.
     * It stops at the application of an operator that it has overridden since, so every node of the
     * proposition is handed to it.
     */
    private void processConstants(Method processConstants, SemanticNode node) throws Exception {
        processConstants.invoke(transitionRelation.tool, node);
        // Walks the tree depth first, and a null child array ends the descent at that node.
        if (node.getChildren() != null) {
            for (SemanticNode child : node.getChildren()) {
                processConstants(processConstants, child);
            }
        }
    }

    @Override
    public boolean[] getAtomicPropositionValuations(TLAConfiguration configuration) {
        // One slot per registered tester, in registration order. With no testers the array is
        // empty.
        boolean[] valuations = new boolean[testers.size()];
        for (int i = 0; i < valuations.length; i++) {
            valuations[i] = testers.get(i).test(configuration);
        }
        return valuations;
    }
}
