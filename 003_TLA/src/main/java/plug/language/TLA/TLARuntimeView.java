/*
 * Turns a TLC state into a tree of configuration items for display, with one top-level item per
 * state variable built by dispatching on the kind of TLC value. Tuples, records, enumerated sets
 * and function values get child items for their elements, and scalars and unrecognised values
 * become leaf "entry" items labelled "name = value". A function value is shown as a record, tuple
 * or array according to the value class's non-public isRcd and isTuple methods, which are called
 * through reflection. getFireableTransitionDescription returns null for every transition.
 */
package plug.language.TLA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import plug.core.IRuntimeView;
import plug.core.view.ConfigurationItem;
import plug.language.TLA.runtime.TLAConfiguration;
import plug.language.TLA.runtime.TLATransitionRelation;
import plug.utils.Pair;

import tla2sany.semantic.OpDeclNode;

import tlc2.tool.Action;
import tlc2.tool.StateVec;
import tlc2.tool.TLCState;
import tlc2.value.BoolValue;
import tlc2.value.FcnRcdValue;
import tlc2.value.IntValue;
import tlc2.value.ModelValue;
import tlc2.value.RecordValue;
import tlc2.value.SetEnumValue;
import tlc2.value.StringValue;
import tlc2.value.TupleValue;
import tlc2.value.UndefValue;
import tlc2.value.Value;

import util.UniqueString;

public class TLARuntimeView implements IRuntimeView<TLAConfiguration, Pair<Action, StateVec>> {

    TLATransitionRelation runtime;

    public TLARuntimeView(TLATransitionRelation runtime) {
        this.runtime = runtime;
    }

    @Override
    public TLATransitionRelation getRuntime() {
        return runtime;
    }

    @Override
    public List<ConfigurationItem> getConfigurationItems(TLAConfiguration value) {
        List<ConfigurationItem> children = new ArrayList<>();
        // The variables come from TLC's static TLCState.vars, so the items follow that array's
        // order. Each value is looked up by the variable's name in this configuration's state.
        for (OpDeclNode variable : TLCState.vars) {
            children.add(getConfigurationItem(variable.getName(), value.getState().lookup(variable.getName())));
        }
        return children;
    }

    /**
     * With a null name only the value's text is returned. With name x, value 3 and separator " = "
     * the result is "x = 3".
     */
    String getSimpleName(UniqueString name, Value value, String separator) {
        return (name == null ? "" : name + separator) + value;
    }

    /**
     * Picks an overload at run time by instanceof, and each cast selects the narrower overload
     * below. The scalar branch and the final fallback build the same leaf item.
     */
    ConfigurationItem getConfigurationItem(UniqueString name, Value value) {
        if (value instanceof FcnRcdValue) {
            return getConfigurationItem(name, (FcnRcdValue) value);
        } else if (value instanceof SetEnumValue) {
            return getConfigurationItem(name, (SetEnumValue) value);
        } else if (value instanceof RecordValue) {
            return getConfigurationItem(name, (RecordValue) value);
        } else if (value instanceof TupleValue) {
            return getConfigurationItem(name, (TupleValue) value);
        } else if (value instanceof IntValue | value instanceof BoolValue | value instanceof StringValue | value instanceof UndefValue | value instanceof ModelValue) {
            return new ConfigurationItem("entry", getSimpleName(name, value, " = "), null, null);
        } else return new ConfigurationItem("entry", getSimpleName(name, value, " = "), null, null);
    }

    /**
     * Tuple elements have no names, so each child is labelled with its value alone.
     */
    ConfigurationItem getConfigurationItem(UniqueString name, TupleValue value) {
        List<ConfigurationItem> items = new ArrayList<>();
        for (int i = 0; i < value.elems.length; i++) {
            items.add(getConfigurationItem(null, value.elems[i]));
        }
        return new ConfigurationItem("tuple", getSimpleName(name, value, " = "), null, items);
    }

    /**
     * names and values are parallel arrays, so child i pairs names[i] with values[i].
     */
    ConfigurationItem getConfigurationItem(UniqueString name, RecordValue value) {
        List<ConfigurationItem> items = new ArrayList<>();
        for (int i = 0; i < value.names.length; i++) {
            items.add(getConfigurationItem(value.names[i], value.values[i]));
        }
        return new ConfigurationItem("record", getSimpleName(name, value, " = "), null, items);
    }

    ConfigurationItem getConfigurationItem(UniqueString name, SetEnumValue value) {
        // The elements are read only after normalization, so the children follow the set's
        // normalized form.
        if (!value.isNormalized()) {
            value.normalize();
        }
        List<ConfigurationItem> items = new ArrayList<>();
        for (int i = 0; i < value.elems.size(); i++) {
            items.add(getConfigurationItem(null, value.elems.elementAt(i)));
        }
        return new ConfigurationItem("setenum", getSimpleName(name, value, " = "), null, items);
    }

    ConfigurationItem getConfigurationItem(UniqueString name, FcnRcdValue value) {
        // A function with no values becomes a single leaf that shows an empty tuple.
        if (value.values.length == 0) {
            return new ConfigurationItem("entry", name + " = << >>", null, null);
        }
        Method isRcd = null; //reflexively use method because of its visibility
        Method isTuple = null;
        // Only methods declared directly on the value's runtime class are searched. If either
        // method is not found, the richer tree is skipped.
        for (Method method : value.getClass().getDeclaredMethods()) {
            if (method.getName().equals("isRcd")) {
                method.setAccessible(true);
                isRcd = method;
            }
            if (method.getName().equals("isTuple")) {
                method.setAccessible(true);
                isTuple = method;
            }
        }
        try {
            if (isRcd != null && isTuple != null) {
                List<ConfigurationItem> items = new ArrayList<>();
                // Record case: each domain entry is cast to StringValue and used as the field
                // name. Each child reads "field |-> value" and holds one nested item for that
                // value, named by the field.
                if ((boolean) isRcd.invoke(value)) {
                    for (int i = 0; i < value.values.length; i++) {
                        items.add(new ConfigurationItem("recordItem", ((StringValue) value.domain[i]).val + " |-> " + value.values[i], null, Collections.singletonList(getConfigurationItem(((StringValue) value.domain[i]).val, value.values[i]))));
                    }
                    return new ConfigurationItem("record", getSimpleName(name, value, " = "), null, items);
                } else if ((boolean) isTuple.invoke(value)) {
                    for (int i = 0; i < value.values.length; i++) {
                        items.add(new ConfigurationItem("tupleItem", value.values[i].toString(), null, Collections.singletonList(getConfigurationItem(null, value.values[i]))));
                    }
                    return new ConfigurationItem("tuple", getSimpleName(name, value, " = "), null, items);
                } else {
                    // Any other function is shown as an array of "key :> value" children. For
                    // example, domain 1 mapped to TRUE gives "1 :> TRUE".
                    for (int i = 0; i < value.values.length; i++) {
                        items.add(new ConfigurationItem("array", value.domain[i] + " :> " + value.values[i], null, Collections.singletonList(getConfigurationItem(null, value.values[i]))));
                    }
                    return new ConfigurationItem("array", getSimpleName(name, value, " = "), null, items);
                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached when either method was not found, or when invoking one of them threw an
        // exception.
        return getConfigurationItem(name, (Value) value); //could not create an enhanced config tree so we return a simple item
    }

    @Override
    public String getFireableTransitionDescription(Pair<Action, StateVec> transition) {
        return null;

        //TODO transplant action for a nice description
    }
}
