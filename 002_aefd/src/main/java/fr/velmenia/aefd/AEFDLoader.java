/*
 * Loads a model from a list file of model file names and wraps it in a folding runtime for
 * state-space exploration. getRuntime feeds each listed file to the toolbox parser, parses, then
 * finalizes the model. Only when finalization succeeds does it trim the model, move the listed
 * events into the init phase and add declaration-based execution order. The model is then loaded
 * into an AEFDRuntime, and FoldingRuntime pairs it with a predicate on stable states and a factory
 * for breadth-first explorers. The toolbox's parser, model and handles are shared by every step,
 * so files must be added before parse and the model reshaped before loadModel.
 */
package fr.velmenia.aefd;

import fr.velmenia.aefd.model.AEFDTransition;
import fr.velmenia.aefd.runtime.AEFDRuntime;
import fr.velmenia.aefd.runtime.AEFDRuntimeSystemState;
import fr.velmenia.aefd.toolbox.AEFDToolbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import plug.core.ILanguageLoader;
import plug.explorer.BFSExplorer;
import plug.folding.runtime.FoldingRuntime;
import plug.statespace.SimpleStateSpaceManager;

public class AEFDLoader implements ILanguageLoader<FoldingRuntime>
{
	
	/**
	 * Event names that getRuntime passes to moveEventToInitPhase once finalizeModel returns true.
	 * As an instance field, each loader holds its own array.
	 */
	String[] initPhaseEvents =  {"ACT_Init_AIG_3411", "ACT_Init_AIG_3413", "ACT_Init_AIG_3422", "ACT_Init_AIG_3424", "ACT_Init_AIG_3431", "ACT_Init_ATR_3411", "ACT_Init_ATR_3421", "ACT_Init_ATR_3431", "ACT_Init_AU_3419", "ACT_Init_CANP_34", "ACT_Init_CPN_3412_334", "ACT_Init_CPN_3414_334", "ACT_Init_CPN_3416_334", "ACT_Init_ENAN_An_I_34", "ACT_Init_ENAN_An_P_VB_34", "ACT_Init_ENAN_An_P_VC_34", "ACT_Init_ENAN_En1_I_34", "ACT_Init_ENAN_En1_P_34", "ACT_Init_ENAN_En10_P_34", "ACT_Init_ENAN_En11_P_34", "ACT_Init_ENAN_En12_P_34", "ACT_Init_ENAN_En13_P_34", "ACT_Init_ENAN_En2_I_34", "ACT_Init_ENAN_En2_P_34", "ACT_Init_ENAN_En3_I_34", "ACT_Init_ENAN_En3_P_34", "ACT_Init_ENAN_En4_P_34", "ACT_Init_ENAN_En5_P_34", "ACT_Init_ENAN_En6_P_34", "ACT_Init_ENAN_En7_P_34", "ACT_Init_ENAN_En8_P_34", "ACT_Init_ENAN_En9_P_34", "ACT_Init_IT_3411_3421", "ACT_Init_IT_3411_3423", "ACT_Init_IT_3411_3425", "ACT_Init_IT_3412_3322", "ACT_Init_IT_3414_3322", "ACT_Init_IT_3416_3322", "ACT_Init_IT_3421_3431", "ACT_Init_IT_3422_3412", "ACT_Init_IT_3422_3414", "ACT_Init_IT_3422_3416", "ACT_Init_IT_3423_3431", "ACT_Init_IT_3425_3431", "ACT_Init_IT_3431_20", "ACT_Init_IT_3431_3611", "ACT_Init_IT_3432_3422", "ACT_Init_IT_3434_3422", "ACT_Init_ITV_20_3434", "ACT_Init_ITV_3322_3411", "ACT_Init_ITV_3432_3611", "ACT_Init_NUL", "ACT_Init_SIG_3411", "ACT_Init_SIG_3412", "ACT_Init_SIG_3414", "ACT_Init_SIG_3416", "ACT_Init_SIG_3421", "ACT_Init_SIG_3422", "ACT_Init_SIG_3423", "ACT_Init_SIG_3425", "ACT_Init_SIG_3431", "ACT_Init_SIG_3432", "ACT_Init_SIG_3434", "ACT_Init_STA_3422_3431_I", "ACT_Init_STA_3422_3431_P", "ACT_Init_STA_3431", "ACT_Init_STA_A", "ACT_Init_STA_B", "ACT_Init_STA_C", "ACT_Init_TIVD_33_9", "ACT_Init_TR_3331_3345P", "ACT_Init_TR_3349P", "ACT_Init_TR_3351P", "ACT_Init_TR_3411I", "ACT_Init_TR_3411P", "ACT_Init_TR_3412I", "ACT_Init_TR_3412P", "ACT_Init_TR_3413I", "ACT_Init_TR_3413P", "ACT_Init_TR_3414I", "ACT_Init_TR_3414P", "ACT_Init_TR_3415I", "ACT_Init_TR_3415P", "ACT_Init_TR_3416I", "ACT_Init_TR_3416P", "ACT_Init_TR_3417I", "ACT_Init_TR_3417P", "ACT_Init_TR_3418I", "ACT_Init_TR_3418P", "ACT_Init_TR_3419I", "ACT_Init_TR_3419P", "ACT_Init_TR_3420I", "ACT_Init_TR_3420P", "ACT_Init_TR_3421I", "ACT_Init_TR_3421P", "ACT_Init_TR_3422I", "ACT_Init_TR_3422P", "ACT_Init_TR_3424I", "ACT_Init_TR_3424P", "ACT_Init_TR_3431I", "ACT_Init_TR_3431P", "ACT_Init_XAG_x3419", "ACT_Init_ZAP3345_I", "ACT_Init_ZAP3349_I", "ACT_Init_ZAP3351_I", "ACT_Init_ZAP3411_I_1_A", "ACT_Init_ZAP3411_I_2", "ACT_Init_ZAP3411_I_3_A", "ACT_Init_ZAP3412_I_1", "ACT_Init_ZAP3412_I_2", "ACT_Init_ZAP3413_I_1", "ACT_Init_ZAP3413_I_2", "ACT_Init_ZAP3413_I_3_A", "ACT_Init_ZAP3414_P", "ACT_Init_ZAP3415_I_1", "ACT_Init_ZAP3415_I_2", "ACT_Init_ZAP3416_I_1", "ACT_Init_ZAP3416_I_2", "ACT_Init_ZAP3417_P", "ACT_Init_ZAP3418_P", "ACT_Init_ZAP3421_I", "ACT_Init_ZAP3421_P_1", "ACT_Init_ZAP3421_P_2", "ACT_Init_ZAP3422_I", "ACT_Init_ZAP3422_P_2", "ACT_Init_ZAP3422_P_A_1", "ACT_Init_ZAP3424_P_1", "ACT_Init_ZAP3424_P_2", "ACT_Init_ZAP3435_P", "ACT_Init_ZAP3441_P", "ACT_Init_ZEP_0839", "ACT_Init_ZEP_0859", "ACT_Init_ZEP_0899", "ACT_Init_ZEP_1025", "ACT_Init_ZEP_1026", "ACT_Init_ZEP_1027", "ACT_Init_ZEP_1028", "ACT_Init_ZEP_1029", "ACT_Init_ZEP_1030", "ACT_Init_ZEP_6052", "ACT_Init_ZEP_6713", "ACT_Init_ZEP_6714", "ACT_Init_ZEP_6854", "ACT_Init_ZEP_6855", "ACT_Init_ZEP_6856", "ACT_Init_ZEP_6857", "ACT_Init_ZEP_840", "ACT_Init_ZEP_841", "ACT_Init_ZEP_842", "ACT_Init_ZEP_843", "ACT_Init_ZEP_844", "ACT_Init_ZEP_845", "ACT_Init_ZEP_846", "ACT_Init_ZEP_847", "ACT_Init_ZEP_848", "ACT_Init_ZEP_849", "ACT_Init_ZONE_3345", "ACT_Init_ZONE_3349", "ACT_Init_ZONE_3351", "ACT_Init_ZONE_3411", "ACT_Init_ZONE_3412", "ACT_Init_ZONE_3413", "ACT_Init_ZONE_3414", "ACT_Init_ZONE_3415", "ACT_Init_ZONE_3416", "ACT_Init_ZONE_3417", "ACT_Init_ZONE_3418", "ACT_Init_ZONE_3419", "ACT_Init_ZONE_3420", "ACT_Init_ZONE_3421", "ACT_Init_ZONE_3422", "ACT_Init_ZONE_3424", "ACT_Init_ZONE_3431", "ACT_Init_ZONE_3435", "ACT_Init_ZONE_3441", "ACT_Init_ZONE_3445_3449AB", "ACT_Init_ZONE_CE3436", "ACT_Init_ZONE_TOTZ3449CA3459B", "FTP_Init", "MSG_CLE26_3411", "MSG_CLE26_3412", "MSG_CLE26_3414", "MSG_CLE26_3416", "MSG_CLE26_3421", "MSG_CLE26_3422", "MSG_CLE26_3423", "MSG_CLE26_3425", "MSG_CLE26_3431", "MSG_CLE26_3432", "MSG_CLE26_3434", "MSG_CLE27_3411", "MSG_CLE27_3412", "MSG_CLE27_3414", "MSG_CLE27_3416", "MSG_CLE27_3421", "MSG_CLE27_3422", "MSG_CLE27_3423", "MSG_CLE27_3425", "MSG_CLE27_3431", "MSG_CLE27_3432", "MSG_CLE27_3434", "MSG_CLE32_0839", "MSG_CLE32_0859", "MSG_CLE32_0899", "MSG_CLE32_1025", "MSG_CLE32_1026", "MSG_CLE32_1027", "MSG_CLE32_1028", "MSG_CLE32_1029", "MSG_CLE32_1030", "MSG_CLE32_6052", "MSG_CLE32_6713", "MSG_CLE32_6714", "MSG_CLE32_6854", "MSG_CLE32_6855", "MSG_CLE32_6856", "MSG_CLE32_6857", "MSG_CLE32_840", "MSG_CLE32_841", "MSG_CLE32_842", "MSG_CLE32_843", "MSG_CLE32_844", "MSG_CLE32_845", "MSG_CLE32_846", "MSG_CLE32_847", "MSG_CLE32_848", "MSG_CLE32_849", "MSG_CLE33_0839", "MSG_CLE33_0859", "MSG_CLE33_0899", "MSG_CLE33_1025", "MSG_CLE33_1026", "MSG_CLE33_1027", "MSG_CLE33_1028", "MSG_CLE33_1029", "MSG_CLE33_1030", "MSG_CLE33_6052", "MSG_CLE33_6713", "MSG_CLE33_6714", "MSG_CLE33_6854", "MSG_CLE33_6855", "MSG_CLE33_6856", "MSG_CLE33_6857", "MSG_CLE33_840", "MSG_CLE33_841", "MSG_CLE33_842", "MSG_CLE33_843", "MSG_CLE33_844", "MSG_CLE33_845", "MSG_CLE33_846", "MSG_CLE33_847", "MSG_CLE33_848", "MSG_CLE33_849", "MSG_CLE67_34", "MSG_CLE68_34"};
	
	
	/**
	 * Empty, so it contributes no entries to the list that getRuntime builds from it.
	 */
	String [] restrictions = {
							};

