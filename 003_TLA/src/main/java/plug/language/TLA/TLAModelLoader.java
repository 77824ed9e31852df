/*
 * Sets TLC's static globals, splits the given path into a directory and a module name, then builds
 * and initialises a TLC Tool over that directory and wraps it, with its actions, in a new
 * transition relation. The globals are assigned before the Tool is created because TLC keeps them
 * in static fields that every loaded model shares.
 */
package plug.language.TLA;

import java.io.File;

import plug.language.TLA.runtime.TLATransitionRelation;

import tlc2.TLCGlobals;
import tlc2.tool.Tool;
import tlc2.util.FP64;

import util.FileUtil;
import util.SimpleFilenameToStream;
import util.ToolIO;

public class TLAModelLoader {

    public TLATransitionRelation getRuntime(String tlaProgramFile, String metaDir) {
        FP64.Init(0);
        TLCGlobals.chkptDuration = 0;
        TLCGlobals.metaDir = metaDir;
        ToolIO.cleanToolObjects(TLCGlobals.ToolId);
        ToolIO.setUserDir(".");

        final int lastSep = tlaProgramFile.lastIndexOf(FileUtil.separatorChar);
        // For "specs/Foo.tla" the directory is "specs/" and the name is "Foo.tla". With no
        // separator the directory is "" and the whole string is kept.
        final String specDir = (lastSep == -1) ? "" : tlaProgramFile.substring(0, lastSep + 1);
        tlaProgramFile = tlaProgramFile.substring(lastSep + 1);

        // Cuts at the first ".tla", so "Foo.tla" becomes "Foo". A name without ".tla" is left as
        // it is.
        tlaProgramFile = (tlaProgramFile.indexOf(".tla") == -1) ? tlaProgramFile : tlaProgramFile.substring(0, tlaProgramFile.indexOf(".tla"));
        final SimpleFilenameToStream resolver = new SimpleFilenameToStream(new String[]{new File(specDir).getAbsolutePath()});
        // The config file has the module's name, e.g. "Foo".
        final Tool tool = new Tool(new File(specDir).getAbsolutePath(), tlaProgramFile, tlaProgramFile, resolver);
        tool.init(true, null);
        FileUtil.makeMetaDir(specDir, null);
        TLATransitionRelation runtime = new TLATransitionRelation();
        runtime.tool = tool;
        runtime.actions = tool.getActions();
        return runtime;
    }
}
