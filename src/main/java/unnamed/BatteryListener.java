package unnamed;

/**
 * Battery callbacks. The level is the raw battery level extra, not converted to a percentage.
 */
public interface BatteryListener {

	/**
	 * 电源连接时调用
	 * 
	 * @param level 电量水平
	 */
	void onPowerConnected(int level);

	/**
	 * 电源断开时调用
	 * 
	 * @param level 电量水平
	 */
	void onPowerDisconnected(int level);

	/**
	 * 电量发生变化时调用
	 * 
	 * @param level 电量水平
	 */
	void onLevelChanged(int level);

	/**
	 * 充电过程中重要电量节点更新时调用
	 * 
	 * @param level 电量水平
	 */
	void onChargingLevelChanged(int level);
}
