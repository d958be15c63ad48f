package com.lantevex.client.mixin;

import com.lantevex.client.MinigameState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses item use on the client while {@link MinigameState#shouldBlockUse}
 * says the minigame should keep it blocked.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
	/**
	 * Cancelling at HEAD skips the whole method_1583 body on every call while shouldBlockUse
	 * returns true. Nothing runs after the cancel.
	 */
	@Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
	private void lantevex$blockItemUse(CallbackInfo ci) {
		if (MinigameState.shouldBlockUse()) {
			ci.cancel();
		}
	}
}
