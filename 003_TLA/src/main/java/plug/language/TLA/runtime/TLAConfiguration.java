package plug.language.TLA.runtime;

import tlc2.tool.TLCState;

/**
 * One TLC state; configurations are equal when their states have the same fingerprint.
 */
public class TLAConfiguration {

    public TLCState state;

    public TLCState getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TLAConfiguration && state.fingerPrint() == ((TLAConfiguration) other).state.fingerPrint();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(state.fingerPrint());
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
