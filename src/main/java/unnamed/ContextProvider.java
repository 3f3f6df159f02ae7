/*
 * For type 0, get returns the package name of the Context read from contextSource. For any other
 * type, it builds a new k42 from k42.V, that Context and a fixed name string. Each call reads
 * contextSource again, so every non-zero call creates a fresh k42.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements cl0 {
	public final xs1 contextSource;
	public final int type;

	public ContextProvider(xs1 contextSource, int type) {
		super();
		this.type = type;
		this.contextSource = contextSource;
	}

	@Override
	public final Object get() {
		return switch (type) {
			case 0 -> {
				String packageName = ((Context) this.contextSource.get()).getPackageName();
				if (packageName == null) {
					cu1.m("Cannot return null from a non-@Nullable @Provides method");
					packageName = null;
				}
				yield packageName;
			}
			default -> {
				Context context = (Context) this.contextSource.get();
				int version = Integer.valueOf(k42.V);
				yield new k42(version, context, "com.google.android.datatransport.events");
			}
		};
	}
}
