/*
 * A client-sent record holding the verdict, registered under the id lantevex:result.
 */
package com.lantevex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client -> server. Reports the minigame's verdict: whether it succeeded
 * and whether it was perfect.
 */
public record MinigameResultPayload(boolean success, boolean perfect) implements class_8710 {
	public static final class_8710.class_9154<MinigameResultPayload> ID =
		new class_8710.class_9154<>(class_2960.method_60655("lantevex", "result"));

	/**
	 * Both fields use the same boolean codec, so they are written and read by position: success
	 * first, then perfect. Swapping the pairs would swap the values on decode.
	 */
	public static final class_9139<class_9129, MinigameResultPayload> CODEC = class_9139.method_56435(
		class_9135.field_48547, MinigameResultPayload::success,
		class_9135.field_48547, MinigameResultPayload::perfect,
		MinigameResultPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
