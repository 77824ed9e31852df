/*
 * Chooses a language by the file name: a name ending in ".tla" goes to the TLA loader with a new
 * temporary metadata directory, and any other file is read as an AEFD list file with no options.
 * The chosen runtime is explored breadth-first, and the counts of configurations and transitions
 * are printed, followed by each configuration. The file must be given as the first argument, and
 * without one args[0] throws.
 */
package example;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import fr.velmenia.aefd.AEFDLoader;
import plug.core.ITransitionRelation;
import plug.explorer.BFSExplorer;
import plug.language.TLA.TLAModelLoader;
import plug.statespace.SimpleStateSpaceManager;

/**
 * The host's part: loads a .tla specification or an AEFD list file, explores it breadth-first and
 * prints what it reached.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]);
        if (file.getName().endsWith(".tla")) {
            explore(new TLAModelLoader().getRuntime(file.getAbsolutePath(), Files.createTempDirectory("tla-meta").toString()));
        } else {
            explore(new AEFDLoader().getRuntime(file.toURI(), Collections.emptyMap()));
        }
    }

    /**
     * The type parameters let one method serve both runtimes, and each configuration is printed
     * through its toString.
     */
    static <C, F> void explore(ITransitionRelation<C, F> runtime) {
        SimpleStateSpaceManager<C, F> manager = new BFSExplorer<>(runtime, new SimpleStateSpaceManager<C, F>(false)).explore();
        System.out.println(manager.getConfigurations().size() + " configurations, " + manager.transitionCount() + " transitions");
        manager.getConfigurations().forEach(System.out::println);
    }
}
