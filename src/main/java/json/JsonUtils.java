/*
 * Static wrappers that send every JSON conversion through one shared Gson with default settings,
 * parsing either text or an already parsed tree into a class or a generic type.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class JsonUtils {
    /**
     * A built Gson is thread-safe, so this one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
