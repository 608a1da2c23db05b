package de.sydetra.core.json;

import java.io.IOException;
import java.io.Writer;

/**
 * Beans that support customized output of JSON text to a writer shall implement
 * this interface.
 * </p>
 *
 * @see JSONObject
 * @see JSONArray
 */
public interface JSONStreamAware {

    /**
     * write JSON string to out.
     *
     * @param out the writer
     * @throws IOException the exception
     */
    void writeJSONString(Writer out) throws IOException;
}