	/**
	 * Returns a new runtime on each call; nothing from an earlier call is kept, since the toolbox
	 * is created locally.
	 */
	@Override
	public FoldingRuntime<AEFDRuntimeSystemState, AEFDTransition> getRuntime(URI 				uri, 
																					 Map<String, Object>	options) 
	{
		AEFDToolbox toolbox = new AEFDToolbox();
		try {
			// each line of the given file names a model file relative to its directory
			File file = new File (uri);
			// The directory that holds the list file, used as the base for every listed name.
			String path = file.getParent();
			// Try-with-resources closes the reader even when addFile throws. A read error while
			// the stream is consumed comes out of lines() as UncheckedIOException, which the
			// IOException handler does not catch.
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				// Every line, blank ones included, becomes one path. For example, a list at
				// /m/list.txt with the line a.aefd adds /m/a.aefd. Files are added in the order
				// they appear in the list.
				br.lines().map(f -> path + "/" + f).forEach(f -> toolbox.parser.addFile(f));
			}
		} catch (IOException e) {
			// A list file that can't be read fails the load, rather than yielding an empty model.
			throw new UncheckedIOException(e);
		}
		try {
			// Parsing runs only after all files are added, so it sees the whole set at once.
			toolbox.parser.parse();
		} catch (Exception e) 
		{
			// The stack trace is printed and loading carries on with the toolbox as parse left it.
			e.printStackTrace();
		}
		
