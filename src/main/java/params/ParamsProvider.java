/*
 * Declares a source of string key-value parameters chosen per URL.
 */
package params;

import java.util.Map;

public interface ParamsProvider {

    Map<String, String> getParams(String url);

}
