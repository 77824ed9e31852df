/*
 * Provides a no-op body for every DCOListener callback and for the ParseTreeListener hooks, so a
 * subclass can override only the events it needs. A ParseTreeWalker drives it. For each rule node,
 * the walker calls enterEveryRule, then the node's own enter method, then walks its children, then
 * calls the node's own exit method and exitEveryRule. Token leaves go to visitTerminal and
 * recovery nodes go to visitErrorNode.
 */
package fr.velmenia.dco.antlr;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link DCOListener},
 * which can be extended to create a listener which only needs to handle a subset
 * of the available methods.
 */
public class DCOBaseListener implements DCOListener {


    /**
     * Every body is empty. A node whose method is not overridden is passed over without effect,
     * but the walker still descends into its children.
     */
    @Override public void enterModelDecl(DCOParser.ModelDeclContext ctx) { }

    @Override public void exitModelDecl(DCOParser.ModelDeclContext ctx) { }

    /**
     * A subclass that collects data per automate declaration can open a record here and close it
     * in exitAutomateDecl, since every callback in between comes from nodes beneath that
     * declaration.
     */
    @Override public void enterAutomateDecl(DCOParser.AutomateDeclContext ctx) { }

    @Override public void exitAutomateDecl(DCOParser.AutomateDeclContext ctx) { }

    @Override public void enterAutomateHeader(DCOParser.AutomateHeaderContext ctx) { }

    @Override public void exitAutomateHeader(DCOParser.AutomateHeaderContext ctx) { }

    @Override public void enterTransitionDecl(DCOParser.TransitionDeclContext ctx) { }

    @Override public void exitTransitionDecl(DCOParser.TransitionDeclContext ctx) { }

    @Override public void enterEventDecl(DCOParser.EventDeclContext ctx) { }

    @Override public void exitEventDecl(DCOParser.EventDeclContext ctx) { }

    @Override public void enterConditionDecl(DCOParser.ConditionDeclContext ctx) { }

    @Override public void exitConditionDecl(DCOParser.ConditionDeclContext ctx) { }

    @Override public void enterActionList(DCOParser.ActionListContext ctx) { }

    @Override public void exitActionList(DCOParser.ActionListContext ctx) { }

    @Override public void enterAlarmeDecl(DCOParser.AlarmeDeclContext ctx) { }

    @Override public void exitAlarmeDecl(DCOParser.AlarmeDeclContext ctx) { }

    /**
     * For an And or Or node, its operand subtrees are walked fully between its enter and exit
     * calls. A subclass that evaluates expressions can therefore combine operand results in
     * exitBexpAnd or exitBexpOr.
     */
    @Override public void enterBexpEmpty(DCOParser.BexpEmptyContext ctx) { }

    @Override public void exitBexpEmpty(DCOParser.BexpEmptyContext ctx) { }

    @Override public void enterBexpNot(DCOParser.BexpNotContext ctx) { }

    @Override public void exitBexpNot(DCOParser.BexpNotContext ctx) { }

    @Override public void enterBexpFalse(DCOParser.BexpFalseContext ctx) { }

    @Override public void exitBexpFalse(DCOParser.BexpFalseContext ctx) { }

    @Override public void enterBexpIdentifier(DCOParser.BexpIdentifierContext ctx) { }

    @Override public void exitBexpIdentifier(DCOParser.BexpIdentifierContext ctx) { }

    @Override public void enterBexpAnd(DCOParser.BexpAndContext ctx) { }

    @Override public void exitBexpAnd(DCOParser.BexpAndContext ctx) { }

    @Override public void enterBexpTrue(DCOParser.BexpTrueContext ctx) { }

    @Override public void exitBexpTrue(DCOParser.BexpTrueContext ctx) { }

    @Override public void enterBexpParenthesis(DCOParser.BexpParenthesisContext ctx) { }

    @Override public void exitBexpParenthesis(DCOParser.BexpParenthesisContext ctx) { }

    @Override public void enterBexpOr(DCOParser.BexpOrContext ctx) { }

    @Override public void exitBexpOr(DCOParser.BexpOrContext ctx) { }

    /**
     * The two functional entity forms arrive through separate methods, so code that handles both
     * must override each pair.
     */
    @Override public void enterFunctionalEntityWithoutParameter(DCOParser.FunctionalEntityWithoutParameterContext ctx) { }

    @Override public void exitFunctionalEntityWithoutParameter(DCOParser.FunctionalEntityWithoutParameterContext ctx) { }

    @Override public void enterFunctionalEntityWithParameter(DCOParser.FunctionalEntityWithParameterContext ctx) { }

    @Override public void exitFunctionalEntityWithParameter(DCOParser.FunctionalEntityWithParameterContext ctx) { }

    /**
     * Brackets the specific methods of every rule node: enterEveryRule runs before the node's own
     * enter call, and exitEveryRule runs after its own exit call.
     */
    @Override public void enterEveryRule(ParserRuleContext ctx) { }

    @Override public void exitEveryRule(ParserRuleContext ctx) { }

    @Override public void visitTerminal(TerminalNode node) { }

    /**
     * Reached for nodes the parser inserted while recovering from a syntax error. Leaving it empty
     * means a walk over malformed input finishes without any signal.
     */
    @Override public void visitErrorNode(ErrorNode node) { }

}
