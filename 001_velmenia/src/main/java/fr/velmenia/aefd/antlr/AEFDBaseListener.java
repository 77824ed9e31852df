/*
 * Provides a no-op body for every AEFDListener callback and for the four hooks from
 * ParseTreeListener, so a subclass can override only the events it needs. A ParseTreeWalker drives
 * it. On reaching a rule node, the walker calls enterEveryRule and then that node's own enter
 * method. It then walks the node's children, calls the node's own exit method, and finally calls
 * exitEveryRule.
 */
package fr.velmenia.aefd.antlr;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Holds no fields, so walking any tree with a plain instance of this class has no effect and the
 * walk always runs to the end.
 */
public class AEFDBaseListener implements AEFDListener{

    @Override
    public void enterModelDecl(AEFDParser.ModelDeclContext ctx) {

    }

    @Override
    public void exitModelDecl(AEFDParser.ModelDeclContext ctx) {

    }

    @Override
    public void enterTransitionDecl(AEFDParser.TransitionDeclContext ctx) {

    }

    @Override
    public void exitTransitionDecl(AEFDParser.TransitionDeclContext ctx) {

    }

    @Override
    public void enterEventDecl(AEFDParser.EventDeclContext ctx) {

    }

    @Override
    public void exitEventDecl(AEFDParser.EventDeclContext ctx) {

    }

    @Override
    public void enterConditionDecl(AEFDParser.ConditionDeclContext ctx) {

    }

    @Override
    public void exitConditionDecl(AEFDParser.ConditionDeclContext ctx) {

    }

    @Override
    public void enterActionDecl(AEFDParser.ActionDeclContext ctx) {

    }

    @Override
    public void exitActionDecl(AEFDParser.ActionDeclContext ctx) {

    }

    /**
     * The Bexp pairs each match one form of boolean expression. The walker goes depth first, so
     * the exit call for an inner operand always comes before the exit call of the expression that
     * holds it.
     */
    @Override
    public void enterBexpNot(AEFDParser.BexpNotContext ctx) {

    }

    @Override
    public void exitBexpNot(AEFDParser.BexpNotContext ctx) {

    }

    @Override
    public void enterBexpFalse(AEFDParser.BexpFalseContext ctx) {

    }

    @Override
    public void exitBexpFalse(AEFDParser.BexpFalseContext ctx) {

    }

    @Override
    public void enterBexpIdentifier(AEFDParser.BexpIdentifierContext ctx) {

    }

    @Override
    public void exitBexpIdentifier(AEFDParser.BexpIdentifierContext ctx) {

    }

    @Override
    public void enterBexpAnd(AEFDParser.BexpAndContext ctx) {

    }

    @Override
    public void exitBexpAnd(AEFDParser.BexpAndContext ctx) {

    }

    @Override
    public void enterBexpTrue(AEFDParser.BexpTrueContext ctx) {

    }

    @Override
    public void exitBexpTrue(AEFDParser.BexpTrueContext ctx) {

    }

    @Override
    public void enterBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext ctx) {

    }

    @Override
    public void exitBexpEmptyParenthesis(AEFDParser.BexpEmptyParenthesisContext ctx) {

    }

    @Override
    public void enterBexpParenthesis(AEFDParser.BexpParenthesisContext ctx) {

    }

    @Override
    public void exitBexpParenthesis(AEFDParser.BexpParenthesisContext ctx) {

    }

    @Override
    public void enterBexpOr(AEFDParser.BexpOrContext ctx) {

    }

    @Override
    public void exitBexpOr(AEFDParser.BexpOrContext ctx) {

    }

    /**
     * Runs for every rule node regardless of its kind, before the kind-specific enter method.
     * Overriding it lets a subclass trace or count all nodes without touching the specific
     * methods.
     */
    public void enterEveryRule(ParserRuleContext ctx) {

    }

    public void exitEveryRule(ParserRuleContext ctx) {

    }

    /**
     * Receives each token leaf of the tree, because tokens get no enter or exit pair of their own.
     */
    public void visitTerminal(TerminalNode node) {

    }

    /**
     * {@inheritDoc}
     *
     * <p>The default implementation does nothing.</p>
     */
    public void visitErrorNode(ErrorNode node) {

    }
}
