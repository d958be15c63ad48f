/*
 * Drives the fishing minigame end to end: a server world and player, a client connected to that
 * player, and casts ticked until a fish bites. Helpers tick the world alone or world and client
 * together, press the use key, and place the zone onto or away from the fish to end a game as a
 * win or a loss. The tests cover the bite handoff to the client, the server's timeout and manual
 * reel, which verdicts pay out, the swallowing of the use key, the HUD and disconnect cleanup. The
 * client and MinigameState outlive each test, so connect resets them before every one.
 */
package com.lantevex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.lantevex.client.MinigameState;
import com.lantevex.client.MinigameState.Phase;
import com.lantevex.network.MinigameResultPayload;
import com.lantevex.network.StartMinigamePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Fabric;

/** The mod as the stand-in loader starts it, on a server world with a connected client. */
class MinigameTest {
    /**
     * One client for the whole class, so connect must reset the game state, the use key and the
     * connection before each test.
     */
    private static final class_310 CLIENT = class_310.method_1551();
    private final class_3218 world = new class_3218();
    private final class_3222 player = new class_3222(world, "Angler");
    private final class_1799 rod = new class_1799(class_1802.field_8378);

    @BeforeEach
    void connect() throws Exception {
        Fabric.start();
        MinigameState.reset();
        press(false);
        // Index 0 is the main hand and 1 the off hand, the order the verdict test walks through.
        player.hands[0] = rod;
        CLIENT.connect(player);
    }

    private static void press(boolean use) {
        CLIENT.field_1690.field_1904.pressed = use;
    }

    /**
     * Each round ticks the server first and then the client; with client false the server runs on
     * while the client never plays.
     */
    private void ticks(int count, boolean client) {
        for (int i = 0; i < count; i++) {
            world.tick();
            if (client) {
                CLIENT.tick();
            }
        }
    }

    /** A bobber thrown by the server player, ticked until the fish bites. */
    private MinigameBobber cast() {
        // The cast to MinigameBobber holds only when the bobber class carries the mixin, as the
        // first test checks.
        MinigameBobber bobber = (MinigameBobber) new class_1536(player, world, 0);
        CLIENT.tick();
        // 700 ticks bounds the wait for the bite, and the assertion below fails the test if none
        // came.
        for (int i = 0; i < 700 && !bobber.lantevex$isActive(); i++) {
            world.tick();
        }
        assertTrue(bobber.lantevex$isActive());
        return bobber;
    }

    /** Casts with the use key and stops on the server tick that starts the minigame. */
    private void startPlaying() {
        // The key is down only for the first client tick, so the rod is used once to cast and
        // later ticks run with it released.
        press(true);
        for (int i = 0; i < 700 && MinigameState.phase != Phase.PLAYING; i++) {
            CLIENT.tick();
            press(false);
            world.tick();
        }
        assertEquals(Phase.PLAYING, MinigameState.phase);
    }

    /** Plays on, holding the zone on the fish for a win or away from it for a loss. */
    private void playTo(boolean win) {
        while (MinigameState.phase == Phase.PLAYING) {
            // top is the highest zoneY that keeps the whole zone inside the 0 to 1 bar, since 1 -
            // top is the zone size.
            float top = 1 - MinigameState.difficulty.zoneSize;
            MinigameState.zoneVel = 0;
            // A win centres the zone on the fish, clamped to the bar: zone size 0.3 and fishY 0.9
            // give 0.75, clamped to 0.7. A loss parks the zone at the end away from the fish.
            MinigameState.zoneY = win ? class_3532.method_15363(MinigameState.fishY - (1 - top) / 2, 0, top)
                    : MinigameState.fishY > 0.5f ? 0 : top;
            ticks(1, true);
        }
    }

    private static class_332 render() {
        // The pixel positions the HUD test reads assume this 427 by 240 canvas.
        class_332 hud = new class_332(427, 240);
        CLIENT.render(hud);
        return hud;
    }

