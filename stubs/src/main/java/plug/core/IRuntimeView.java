package plug.core;

import java.util.List;

import plug.core.view.ConfigurationItem;

/**
 * Stand-in for the host's view of a runtime: configurations as trees, transitions as text.
 */
public interface IRuntimeView<C, F> {
    ITransitionRelation<C, F> getRuntime();

    List<ConfigurationItem> getConfigurationItems(C configuration);

    String getFireableTransitionDescription(F transition);
}
