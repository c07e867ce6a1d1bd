package common;

/** Minutes that one percent of battery takes to charge, and lasts while unplugged. */
public class BatteryEstimate {
	public static final double chargeMinutesPerPercent = 1.5;
	public static final double dischargeMinutesPerPercent = 6;
}
