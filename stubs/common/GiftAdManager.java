package common;

/**
 * Stand-in for the ad service's gift ads, which are not part of this app: it logs each load and
 * show it is asked for and shows no ad.
 */
public class GiftAdManager {
	private static final GiftAdManager INSTANCE = new GiftAdManager();

	public static GiftAdManager getInstance() {
		return INSTANCE;
	}

	public void load(String slot) {
		Logger.info("gift ad load " + slot);
	}

	public void show(String slot, int color, long delay) {
		Logger.info(String.format("gift ad show %s color #%06X delay %d", slot, color & 0xFFFFFF, delay));
	}
}
