/*
 * Checks that the AEFD and DCO parsers build trees whose walk calls listener methods in the
 * expected order, and that a syntax error reaches a custom error listener with its position. Each
 * test records labels in the shared seen list and then compares the joined text with one expected
 * string. JUnit 4 makes a new instance for each test method, so seen starts empty in every test.
 * The input texts are chosen so that together they use every kind of condition: not, and, or,
 * parentheses, empty parentheses, true, false and identifiers.
 */
package fr.velmenia;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Test;

import fr.velmenia.aefd.antlr.AEFDBaseListener;
import fr.velmenia.aefd.antlr.AEFDLexer;
import fr.velmenia.aefd.antlr.AEFDParser;
import fr.velmenia.dco.antlr.DCOBaseListener;
import fr.velmenia.dco.antlr.DCOLexer;
import fr.velmenia.dco.antlr.DCOParser;

public class ListenerWalkTest {

    /**
     * Each test records into this list, so its contents depend only on the current test.
     */
    final List<String> seen = new ArrayList<>();

    /**
     * Chains lexer, token stream and parser over the text and leaves the start rule to the caller.
     * The parser keeps ANTLR's default console error listener unless a test replaces it.
     */
    static AEFDParser aefd(String text) {
        return new AEFDParser(new CommonTokenStream(new AEFDLexer(CharStreams.fromString(text))));
    }

