---- MODULE Clock ----
EXTENDS Naturals
VARIABLE hour
Init == hour = 1
Next == hour' = IF hour = 3 THEN 1 ELSE hour + 1
====
