/*
 * Exercises the AEFD loader, toolbox and runtime end to end: a breadth-first exploration of a list
 * file, execution order, lost events, syntax errors and trimming. The helpers write inline model
 * text to a temporary file and parse it through the toolbox by path. They then load the model into
 * a fresh runtime, so each test can look at one step at a time.
 */
package fr.velmenia.aefd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.velmenia.aefd.model.AEFDTransition;
import fr.velmenia.aefd.runtime.AEFDRuntime;
import fr.velmenia.aefd.runtime.AEFDRuntimeSystemState;
import fr.velmenia.aefd.toolbox.AEFDToolbox;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import plug.explorer.BFSExplorer;
import plug.folding.runtime.FoldingRuntime;
import plug.statespace.SimpleStateSpaceManager;

public class AEFDLoaderTest
{
	/**
	 * A path relative to the working directory, so the tests expect to run from the module folder.
	 */
	static final String DATA = "src/test/resources/";

	static FoldingRuntime<AEFDRuntimeSystemState, AEFDTransition> load(String list)
	{
		return new AEFDLoader().getRuntime(new File(DATA + list).toURI(), Collections.emptyMap());
	}

	static AEFDToolbox parse(String text) throws Exception
	{
		File file = File.createTempFile("model", ".aefd");
		// The file is removed when the JVM exits.
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return parseFile(file.getPath());
	}

	static AEFDToolbox parseFile(String path)
	{
		AEFDToolbox toolbox = new AEFDToolbox();
		toolbox.parser.addFile(path);
		toolbox.parser.parse();
		return toolbox;
	}

	/**
	 * The runtime keeps a reference to the toolbox's model, so later changes such as an added
	 * execution order show up in enabled transitions.
	 */
	static AEFDRuntime runtime(AEFDToolbox toolbox)
	{
		AEFDRuntime runtime = new AEFDRuntime();
		runtime.loadModel(toolbox.model);
		return runtime;
	}

	@Test
	public void explorationReachesTheStableStatesAfterTheInitPhase()
	{
		SimpleStateSpaceManager<AEFDRuntimeSystemState, AEFDTransition> manager =
				new BFSExplorer<>(load("system.list"), new SimpleStateSpaceManager<>(false)).explore();
		assertEquals("[[Lamp, Locked] pending [], [] pending [], [Open] pending []]", manager.getConfigurations().toString());
		assertEquals(5, manager.transitionCount());
	}

	@Test
	public void executionOrderKeepsTheFirstEnabledTransitionOfAnEvent() throws Exception
	{
		// E is an environment event, and the initial state has no true variable. So a is enabled,
		// because () always holds, and b is enabled, because A is not set. With the order added,
		// only a remains.
		AEFDToolbox toolbox = parse("model M; transition a on E when () do set A; transition b on E when not A do set B;");
		AEFDRuntimeSystemState initial = runtime(toolbox).initialConfigurations().iterator().next();
		assertEquals("[a, b]", runtime(toolbox).fireableTransitionsFrom(initial).toString());
		toolbox.model.addDeclarationBasedExecutionOrder();
		assertEquals("[a]", runtime(toolbox).fireableTransitionsFrom(initial).toString());
	}

	@Test
	public void anEventThatNobodyAcceptsIsLost() throws Exception
	{
		// X is emitted, so only A comes from the environment. Firing a queues X and sets V, and
		// x's false condition then makes X be dropped.
		AEFDRuntime runtime = runtime(parse("model M; transition a on A when () do emit X, set V; transition x on X when false do set W;"));
		AEFDRuntimeSystemState initial = runtime.initialConfigurations().iterator().next();
		AEFDTransition a = runtime.fireableTransitionsFrom(initial).get(0);
		assertEquals("[[V] pending []]", runtime.fireOneTransition(initial, a).getTargets().toString());
	}

	@Test
	public void aSyntaxErrorKeepsTheModelUnfinalizedButLoadsWhatParsed() throws Exception
	{
		// Without a do clause the parse fails, so finalizeModel refuses.
		assertFalse(parse("model M; transition t on E when true;").finalizeModel(List.of()));
		FoldingRuntime<AEFDRuntimeSystemState, AEFDTransition> runtime = load("broken.list");
		AEFDRuntimeSystemState initial = new AEFDRuntimeSystemState(new TreeSet<>(), new LinkedList<>());
		// Even with a file that has errors, the loader still gives a runtime, whose only initial
		// state has no variable set and nothing pending.
		assertEquals(Collections.singleton(initial), runtime.initialConfigurations());
		assertEquals("[open, lock, start]", runtime.fireableTransitionsFrom(initial).toString());
	}

	@Test
	public void trimRemovesTheTransitionsOfARestrictedEventThatNoActionEmits()
	{
		AEFDToolbox toolbox = parseFile(DATA + "door.aefd");
		assertTrue(toolbox.finalizeModel(List.of("OPEN", "LIGHT")));
		toolbox.trimModel();
		// Only the transitions of OPEN and LIGHT could have been removed. Parsing logs only
		// errors, and finalizeModel returned true, so the single log line is one trim warning,
		// meaning exactly one transition was removed.
		assertEquals("[close, lock, unlock, light, dark]", toolbox.model.transitions.toString());
		assertEquals(1, toolbox.handles.logs.size());
	}
}
