// Stand-in game session: starts the mod through the stand-in loader, connects a client to a server player
// holding a fishing rod and plays casts with the use key, printing what each cast gave and saving the HUD.
// Usage: Game [casts] [luck] [--idle]; --idle plays the last cast without touching the key.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.lantevex.client.MinigameState;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3468;

public final class Game {
    public static void main(String[] args) throws Exception {
        List<String> numbers = new ArrayList<>(List.of(args));
        boolean idleLast = numbers.remove("--idle");
        int casts = numbers.size() > 0 ? Integer.parseInt(numbers.get(0)) : 3;
        int luck = numbers.size() > 1 ? Integer.parseInt(numbers.get(1)) : 0;

        Fabric.start();
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world, "Angler");
        class_1799 rod = new class_1799(class_1802.field_8378);
        rod.luck = luck;
        player.hands[0] = rod;
        class_310 client = class_310.method_1551();
        client.connect(player);
        class_304 use = client.field_1690.field_1904;
        new File("target").mkdirs();

        for (int cast = 1; cast <= casts; cast++) {
            boolean idle = idleLast && cast == casts;
            use.pressed = true;
            client.tick();
            use.pressed = false;
            while (MinigameState.phase != MinigameState.Phase.RESULT) {
                world.tick();
                client.tick();
                class_332 hud = new class_332(427, 240);
                hud.method_25294(0, 0, 427, 240, 0xFF5C7A99); // the world behind the HUD
                client.render(hud);
                if (MinigameState.phase == MinigameState.Phase.PLAYING) {
                    use.pressed = !idle && MinigameState.fishY > MinigameState.zoneY + MinigameState.difficulty.zoneSize / 2;
                }
                if (MinigameState.ticks == 20 || MinigameState.phase == MinigameState.Phase.RESULT) {
                    File picture = new File("target", "hud-cast" + cast + "-" + MinigameState.phase + ".png");
                    ImageIO.write(hud.image, "png", picture);
                    System.out.println("  saved " + picture);
                }
            }
            System.out.printf("cast %d: difficulty %s, %s in %d ticks; rod damage %d, experience %d, used stat %d, fish caught %s%n",
                    cast, MinigameState.difficulty, MinigameState.perfect ? "perfect" : MinigameState.success ? "caught" : "escaped",
                    MinigameState.ticks, rod.damage, player.totalExperience,
                    player.stats.getOrDefault(class_3468.field_15372.method_14956(rod.method_7909()), 0),
                    player.inventory.stream().map(class_1799::method_7909).toList());
            use.pressed = false;
            while (MinigameState.phase != MinigameState.Phase.IDLE) {
                world.tick();
                client.tick();
            }
        }
    }
}
