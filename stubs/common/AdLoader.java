package common;

import android.content.Context;

/**
 * Stand-in for the ad service's loader, which is not part of this app: it logs each request it
 * is asked to load and shows no ad.
 */
public class AdLoader {
	private static final AdLoader INSTANCE = new AdLoader();

	public static AdLoader getInstance(Context context) {
		return INSTANCE;
	}

	public void load(Context context, Request request, Object listener) {
		Logger.info("ad load " + request.slot + (request.width > 0 ? " " + request.width + "x" + request.height : ""));
	}

	public static class Request {
		private final String slot;
		private final int width;
		private final int height;

		private Request(Builder builder) {
			slot = builder.slot;
			width = builder.width;
			height = builder.height;
		}

		public static class Builder {
			private final String slot;
			private int width;
			private int height;

			public Builder(Context context, String slot) {
				this.slot = slot;
			}

			public Builder setSize(int width, int height) {
				this.width = width;
				this.height = height;
				return this;
			}

			public Request build() {
				return new Request(this);
			}
		}
	}
}
