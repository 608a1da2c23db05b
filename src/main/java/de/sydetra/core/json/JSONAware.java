package de.sydetra.core.json;

/**
 * Beans that support customized output of JSON text shall implement this
 * interface.
 * </p>
 *
 * @see JSONObject
 * @see JSONArray
 */
public interface JSONAware {

    /**
     * @return JSON text, or "null" if nothing should be output.
     */
    String toJSONString();
}
