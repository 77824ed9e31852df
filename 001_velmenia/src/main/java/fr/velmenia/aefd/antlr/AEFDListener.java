/*
 * Declares the callbacks a ParseTreeWalker makes while walking an AEFDParser tree: one enter and
 * one exit method per node type. These are added to the terminal, error-node and every-rule hooks
 * inherited from ParseTreeListener. A direct implementer must supply all of them, while extending
 * AEFDBaseListener lets a class override only some.
 */
package fr.velmenia.aefd.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface AEFDListener extends ParseTreeListener {

    /**
     * Each method gets the context node just reached. The tree is already fully built, so an enter
     * method can read the node's children before their own callbacks run.
     */
    void enterModelDecl(AEFDParser.ModelDeclContext ctx);
    void exitModelDecl(AEFDParser.ModelDeclContext ctx);
    void enterTransitionDecl(AEFDParser.TransitionDeclContext ctx);
    void exitTransitionDecl(AEFDParser.TransitionDeclContext ctx);
    void enterEventDecl(AEFDParser.EventDeclContext ctx);
    void exitEventDecl(AEFDParser.EventDeclContext ctx);
    void enterConditionDecl(AEFDParser.ConditionDeclContext ctx);
    void exitConditionDecl(AEFDParser.ConditionDeclContext ctx);
    void enterActionDecl(AEFDParser.ActionDeclContext ctx);
    void exitActionDecl(AEFDParser.ActionDeclContext ctx);
    /**
     * Each Bexp pair covers one form of boolean expression, and the method called for a node is
     * the one whose parameter type matches that node's context class.
     */
    void enterBexpNot(AEFDParser.BexpNotContext ctx);
    void exitBexpNot(AEFDParser.BexpNotContext ctx);
    void enterBexpFalse(AEFDParser.BexpFalseContext ctx);
    void exitBexpFalse(AEFDParser.BexpFalseContext ctx);
    void enterBexpIdentifier(AEFDParser.BexpIdentifierContext ctx);
    void exitBexpIdentifier(AEFDParser.BexpIdentifierContext ctx);
    void enterBexpAnd(AEFDParser.BexpAndContext ctx);
    void exitBexpAnd(AEFDParser.BexpAndContext ctx);
    void enterBexpTrue(AEFDParser.BexpTrueContext ctx);
    void exitBexpTrue(AEFDParser.BexpTrueContext ctx);
    void enterBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext ctx);
    void exitBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext ctx);
    void enterBexpParenthesis(AEFDParser.BexpParenthesisContext ctx);
    void exitBexpParenthesis(AEFDParser.BexpParenthesisContext ctx);
    void enterBexpOr(AEFDParser.BexpOrContext ctx);
    void exitBexpOr(AEFDParser.BexpOrContext ctx);

}
