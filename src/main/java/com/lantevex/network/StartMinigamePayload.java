package com.lantevex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * S2C, sent when the server freezes the bob on a bite. Carries only the
 * index of the {@link com.lantevex.FishDifficulty} the server rolled.
 */
public record StartMinigamePayload(int difficulty) implements class_8710 {
	public static final class_8710.class_9154<StartMinigamePayload> ID =
		new class_8710.class_9154<>(class_2960.method_60655("lantevex", "start"));

	/**
	 * The index is not range-checked here, so the receiver must validate it against
	 * FishDifficulty.
	 */
	public static final class_9139<class_9129, StartMinigamePayload> CODEC = class_9139.method_56434(
		class_9135.field_48550, StartMinigamePayload::difficulty,
		StartMinigamePayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
