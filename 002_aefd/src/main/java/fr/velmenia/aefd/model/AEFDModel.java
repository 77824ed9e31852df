package fr.velmenia.aefd.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The transitions of all model files, in declaration order, and the events that the environment
 * does not trigger.
 */
public class AEFDModel
{
	public final List<AEFDTransition> transitions = new ArrayList<>();
	/** Pending, in this order, in the initial configuration. */
	public final List<String> initPhaseEvents = new ArrayList<>();
	public final Set<String> restrictedEvents = new HashSet<>();
	/** Null until an order is added: then only the first enabled transition of an event fires. */
	public List<AEFDTransition> executionOrder;

	public void addDeclarationBasedExecutionOrder()
	{
		executionOrder = new ArrayList<>(transitions);
	}

	public boolean isEmitted(String event)
	{
		return transitions.stream().anyMatch(t -> t.actions.stream().anyMatch(a -> a[0].equals("emit") && a[1].equals(event)));
	}
}
