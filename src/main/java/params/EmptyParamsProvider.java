/*
 * Supplies no parameters: every URL gets a new, empty, modifiable map.
 */
package params;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsProvider implements ParamsProvider {
    @Override
    public Map<String, String> getParams(String url) {
        return new HashMap<>();
    }
}
