package plug.core;

import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the host's language loader type: turns a model file into a runtime.
 */
public interface ILanguageLoader<T> {
    T getRuntime(URI uri, Map<String, Object> options);
}
