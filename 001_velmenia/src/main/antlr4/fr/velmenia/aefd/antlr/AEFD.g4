// A model: named transitions, each on an event, when a condition, doing actions.
grammar AEFD;

modelDecl      : 'model' ID ';' transitionDecl* EOF ;
transitionDecl : 'transition' ID eventDecl conditionDecl actionDecl ';' ;
eventDecl      : 'on' ID ;
// "when ()" always holds
conditionDecl  : 'when' bexp ;
actionDecl     : 'do' ('set' | 'reset' | 'emit') ID (',' ('set' | 'reset' | 'emit') ID)* ;

bexp : 'not' bexp         #BexpNot
     | bexp 'and' bexp    #BexpAnd
     | bexp 'or' bexp     #BexpOr
     | '(' bexp ')'       #BexpParenthesis
     | '(' ')'            #BexpEmptyParenthesis
     | 'true'             #BexpTrue
     | 'false'            #BexpFalse
     | ID                 #BexpIdentifier
     ;

ID      : [A-Za-z_][A-Za-z0-9_]* ;
WS      : [ \t\r\n]+ -> skip ;
COMMENT : '//' ~[\r\n]* -> skip ;
