/*
 * Declares the callbacks a ParseTreeWalker makes while walking a DCOParser tree: one enter and one
 * exit method per node type, alongside the terminal, error-node and every-rule hooks from
 * ParseTreeListener. A direct implementer must supply every method. DCOBaseListener supplies empty
 * bodies so a subclass can override a subset.
 */
package fr.velmenia.dco.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link DCOParser}.
 */
public interface DCOListener extends ParseTreeListener {

    /**
     * Each enter method runs before the node's subtree is walked and each exit method after it, so
     * a pair brackets exactly the callbacks coming from that subtree.
     */
    void enterModelDecl(DCOParser.ModelDeclContext ctx);

    void exitModelDecl(DCOParser.ModelDeclContext ctx);

    void enterAutomateDecl(DCOParser.AutomateDeclContext ctx);
    void exitAutomateDecl(DCOParser.AutomateDeclContext ctx);

    void enterAutomateHeader(DCOParser.AutomateHeaderContext ctx);
    void exitAutomateHeader(DCOParser.AutomateHeaderContext ctx);

    void enterTransitionDecl(DCOParser.TransitionDeclContext ctx);
    void exitTransitionDecl(DCOParser.TransitionDeclContext ctx);

    void enterEventDecl(DCOParser.EventDeclContext ctx);
    void exitEventDecl(DCOParser.EventDeclContext ctx);

    void enterConditionDecl(DCOParser.ConditionDeclContext ctx);
    void exitConditionDecl(DCOParser.ConditionDeclContext ctx);

    /**
     * Unlike AEFDListener, which has an ActionDecl pair, this interface takes actions through an
     * ActionList node. It also adds automate, alarme and functional entity nodes of its own.
     */
    void enterActionList(DCOParser.ActionListContext ctx);
    void exitActionList(DCOParser.ActionListContext ctx);

    void enterAlarmeDecl(DCOParser.AlarmeDeclContext ctx);
    void exitAlarmeDecl(DCOParser.AlarmeDeclContext ctx);

    /**
     * Giving each expression form its own context subtype means the compiler ensures each handler
     * receives only its own kind of node, with no casts.
     */
    void enterBexpEmpty(DCOParser.BexpEmptyContext ctx);
    void exitBexpEmpty(DCOParser.BexpEmptyContext ctx);

    void enterBexpNot(DCOParser.BexpNotContext ctx);
    void exitBexpNot(DCOParser.BexpNotContext ctx);

    void enterBexpFalse(DCOParser.BexpFalseContext ctx);
    void exitBexpFalse(DCOParser.BexpFalseContext ctx);

    void enterBexpIdentifier(DCOParser.BexpIdentifierContext ctx);
    void exitBexpIdentifier(DCOParser.BexpIdentifierContext ctx);

    void enterBexpAnd(DCOParser.BexpAndContext ctx);
    void exitBexpAnd(DCOParser.BexpAndContext ctx);

    void enterBexpTrue(DCOParser.BexpTrueContext ctx);
    void exitBexpTrue(DCOParser.BexpTrueContext ctx);

    void enterBexpParenthesis(DCOParser.BexpParenthesisContext ctx);
    void exitBexpParenthesis(DCOParser.BexpParenthesisContext ctx);

    void enterBexpOr(DCOParser.BexpOrContext ctx);
    void exitBexpOr(DCOParser.BexpOrContext ctx);

    /**
     * A direct implementer must provide both entity forms, or compilation fails. Extending
     * DCOBaseListener avoids this.
     */
    void enterFunctionalEntityWithoutParameter(DCOParser.FunctionalEntityWithoutParameterContext ctx);
    void exitFunctionalEntityWithoutParameter(DCOParser.FunctionalEntityWithoutParameterContext ctx);

    void enterFunctionalEntityWithParameter(DCOParser.FunctionalEntityWithParameterContext ctx);
    void exitFunctionalEntityWithParameter(DCOParser.FunctionalEntityWithParameterContext ctx);


}
