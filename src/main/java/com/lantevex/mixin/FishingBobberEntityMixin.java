/*
 * Adds minigame state to the bobber and drives it from vanilla's own calls. The tail of
 * method_6949 starts a game once for each stretch of positive field_7173, but only when the owner
 * is a class_3222 that can receive StartMinigamePayload. The head of method_6949 skips the method
 * while a game runs, and clears the one-shot flag once field_7173 drops to zero or below. On a
 * class_3218 world, method_5773 counts ticks and fails the game after
 * FishDifficulty.TIMEOUT_TICKS. Calls to method_6957 during a game fail it unless they come
 * through lantevex$reelIn.
 */
package com.lantevex.mixin;

import com.lantevex.FishDifficulty;
import com.lantevex.MinigameBobber;
import com.lantevex.network.StartMinigamePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Core of the minigame on the server: detects a bite
 * ({@code method_6949} ending with {@code field_7173 > 0}), rolls a
 * difficulty and sends its index to the client, freezes the vanilla bob
 * while the minigame runs, and fails it after a timeout. Reeling in
 * manually during the minigame fails it as well.
 */
@Mixin(class_1536.class)
public abstract class FishingBobberEntityMixin implements MinigameBobber {
	@Shadow
	private int field_7173;

	@Shadow
	@Final
	private int field_7171;

	@Unique
	private boolean fm$active;

	/**
	 * Keeps a bite that spans several method_6949 calls from starting more than one game. It is
	 * cleared at the head once field_7173 is no longer positive.
	 */
	@Unique
	private boolean fm$biteHandled;

	/**
	 * True only while lantevex$reelIn runs method_6957, so fm$blockManualReel lets that one call
	 * through.
	 */
	@Unique
	private boolean fm$allowUse;

	@Unique
	private int fm$elapsed;

	/**
	 * Ordinal of the rolled FishDifficulty, the same value sent in StartMinigamePayload.
	 */
	@Unique
	private int fm$difficulty;

	@Shadow
	public abstract int method_6957(class_1799 usedItem);

	@Shadow
	public abstract @Nullable class_1657 method_6947();

	@Unique
	private class_1536 fm$self() {
		return (class_1536) (Object) this;
	}

	@Inject(method = "method_6949", at = @At("HEAD"), cancellable = true)
	private void fm$freezeWhileActive(class_2338 pos, CallbackInfo ci) {
		if (fm$active) {
			ci.cancel();
			return;
		}
		if (field_7173 <= 0) {
			fm$biteHandled = false;
		}
	}

	@Inject(method = "method_6949", at = @At("TAIL"))
	private void fm$detectBite(class_2338 pos, CallbackInfo ci) {
		if (fm$active || fm$biteHandled) {
			return;
		}
		if (field_7173 <= 0) {
			return;
		}
		// Set before the owner and channel checks, so a bite that fails them is not retried on
		// every call.
		fm$biteHandled = true;

		if (!(method_6947() instanceof class_3222 player)) {
			return;
		}
		if (!ServerPlayNetworking.canSend(player, StartMinigamePayload.ID)) {
			return;
		}

		FishDifficulty difficulty = FishDifficulty.roll(fm$self().method_59922(), field_7171);
		fm$active = true;
		fm$elapsed = 0;
		fm$difficulty = difficulty.ordinal();
		ServerPlayNetworking.send(player, new StartMinigamePayload(fm$difficulty));
	}

	@Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
	private void fm$tickTimer(CallbackInfo ci) {
		if (!fm$active) {
			return;
		}
		if (!(fm$self().method_73183() instanceof class_3218)) {
			return;
		}
		// Pre-increment, so with a limit of 100 the game fails on the 101st counted tick and that
		// tick is cancelled.
		if (++fm$elapsed > FishDifficulty.TIMEOUT_TICKS) {
			fm$fail();
			ci.cancel();
		}
	}

	@Inject(method = "method_6957", at = @At("HEAD"), cancellable = true)
	private void fm$blockManualReel(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
		if (fm$active && !fm$allowUse) {
			fm$fail();
			// Returns 0 and skips vanilla's method_6957 body entirely.
			cir.setReturnValue(0);
		}
	}

	@Override
	public boolean lantevex$isActive() {
		return fm$active;
	}

	@Override
	public int lantevex$getElapsedTicks() {
		return fm$elapsed;
	}

	@Override
	public int lantevex$getDifficulty() {
		return fm$difficulty;
	}

	@Override
	public int lantevex$reelIn(class_1799 usedItem) {
		// Clearing fm$active and setting fm$allowUse first lets the head injection pass. The
		// finally block resets fm$allowUse even if method_6957 throws.
		fm$active = false;
		fm$allowUse = true;
		try {
			return method_6957(usedItem);
		} finally {
			fm$allowUse = false;
		}
	}

	@Override
	public void lantevex$fail() {
		fm$fail();
	}

	@Unique
	private void fm$fail() {
		fm$active = false;
		class_1536 self = fm$self();
		self.method_5783(class_3417.field_14660, 0.6F, 1.4F);
		self.method_31472();
	}
}
