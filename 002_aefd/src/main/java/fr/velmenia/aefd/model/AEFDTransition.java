package fr.velmenia.aefd.model;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A named transition: on its event, when its condition holds over the variables that are true, it
 * runs its actions in order.
 */
public class AEFDTransition
{
	public final String name;
	public final String event;
	public final Predicate<Set<String>> condition;
	/** Each action is its kind (set, reset or emit) followed by its identifier. */
	public final List<String[]> actions;

	public AEFDTransition(String name, String event, Predicate<Set<String>> condition, List<String[]> actions)
	{
		this.name = name;
		this.event = event;
		this.condition = condition;
		this.actions = actions;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
