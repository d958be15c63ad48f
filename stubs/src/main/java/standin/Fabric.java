// Stand-in for Fabric Loader's start: runs the mod's main, then client entrypoints named in fabric.mod.json
// and loads its assets/<id>/lang/en_us.json for the text stand-in. Its mixins are applied by standin.loader.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;

public final class Fabric {
    private static boolean started;

    public static synchronized void start() throws ReflectiveOperationException, IOException {
        if (started) {
            return;
        }
        started = true;
        JsonObject mod = read("fabric.mod.json");
        for (Map.Entry<String, JsonElement> entry : read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()) {
            class_2561.LANG.put(entry.getKey(), entry.getValue().getAsString());
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Each entrypoint here must be a plain class name, while Fabric Loader also takes objects
        // with an adapter and a value, and method or field references.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Fabric.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