    @Test
    void loaderAppliesTheMixinsAndRunsTheEntrypoints() {
        assertInstanceOf(MinigameBobber.class, new class_1536(player, world, 0));
        // The start payload gets a client receiver and the result payload a server receiver, both
        // registered only through the mod's entrypoints.
        assertTrue(PayloadTypeRegistry.playS2C().receivers.containsKey(StartMinigamePayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().receivers.containsKey(MinigameResultPayload.ID));
    }

    @Test
    void biteStartsTheClientsGameAndFreezesTheBob() {
        MinigameBobber bobber = cast();
        assertEquals(Phase.PLAYING, MinigameState.phase);
        assertEquals(bobber.lantevex$getDifficulty(), MinigameState.difficulty.ordinal());
        ticks(41, false); // longer than any bite lasts unfrozen
        // reelIn gives 1, what the vanilla reel-in at the end of this test gives on a catch, so
        // the bite was still on after 41 ticks.
        assertEquals(1, bobber.lantevex$reelIn(rod));

        // Without the client's receiver the bite is vanilla: not frozen, and reeling in catches.
        var receiver = PayloadTypeRegistry.playS2C().receivers.remove(StartMinigamePayload.ID);
        MinigameState.reset();
        world.sounds.clear();
        new class_1536(player, world, 0);
        // With no receiver nothing else marks the bite, so the loop waits for the world's first
        // sound.
        for (int i = 0; i < 700 && world.sounds.isEmpty(); i++) {
            ticks(1, false);
        }
        // The receiver goes back before the assertions, so the registry is restored even when one
        // of them fails.
        PayloadTypeRegistry.playS2C().receivers.put(StartMinigamePayload.ID, receiver);
        assertEquals(Phase.IDLE, MinigameState.phase);
        assertEquals(1, player.field_7513.method_6957(rod));
    }

    @Test
    void timeoutFailsTheBobberAfter1200ActiveTicks() {
        cast();
        // The hook must outlast 1200 ticks after the bite and be gone on the very next one.
        ticks(1200, false);
        assertNotNull(player.field_7513);
        // Clearing first leaves only the sounds of the failing tick, which must be the splash
        // alone.
        world.sounds.clear();
        ticks(1, false);
        assertNull(player.field_7513);
        assertEquals(List.of(class_3417.field_14660), world.sounds);
    }

    @Test
    void manualReelWhileActiveFailsWithoutACatch() {
        MinigameBobber bobber = cast();
        // A reel-in while the game runs gives 0 and ends it: no fish and no hook.
        assertEquals(0, player.field_7513.method_6957(rod));
        assertFalse(bobber.lantevex$isActive());
        assertNull(player.field_7513);
        assertTrue(player.inventory.isEmpty());
    }

    @Test
    void verdictPaysOutOnlyForAPlausibleWinWithARod() {
        cast();
        // The send is delivered to the server's receiver before it returns, so the hook is checked
        // right after.
        ClientPlayNetworking.send(new MinigameResultPayload(false, false));
        assertNull(player.field_7513);
        cast();
        // A win claimed at once, before the difficulty's minWinTicks, is refused.
        ClientPlayNetworking.send(new MinigameResultPayload(true, true)); // too fast
        assertNull(player.field_7513);
        // Copies the off hand into the main hand, so neither hand holds the rod.
        player.hands[0] = player.hands[1];
        // Waits the minimum, so the missing rod is the only reason this win is refused.
        ticks(FishDifficulty.byId(cast().lantevex$getDifficulty()).minWinTicks(), false);
        ClientPlayNetworking.send(new MinigameResultPayload(true, true)); // no rod in either hand
        assertNull(player.field_7513);
        assertTrue(player.inventory.isEmpty());

        for (int hand = 1; hand >= 0; hand--) { // off hand with a perfect catch, then main hand
            player.hands[hand] = rod;
            FishDifficulty difficulty = FishDifficulty.byId(cast().lantevex$getDifficulty());
            ticks(difficulty.minWinTicks(), false);
            world.sounds.clear();
            int experience = player.totalExperience;
            // Only the off-hand round claims a perfect catch.
            ClientPlayNetworking.send(new MinigameResultPayload(true, hand == 1));
            // Counts add up over both rounds: 2 - hand is 1 after the off-hand round and 2 after
            // the main-hand one, one fish, one point of rod damage and one use per win.
            assertEquals(2 - hand, player.inventory.size());
            assertEquals(2 - hand, rod.damage);
            assertEquals(List.of(class_3417.field_15093), world.sounds);
            assertEquals(2 - hand, player.stats.get(class_3468.field_15372.method_14956(class_1802.field_8378)));
            // A perfect catch adds 2 plus 2 per tier, so a HARD fish, ordinal 2, gives 6; a plain
            // catch adds none.
            assertEquals(hand == 1 ? 2 + 2 * difficulty.ordinal() : 0, player.totalExperience - experience);
        }
    }

    @Test
    void playingFillsTheBarToWinAndDrainsItToLose() {
        // The sound list of the client player's world, taken once and read after each game.
        List<class_3414> sounds = CLIENT.field_1724.method_73183().sounds;
        startPlaying();
        FishDifficulty difficulty = MinigameState.difficulty;
        playTo(true);
        assertTrue(MinigameState.success);
        assertEquals(1, player.inventory.size());
        // The player starts with no experience, so the total is what this one catch gave.
        assertEquals(MinigameState.perfect ? 2 + 2 * difficulty.ordinal() : 0, player.totalExperience);
        assertEquals(class_3417.field_14627, sounds.get(sounds.size() - 1));
        assertEquals(class_1268.field_5808, CLIENT.field_1724.swungHand);
        // The result phase must end within 30 client ticks.
        ticks(30, true);
        assertEquals(Phase.IDLE, MinigameState.phase);

        startPlaying();
        playTo(false);
        assertFalse(MinigameState.success);
        assertNull(player.field_7513);
        // The fish from the won game stays, and the loss adds none.
        assertEquals(1, player.inventory.size());
        assertEquals(class_3417.field_14596, sounds.get(sounds.size() - 1));

        ticks(30, true); // a hook that vanished mid-game counts as a loss
        startPlaying();
        // Discards the hook while the client still plays.
        player.field_7513.method_31472();
        ticks(1, true);
        assertEquals(Phase.RESULT, MinigameState.phase);
        assertFalse(MinigameState.success);
    }

    @Test
    void useIsSwallowedWhilePlayingAndUntilReleasedAfterTheVerdict() {
        startPlaying();
        class_1536 hook = player.field_7513;
        press(true);
        // Holding use while playing keeps the same hook and raises the zone instead.
        ticks(5, true);
        assertSame(hook, player.field_7513);
        assertTrue(MinigameState.zoneY > 0);
        playTo(false);
        // One tick after the loss the held key has not cast again.
        ticks(1, true);
        assertNull(player.field_7513);
        // Use counts again only after a release; the new press then casts a fresh hook.
        press(false);
        ticks(1, true);
        press(true);
        ticks(1, true);
        assertNotNull(player.field_7513);
    }

    @Test
    void hudDrawsTheGameThenTheBannerAndNothingWhenIdle() {
        class_332 hud = render();
        assertTrue(hud.texts.isEmpty());
        // A zero pixel means nothing was drawn there, not even a transparent black.
        assertEquals(0, hud.image.getRGB(280, 120));

        startPlaying();
        FishDifficulty difficulty = MinigameState.difficulty;
        // Title-cases the constant name, so LEGENDARY shows as Legendary.
        String name = difficulty.name().charAt(0) + difficulty.name().substring(1).toLowerCase();
        hud = render();
        assertEquals(List.of("Fishing \u00b7 " + name, "Hold Right Button to raise the zone"), hud.texts);
        class_1792[] icons = {class_1802.field_8429, class_1802.field_8209, class_1802.field_8846, class_1802.field_8323};
        // One icon per tier in ordinal order: cod, salmon, tropical fish and pufferfish.
        assertEquals(List.of(icons[difficulty.ordinal()]), hud.items);
        assertEquals(0xFFE6A840, hud.image.getRGB(295, 184)); // the bar at its start value, orange
        assertEquals(0xFF3E9E3E, hud.image.getRGB(267, 184)); // the zone's lower edge, dim: the fish is away

        playTo(true);
        assertEquals(List.of(MinigameState.perfect ? "Perfect catch!" : "Caught!"), render().texts);
    }

    @Test
    void disconnectEndsTheGameAndStopsSwallowingUse() {
        startPlaying();
        // Disconnecting must drop the game at once, with no result phase, and leave the use key
        // free.
        CLIENT.disconnect();
        assertEquals(Phase.IDLE, MinigameState.phase);
        assertFalse(MinigameState.shouldBlockUse());
    }
}
