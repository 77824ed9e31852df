/*
 * Builds one AEFD model from several files and logs the problems it meets along the way. Parser
 * reads the files in the order they were added, gives lexer and parser errors to Handles, and
 * walks only error-free trees with a fresh ModelBuilder, which appends transitions to the shared
 * model. After parsing, finalizeModel records the restricted events, but only if no file had an
 * error. trimModel reads those restrictions, so it is meant to run after finalizeModel.
 * moveEventToInitPhase queues events for the initial state.
 */
package fr.velmenia.aefd.toolbox;

import fr.velmenia.aefd.antlr.AEFDBaseListener;
import fr.velmenia.aefd.antlr.AEFDLexer;
import fr.velmenia.aefd.antlr.AEFDParser;
import fr.velmenia.aefd.model.AEFDModel;
import fr.velmenia.aefd.model.AEFDTransition;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * Parses model files into one model, logs what went wrong, and prepares the model for its runtime.
 */
public class AEFDToolbox
{
	public final AEFDModel model = new AEFDModel();
	public final Handles handles = new Handles();
	public final Parser parser = new Parser();

	/** Restricted events are no longer triggered by the environment; nothing changes after an error. */
	public boolean finalizeModel(List<String> restrictions)
	{
		// errors counts every error from every file, so one bad file blocks the restrictions for
		// the whole model, while the transitions read from the good files stay.
		if (handles.errors > 0)
		{
			return false;
		}
		model.restrictedEvents.addAll(restrictions);
		return true;
	}

	/** Removes the transitions whose event is restricted and emitted by no action. */
	public void trimModel()
	{
		model.transitions.removeIf(t -> {
			// The event must be both restricted and emitted by no action of any transition, since
			// otherwise it could still occur.
			boolean never = model.restrictedEvents.contains(t.event) && !model.isEmitted(t.event);
			if (never)
			{
				// One warning is logged for each transition removed, and warnings leave the error
				// count unchanged.
				handles.warning("transition " + t.name + " removed: its event " + t.event + " never occurs");
			}
			return never;
		});
	}

	/** Names that are the event of no transition are skipped. */
	public void moveEventToInitPhase(List<String> events)
	{
		for (String event : events)
		{
			// The order of the list becomes the order of the initial queue, and a name given twice
			// is queued twice.
			if (model.transitions.stream().anyMatch(t -> t.event.equals(event)))
			{
				model.initPhaseEvents.add(event);
			}
		}
	}

	public static class Handles
	{
		public final List<String> logs = new ArrayList<>();
		/**
		 * Only error() increments this counter, and finalizeModel reads it.
		 */
		int errors;

		void error(String message)
		{
			errors++;
			logs.add("error: " + message);
		}

		void warning(String message)
		{
			logs.add("warning: " + message);
		}

		public void printLogs()
		{
			logs.forEach(System.err::println);
		}
	}

	public class Parser
	{
		/**
		 * Because files are parsed in this order and transitions are appended, the declaration
		 * order runs across files.
		 */
		final List<String> files = new ArrayList<>();

		public void addFile(String path)
		{
			files.add(path);
		}

		/** A file that can't be read or has a syntax error adds nothing to the model. */
		public void parse()
		{
			for (String file : files)
			{
				AEFDLexer lexer;
				try
				{
					lexer = new AEFDLexer(CharStreams.fromFileName(file));
				}
				catch (IOException e)
				{
					handles.error("cannot read " + file + ": " + e);
					// An unreadable file is logged and skipped, and the remaining files are still
					// parsed.
					continue;
				}
				AEFDParser parser = new AEFDParser(new CommonTokenStream(lexer));
				// The same listener serves the lexer and the parser, so errors from both count
				// toward handles.errors.
				BaseErrorListener errorListener = new BaseErrorListener()
				{
					@Override
					public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int line, int column, String message, RecognitionException e)
					{
						handles.error(file + ":" + line + ": " + message);
					}
				};
				// Without the removals, ANTLR's default console listener would also print each
				// error.
				lexer.removeErrorListeners();
				lexer.addErrorListener(errorListener);
				parser.removeErrorListeners();
				parser.addErrorListener(errorListener);
				// Comparing with the count before this file means an earlier file's errors do not
				// stop this file from being built.
				int errorsBefore = handles.errors;
				ParseTree tree = parser.modelDecl();
				if (handles.errors == errorsBefore)
				{
					ParseTreeWalker.DEFAULT.walk(new ModelBuilder(), tree);
				}
			}
		}
	}

	/** Builds each condition bottom-up on a stack, and a transition once its parts are exited. */
	class ModelBuilder extends AEFDBaseListener
	{
		/**
		 * Each condition exit pushes one predicate, not replaces the top one, and and/or replace
		 * the top two with one. For "not (a and b) or true" the stack goes a, then a b, then a∧b,
		 * then ¬(a∧b), then ¬(a∧b) true, then ¬(a∧b)∨true, leaving exactly one predicate for the
		 * transition to pop.
		 */
		final Deque<Predicate<Set<String>>> conditions = new ArrayDeque<>();
		/**
		 * exitActionDecl runs before exitTransitionDecl because the action clause is a child of
		 * the transition. A new list is made for each clause, so transitions never share one.
		 */
		List<String[]> actions;

		@Override
		public void exitTransitionDecl(AEFDParser.TransitionDeclContext ctx)
		{
			model.transitions.add(new AEFDTransition(ctx.ID().getText(), ctx.eventDecl().ID().getText(), conditions.pop(), actions));
		}

		@Override
		public void exitActionDecl(AEFDParser.ActionDeclContext ctx)
		{
			actions = new ArrayList<>();
			// children: 'do' kind ID (',' kind ID)*
			for (int i = 1; i < ctx.getChildCount(); i += 3)
			{
				actions.add(new String[] {ctx.getChild(i).getText(), ctx.getChild(i + 1).getText()});
			}
		}

		@Override
		public void exitBexpNot(AEFDParser.BexpNotContext ctx)
		{
			conditions.push(conditions.pop().negate());
		}

		@Override
		public void exitBexpAnd(AEFDParser.BexpAndContext ctx)
		{
			// The right operand was pushed last, so it is popped first.
			Predicate<Set<String>> right = conditions.pop();
			conditions.push(conditions.pop().and(right));
		}

		@Override
		public void exitBexpOr(AEFDParser.BexpOrContext ctx)
		{
			Predicate<Set<String>> right = conditions.pop();
			conditions.push(conditions.pop().or(right));
		}

		@Override
		public void exitBexpTrue(AEFDParser.BexpTrueContext ctx)
		{
			conditions.push(variables -> true);
		}

		@Override
		public void exitBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext ctx)
		{
			// Empty parentheses are treated exactly like true.
			conditions.push(variables -> true);
		}

		@Override
		public void exitBexpFalse(AEFDParser.BexpFalseContext ctx)
		{
			conditions.push(variables -> false);
		}

		@Override
		public void exitBexpIdentifier(AEFDParser.BexpIdentifierContext ctx)
		{
			String variable = ctx.ID().getText();
			// The name is captured once, and the predicate tests whether that variable is among
			// the true ones.
			conditions.push(variables -> variables.contains(variable));
		}
	}
}
