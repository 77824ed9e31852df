---- MODULE Counter ----
EXTENDS Naturals
CONSTANT Max
ASSUME Max \in Nat
VARIABLES r, s, x
Init == x = 0 /\ r = [a |-> 0, b |-> "hi"] /\ s = {}
Inc == x < Max /\ x' = x + 1 /\ r' = [r EXCEPT !.a = x + 1] /\ s' = s \cup {x}
Reset == x = Max /\ x' = 0 /\ UNCHANGED <<r, s>>
Next == Inc \/ Reset
Big == x > 1
====
