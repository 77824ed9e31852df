package plug.core.view;

import java.util.List;

/**
 * Stand-in for the host's tree item that shows one part of a configuration.
 */
public class ConfigurationItem {
    private final String type;
    private final String name;
    private final List<ConfigurationItem> children;

    /** The third argument (an icon in the host) is not used here. */
    public ConfigurationItem(String type, String name, Object unused, List<ConfigurationItem> children) {
        this.type = type;
        this.name = name;
        this.children = children;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<ConfigurationItem> getChildren() {
        return children;
    }
}
