/*
 * Exposes two helpers as one single-argument function: kind 0 configures a JsonBuilder, and any
 * other kind encodes a map entry, with the argument cast to match.
 */
package co.torleria.fe.api;

import java.util.Map;

import kotlinx.serialization.json.JsonBuilder;

import unnamed.ComposableFunction1;

public final class DispatchingFunction implements ComposableFunction1 {
	// Selects which function invoke delegates to.
	public final int kind;

	public DispatchingFunction(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				return ApiClient$call$2.access$configureJson((JsonBuilder)obj);
			default:
				return ApiClient$call$2.access$encodeParam((Map.Entry)obj);
		}
	}
}
