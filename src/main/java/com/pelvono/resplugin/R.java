package com.pelvono.resplugin;

public final class R {
	private R() {
	}

	/**
	 * Drawable resources
	 */
	public static final class drawable {
		public static final int icon_notification = 2131099898;

		private drawable() {
		}
	}
}