		List<String> rest =  new LinkedList<String>(Arrays.asList(restrictions));
		
		rest.addAll(Arrays.asList(initPhaseEvents));
		
		rest = new LinkedList<String>();
		
		// The three model changes run only when finalizeModel returns true; otherwise the model
		// goes to the runtime as finalization left it.
		if (toolbox.finalizeModel(rest)) 
		{
			// Trimming runs before the events are moved, so moveEventToInitPhase works on the
			// trimmed model.
			toolbox.trimModel();
			toolbox.moveEventToInitPhase(Arrays.asList(initPhaseEvents));
			// Execution order is added last, after trimming and the init-phase move have settled
			// the model's events.
			toolbox.model.addDeclarationBasedExecutionOrder();
		}
		
		AEFDRuntime runtime = new AEFDRuntime();
		
		// The model is loaded only after every toolbox change above, so the runtime sees the final
		// model.
		runtime.loadModel(toolbox.model);
		// Logs are printed once the model is in the runtime, before the folding wrapper is built.
		toolbox.handles.printLogs();
		// The predicate is true for configurations that are not stable. The factory builds a
		// BFSExplorer over whatever transition relation it is given, with a fresh
		// SimpleStateSpaceManager built with false on each call.
		FoldingRuntime<AEFDRuntimeSystemState, AEFDTransition>  foldingRuntime =
				new FoldingRuntime<>(
						runtime,
						c -> c.isStableState() == false, 
						transitionRelation -> new BFSExplorer<>(transitionRelation, 
								new SimpleStateSpaceManager<>(false)));
		return foldingRuntime;
	}

}