    @Test
    public void aefdListenerSeesEveryConstructInWalkOrder() {
        // The first line ends in a line comment, and the expected string has no label for it, so
        // the comment must leave no trace in the tree.
        String text = "model M; // comment\n"
                + "transition t1 on E when not (a and b) or true do set x, reset y, emit F;\n"
                + "transition t2 on F when () do emit E;\n"
                + "transition t3 on G when false do set z;\n";
        // The walker calls enter before a node's children and exit after them. So "not (a and b)
        // or true" gives "or( a b and (.) not true )": or is entered first, then a and b are
        // exited, then and, the parenthesis and not, then true, and finally or is exited.
        ParseTreeWalker.DEFAULT.walk(new AEFDBaseListener() {
            // ID() returns a terminal node, and concatenating it gives its token text, here M.
            @Override public void enterModelDecl(AEFDParser.ModelDeclContext c) { seen.add("model(" + c.ID()); }
            @Override public void exitModelDecl(AEFDParser.ModelDeclContext c) { seen.add(")"); }
            @Override public void enterTransitionDecl(AEFDParser.TransitionDeclContext c) { seen.add(c.ID() + "("); }
            @Override public void exitTransitionDecl(AEFDParser.TransitionDeclContext c) { seen.add(")"); }
            @Override public void exitEventDecl(AEFDParser.EventDeclContext c) { seen.add("on " + c.ID()); }
            @Override public void enterConditionDecl(AEFDParser.ConditionDeclContext c) { seen.add("when"); }
            // getText joins the tokens of the subtree without whitespace, which is why the
            // expected text reads "dosetx,resety,emitF".
            @Override public void exitActionDecl(AEFDParser.ActionDeclContext c) { seen.add(c.getText()); }
            @Override public void enterBexpOr(AEFDParser.BexpOrContext c) { seen.add("or("); }
            @Override public void exitBexpOr(AEFDParser.BexpOrContext c) { seen.add(")"); }
            @Override public void exitBexpAnd(AEFDParser.BexpAndContext c) { seen.add("and"); }
            @Override public void exitBexpNot(AEFDParser.BexpNotContext c) { seen.add("not"); }
            @Override public void exitBexpParenthesis(AEFDParser.BexpParenthesisContext c) { seen.add("(.)"); }
            @Override public void exitBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext c) { seen.add("()"); }
            @Override public void exitBexpTrue(AEFDParser.BexpTrueContext c) { seen.add("true"); }
            @Override public void exitBexpFalse(AEFDParser.BexpFalseContext c) { seen.add("false"); }
            @Override public void exitBexpIdentifier(AEFDParser.BexpIdentifierContext c) { seen.add(c.getText()); }
        }, aefd(text).modelDecl());
        assertEquals("model(M t1( on E when or( a b and (.) not true ) dosetx,resety,emitF ) "
                + "t2( on F when () doemitE ) t3( on G when false dosetz ) )", String.join(" ", seen));
    }

    @Test
    public void dcoListenerSeesEveryConstructInWalkOrder() {
        // Covers a header with an initial state, events and actions with and without a parameter,
        // an alarme with a condition and one whose condition is empty.
        String text = "automate A initial s0;\n"
                + "transition s0 -> s1 on open(door) when not (a and b) or true do ring, log(x);\n"
                + "transition s1 -> s0 on close when () do reset;\n"
                + "alarme al when false or c;\n"
                + "alarme quiet when ;\n"
                + "end\n";
        DCOParser parser = new DCOParser(new CommonTokenStream(new DCOLexer(CharStreams.fromString(text))));
        ParseTreeWalker.DEFAULT.walk(new DCOBaseListener() {
            @Override public void enterModelDecl(DCOParser.ModelDeclContext c) { seen.add("model("); }
            @Override public void exitModelDecl(DCOParser.ModelDeclContext c) { seen.add(")"); }
            @Override public void enterAutomateDecl(DCOParser.AutomateDeclContext c) { seen.add("automate("); }
            @Override public void exitAutomateDecl(DCOParser.AutomateDeclContext c) { seen.add(")"); }
            // ID(0) and ID(1) are the first and second identifier tokens of the header, here A and
            // s0.
            @Override public void exitAutomateHeader(DCOParser.AutomateHeaderContext c) { seen.add(c.ID(0) + " at " + c.ID(1)); }
            @Override public void enterTransitionDecl(DCOParser.TransitionDeclContext c) { seen.add(c.ID(0) + "->" + c.ID(1) + "("); }
            @Override public void exitTransitionDecl(DCOParser.TransitionDeclContext c) { seen.add(")"); }
            @Override public void enterEventDecl(DCOParser.EventDeclContext c) { seen.add("on"); }
            @Override public void enterConditionDecl(DCOParser.ConditionDeclContext c) { seen.add("when"); }
            @Override public void enterActionList(DCOParser.ActionListContext c) { seen.add("do"); }
            @Override public void enterAlarmeDecl(DCOParser.AlarmeDeclContext c) { seen.add("alarme " + c.ID()); }
            // An empty condition is its own node here. "when ;" gives "empty", and "when ()" gives
            // "empty (.)", a parenthesis around an empty expression, unlike AEFD, which has a
            // separate empty-parenthesis case.
            @Override public void exitBexpEmpty(DCOParser.BexpEmptyContext c) { seen.add("empty"); }
            @Override public void exitBexpNot(DCOParser.BexpNotContext c) { seen.add("not"); }
            @Override public void exitBexpAnd(DCOParser.BexpAndContext c) { seen.add("and"); }
            // Only the exit of or is recorded, so or comes after its operands ("a b and (.) not
            // true or"), unlike the AEFD test, which brackets it.
            @Override public void exitBexpOr(DCOParser.BexpOrContext c) { seen.add("or"); }
            @Override public void exitBexpParenthesis(DCOParser.BexpParenthesisContext c) { seen.add("(.)"); }
            @Override public void exitBexpTrue(DCOParser.BexpTrueContext c) { seen.add("true"); }
            @Override public void exitBexpFalse(DCOParser.BexpFalseContext c) { seen.add("false"); }
            @Override public void exitBexpIdentifier(DCOParser.BexpIdentifierContext c) { seen.add(c.getText()); }
            @Override public void exitFunctionalEntityWithoutParameter(DCOParser.FunctionalEntityWithoutParameterContext c) { seen.add(c.getText()); }
            // Gives open[door] for "open(door)" and log[x] for "log(x)".
            @Override public void exitFunctionalEntityWithParameter(DCOParser.FunctionalEntityWithParameterContext c) { seen.add(c.ID(0) + "[" + c.ID(1) + "]"); }
        }, parser.modelDecl());
        assertEquals("model( automate( A at s0 s0->s1( on open[door] when a b and (.) not true or do ring log[x] ) "
                + "s1->s0( on close when empty (.) do reset ) alarme al when false c or alarme quiet when empty ) )", String.join(" ", seen));
        // No syntax error means the whole input, including the closing "end", matched the grammar,
        // so the walk did not run over a recovered tree.
        assertEquals(0, parser.getNumberOfSyntaxErrors());
    }

    @Test
    public void transitionWithoutDoIsReportedToTheErrorListener() {
        // The transition has no do clause, and that is the error under test.
        AEFDParser parser = aefd("model M; transition t on E when true;");
        // Removing the default listener keeps the message off the console, so that only the
        // recording listener sees it.
        parser.removeErrorListeners();
        parser.addErrorListener(new BaseErrorListener() {
            @Override
            public void syntaxError(Recognizer<?, ?> r, Object symbol, int line, int column, String msg, RecognitionException e) {
                seen.add(line + ":" + column);
            }
        });
        parser.modelDecl();
        assertEquals("[1:36]", seen.toString());
    }
}
