/*
 * Drives an AEFD model as a transition relation over states made of true variables and a queue of
 * pending events. loadModel must be called first: it stores the model and works out the events the
 * environment may inject. The initial state starts with the init-phase events queued. A stable
 * state offers the enabled transitions of every environment event, and an unstable one offers only
 * those of the event at the head of the queue. Firing copies the source, consumes the head event
 * if there is one, applies the actions in order and then drops head events that nothing accepts.
 */
package fr.velmenia.aefd.runtime;

import fr.velmenia.aefd.model.AEFDModel;
import fr.velmenia.aefd.model.AEFDTransition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import plug.core.IFiredTransition;
import plug.core.ITransitionRelation;
import plug.statespace.transitions.FiredTransition;

/**
 * A stable state takes an event from the environment; an unstable one handles its first pending
 * event.
 */
public class AEFDRuntime implements ITransitionRelation<AEFDRuntimeSystemState, AEFDTransition>
{
	AEFDModel model;
	/** Events that no action emits, neither restricted nor in the init phase. */
	final Set<String> environmentEvents = new LinkedHashSet<>();

	public void loadModel(AEFDModel model)
	{
		this.model = model;
		for (AEFDTransition transition : model.transitions)
		{
			// An event counts as an environment event only if no action emits it and it is neither
			// restricted nor queued by the init phase. The LinkedHashSet keeps one entry per event
			// in order of first appearance, even when several transitions share it.
			if (!model.isEmitted(transition.event) && !model.restrictedEvents.contains(transition.event)
					&& !model.initPhaseEvents.contains(transition.event))
			{
				environmentEvents.add(transition.event);
			}
		}
	}

	@Override
	public Set<AEFDRuntimeSystemState> initialConfigurations()
	{
		AEFDRuntimeSystemState initial = new AEFDRuntimeSystemState(new TreeSet<>(), new LinkedList<>(model.initPhaseEvents));
		// Dropping here as well means the initial queue never starts with an event that no
		// transition accepts.
		dropUnacceptedEvents(initial);
		return Collections.singleton(initial);
	}

	@Override
	public List<AEFDTransition> fireableTransitionsFrom(AEFDRuntimeSystemState state)
	{
		// In an unstable state pending is not empty, so peek gives a real event, which List.of
		// needs because it rejects null.
		Collection<String> events = state.isStableState() ? environmentEvents : List.of(state.pending.peek());
		List<AEFDTransition> fireables = new ArrayList<>();
		for (String event : events)
		{
			fireables.addAll(enabled(state, event));
		}
		return fireables;
	}

	@Override
	public IFiredTransition<AEFDRuntimeSystemState, ?> fireOneTransition(AEFDRuntimeSystemState source, AEFDTransition transition)
	{
		// Copying keeps the source unchanged, because states are compared by value and the source
		// may be fired again with another transition.
		AEFDRuntimeSystemState target = new AEFDRuntimeSystemState(new TreeSet<>(source.variables), new LinkedList<>(source.pending));
		if (!source.isStableState())
		{
			// A stable state was fired by an environment event, which is never queued, so there is
			// nothing to consume.
			target.pending.remove();
		}
		for (String[] action : transition.actions)
		{
			switch (action[0])
			{
				case "set": target.variables.add(action[1]); break;
				case "reset": target.variables.remove(action[1]); break;
				// Any kind other than set or reset is handled as emit, which appends its event to
				// the tail of the queue.
				default: target.pending.add(action[1]);
			}
		}
		// For example, if a fires on A with "emit X, set V" and X's only transition has the
		// condition false, X is dropped and the target is [V] pending [].
		dropUnacceptedEvents(target);
		return new FiredTransition<>(source, Collections.singletonList(target), transition);
	}

	/** The transitions on the event whose condition holds; with an execution order, its first one only. */
	List<AEFDTransition> enabled(AEFDRuntimeSystemState state, String event)
	{
		List<AEFDTransition> enabled = new ArrayList<>();
		// Without an order, every matching transition is kept, in declaration order. With one, the
		// loop stops at the first match in the order's sequence.
		for (AEFDTransition transition : model.executionOrder == null ? model.transitions : model.executionOrder)
		{
			if (transition.event.equals(event) && transition.condition.test(state.variables))
			{
				enabled.add(transition);
				if (model.executionOrder != null)
				{
					break;
				}
			}
		}
		return enabled;
	}

	/** An event that no transition accepts at the head of the queue is lost. */
	void dropUnacceptedEvents(AEFDRuntimeSystemState state)
	{
		// Each check uses the state's current variables. The loop stops at the first accepted
		// event, so later events stay queued even if nothing accepts them now.
		while (!state.pending.isEmpty() && enabled(state, state.pending.peek()).isEmpty())
		{
			state.pending.remove();
		}
	}
}
