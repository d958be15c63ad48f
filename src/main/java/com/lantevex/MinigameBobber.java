package com.lantevex;

import net.minecraft.class_1799;

/**
 * Duck interface implemented on the fishing bobber entity via mixin.
 */
public interface MinigameBobber {
    /**
     * While this is false, results from the client are ignored.
     */
    boolean lantevex$isActive();

    /**
     * Counted on the server and compared against minWinTicks().
     */
    int lantevex$getElapsedTicks();

    int lantevex$getDifficulty();

    /**
     * Removes the hooked item. The rod damage is NOT applied here; the
     * caller applies it.
     *
     * @return the fishing rod damage this catch should cost
     */
    int lantevex$reelIn(class_1799 usedStack);

    /** The fish gets away: the cast ends without any catch. */
    void lantevex$fail();
}
