package fr.velmenia.aefd.runtime;

import java.util.LinkedList;
import java.util.Objects;
import java.util.TreeSet;

/**
 * The variables that are true and the queue of events still to be handled.
 */
public class AEFDRuntimeSystemState
{
	public final TreeSet<String> variables;
	public final LinkedList<String> pending;

	public AEFDRuntimeSystemState(TreeSet<String> variables, LinkedList<String> pending)
	{
		this.variables = variables;
		this.pending = pending;
	}

	/** A state with no pending event waits for the environment. */
	public boolean isStableState()
	{
		return pending.isEmpty();
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof AEFDRuntimeSystemState
				&& variables.equals(((AEFDRuntimeSystemState) other).variables)
				&& pending.equals(((AEFDRuntimeSystemState) other).pending);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(variables, pending);
	}

	@Override
	public String toString()
	{
		return variables + " pending " + pending;
	}
}
