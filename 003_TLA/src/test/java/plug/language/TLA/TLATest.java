/*
 * Tests the TLA loader and runtime on modules in the test resources. Each load gets a new
 * temporary metadata directory, and the runtime is explored breadth-first. The tests compare a
 * copy's firing results with the original's, check the view's tree of each variable, evaluate
 * atomic propositions given as TLA text and check the failure cases. Configurations are picked by
 * a fragment of their printed text.
 */
package plug.language.TLA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import plug.core.view.ConfigurationItem;
import plug.explorer.BFSExplorer;
import plug.language.TLA.runtime.TLAAtomicPropositionsEvaluator;
import plug.language.TLA.runtime.TLAConfiguration;
import plug.language.TLA.runtime.TLATransitionRelation;
import plug.statespace.SimpleStateSpaceManager;

public class TLATest {

    static TLATransitionRelation load(String module) throws Exception {
        // A new temporary directory for each load keeps the metadata of separate runs apart.
        String metaDir = Files.createTempDirectory("meta").toString();
        return new TLAModelLoader().getRuntime("src/test/resources/" + module + ".tla", metaDir);
    }

    static Set<TLAConfiguration> explore(TLATransitionRelation runtime) {
        return new BFSExplorer<>(runtime, new SimpleStateSpaceManager<>(false)).explore().getConfigurations();
    }

    static TLAConfiguration stateWith(Set<TLAConfiguration> configurations, String text) {
        // get() throws if no configuration's text contains the fragment, which makes the test
        // fail.
        return configurations.stream().filter(c -> c.toString().contains(text)).findFirst().get();
    }

    static List<Object> targets(TLATransitionRelation runtime, TLAConfiguration source) {
        List<Object> targets = new ArrayList<>();
        // Targets are collected in the order the transitions are given, so comparing two lists
        // also compares that order.
        runtime.fireableTransitionsFrom(source).forEach(f -> targets.addAll(runtime.fireOneTransition(source, f).getTargets()));
        return targets;
    }

    @Test
    public void explorationReachesEveryStateAndACopyFiresTheSame() throws Exception {
        TLATransitionRelation runtime = load("Counter");
        SimpleStateSpaceManager<TLAConfiguration, ?> manager = new BFSExplorer<>(runtime, new SimpleStateSpaceManager<>(false)).explore();
        assertEquals(5, manager.getConfigurations().size());
        assertEquals(5, manager.transitionCount());
        // The copy is given configurations produced by the original runtime, and it must give the
        // same targets for each of them.
        TLATransitionRelation copy = runtime.createCopy();
        for (TLAConfiguration configuration : manager.getConfigurations()) {
            assertEquals(targets(runtime, configuration), targets(copy, configuration));
        }
    }

    @Test
    public void viewShowsOneTreePerVariable() throws Exception {
        TLATransitionRelation runtime = load("Counter");
        List<ConfigurationItem> items = new TLARuntimeView(runtime).getConfigurationItems(stateWith(explore(runtime), "x = 2"));
        // One item per variable of the state at x = 2: r, s and x in that order.
        assertEquals(3, items.size());
        assertEquals("r = [a |-> 2, b |-> \"hi\"]", items.get(0).getName());
        // A record's fields appear as child items of type entry, written as "name = value".
        assertEquals("entry", items.get(0).getChildren().get(0).getType());
        assertEquals("a = 2", items.get(0).getChildren().get(0).getName());
        assertEquals("b = \"hi\"", items.get(0).getChildren().get(1).getName());
        assertEquals("setenum", items.get(1).getType());
        assertEquals("s = {0, 1}", items.get(1).getName());
        // A set's elements are child items, and the second one is 1.
        assertEquals("1", items.get(1).getChildren().get(1).getName());
        assertEquals("entry", items.get(2).getType());
        assertEquals("x = 2", items.get(2).getName());
        // A plain value has null children rather than an empty list.
        assertEquals(null, items.get(2).getChildren());
    }

    @Test
    public void propositionsAreEvaluatedOnStates() throws Exception {
        TLATransitionRelation runtime = load("Counter");
        Set<TLAConfiguration> configurations = explore(runtime);
        TLAAtomicPropositionsEvaluator evaluator = new TLAAtomicPropositionsEvaluator(runtime);
        // TLA's /\, \/ and \in are written with doubled backslashes in Java, and the indices
        // follow the order of the array.
        assertArrayEquals(new int[]{0, 1}, evaluator.registerAtomicPropositions(new String[]{"x > 1 /\\ r.a = 2", "Big \\/ 1 \\in s"}));
        assertArrayEquals(new boolean[]{true, true}, evaluator.getAtomicPropositionValuations(stateWith(configurations, "x = 2")));
        assertArrayEquals(new boolean[]{false, false}, evaluator.getAtomicPropositionValuations(stateWith(configurations, "x = 1")));
        // A later registration continues the numbering, so "x + 1" gets index 2 and every
        // valuation array then holds three values.
        assertArrayEquals(new int[]{2}, evaluator.registerAtomicPropositions(new String[]{"x + 1"}));
        // "x + 1" is not a boolean, and its valuation is expected to be false rather than to
        // throw.
        assertFalse(evaluator.getAtomicPropositionValuations(stateWith(configurations, "x = 1"))[2]);
    }

    /**
     * Any exception passes, so the test does not pin down which type a parse failure raises.
     */
    @Test(expected = Exception.class)
    public void aPropositionThatDoesNotParseThrows() throws Exception {
        new TLAAtomicPropositionsEvaluator(load("Counter")).registerAtomicPropositions(new String[]{"x >"});
    }

    @Test
    public void aFalseAssumptionGivesNoInitialConfiguration() throws Exception {
        // A module whose assumption is false gives an empty set of initial configurations rather
        // than throwing.
        assertTrue(load("Wrong").initialConfigurations().isEmpty());
    }
}
