/*
 * Stand-in for the vendor's repackaged JSON library (copy.google.json, not served): Gson.
 */
package copy.google.json;

import com.google.gson.Gson;

public class JSON {
    public String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
