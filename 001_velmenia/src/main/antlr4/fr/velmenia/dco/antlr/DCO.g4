// Automata of states with alarms; events and actions are functional entities, with or without
// one parameter.
grammar DCO;

modelDecl      : automateDecl* EOF ;
automateDecl   : automateHeader transitionDecl* alarmeDecl* 'end' ;
automateHeader : 'automate' ID 'initial' ID ';' ;
transitionDecl : 'transition' ID '->' ID eventDecl conditionDecl actionList ';' ;
eventDecl      : 'on' functionalEntity ;
conditionDecl  : 'when' bexp ;
actionList     : 'do' functionalEntity (',' functionalEntity)* ;
alarmeDecl     : 'alarme' ID conditionDecl ';' ;

// an empty condition ("when ;" or "when ()") is BexpEmpty
bexp : 'not' bexp         #BexpNot
     | bexp 'and' bexp    #BexpAnd
     | bexp 'or' bexp     #BexpOr
     | '(' bexp ')'       #BexpParenthesis
     | 'true'             #BexpTrue
     | 'false'            #BexpFalse
     | ID                 #BexpIdentifier
     |                    #BexpEmpty
     ;

functionalEntity : ID             #FunctionalEntityWithoutParameter
                 | ID '(' ID ')'  #FunctionalEntityWithParameter
                 ;

ID      : [A-Za-z_][A-Za-z0-9_]* ;
WS      : [ \t\r\n]+ -> skip ;
COMMENT : '//' ~[\r\n]* -> skip ;
