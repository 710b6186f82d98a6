/*
 * Collects device IDs and SIM states for up to two slots into a SimInfo kept by a lazily created
 * singleton. getInstance tries the MSim telephony class first. It falls back to Gemini-style
 * reflective methods on the platform TelephonyManager. If neither reports dual SIM, it writes slot
 * 0 from the standard getDeviceId and getSimState. The two private invoke helpers call a
 * one-int-argument method by name and turn any failure into GeminiMethodNotFoundException, which
 * collectGeminiInfo catches to retry with the unsuffixed name.
 */
package com.rendalia.lockscreen.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

import unnamed.SimInfo;

/**
 * 包含判断双卡信息方法的类
 */
public final class TelephonyHelper{
    
	/**
	 * Built on the first getInstance call; later calls ignore their context.
	 */
	private static TelephonyHelper instance;
	
	// 双卡信息对象 
	public SimInfo simInfo;
	
	private TelephonyHelper(){}
	
	/**
     * 获得单例实例
     * @param context 上下文环境
     * @return 单例实例
     */
	public static TelephonyHelper getInstance(Context context) {
		// SIM information is gathered only once; later calls return the stored result unchanged.
		if(instance == null){
			instance = new TelephonyHelper();
			SimInfo simInfo = collectMsimInfo(context);
			instance.simInfo = simInfo;
			
			// MSim reports dual SIM only when every reflective call on both slots succeeded.
			if (!simInfo.isDualSim()) {
				simInfo = collectGeminiInfo(context);
				instance.simInfo = simInfo;
				
				// Gemini reports dual SIM only when slot 1 returned a non-empty ID.
				if (!simInfo.isDualSim()) {
					TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					String imei = tm.getDeviceId();
					int simState = tm.getSimState();
					
					// Slot 0 is overwritten with the standard values even if the Gemini pass
					// already filled it.
					simInfo.setDeviceId(0, imei);
					simInfo.setSimState(0, simState);
				}
			}
		}
		return instance;
	}
	
	/**
     * 判断是否为双卡手机方法(MSim)
     * @param context 上下文环境
     * @return 双卡信息
     */
    public static SimInfo collectMsimInfo(Context context) {
        SimInfo simInfo = new SimInfo();
        try{
        	Object manager = null;
			Class<?> classPhone = null;
			// On devices without this class, forName throws and the catch marks the result as not
			// dual.
			classPhone = Class.forName("android.telephony.MSimTelephonyManager");
			manager = context.getSystemService("phone_msim");
			Method getIMEI = classPhone.getMethod("getDeviceId", int.class);
			Method getSimState = classPhone.getMethod("getSimState", int.class);
			// A slot with an empty ID is left unset but does not stop the result counting as dual.
			for(int i = 0; i < 2; i++){
				String imei = (String) getIMEI.invoke(manager, i);
				// A null state would fail on unboxing, which the catch turns into a not-dual
				// result.
				int state = (Integer) getSimState.invoke(manager, i);
				if(!TextUtils.isEmpty(imei)){
					simInfo.setDeviceId(i, imei);
					simInfo.setSimState(i, state);
				}
			}
        }catch (Exception e) {
			e.printStackTrace();
			simInfo.setDualSim(false);
			return simInfo;
		}
        // Reached once both slots were queried without exception, e.g. slot 0 with an ID and slot
        // 1 empty still yields dual true.
        simInfo.setDualSim(true);
        return simInfo;
    }
    
    /**
     * 判断是否为双卡并获取双卡信息方法(Gemini)
     */
    public static SimInfo collectGeminiInfo(Context context) { 
    	SimInfo simInfo = new SimInfo();
		 
		for(int i = 0; i < 2; i++){
			String imei = null;
			int simState = 1; // TelephonyManager.SIM_STATE_ABSENT 表示没有sim卡

			try {
				// The suffixed name is tried first, then the plain one; if both fail, imei stays
				// null and the slot is skipped.
				imei = invokeStringGeminiMethod(context, "getDeviceIdGemini", i);
			}catch (GeminiMethodNotFoundException e){
				e.printStackTrace();
		 		try {
		 			imei = invokeStringGeminiMethod(context, "getDeviceId", i);
		 		} catch (GeminiMethodNotFoundException ex){
					ex.printStackTrace();
				}
			}
			
			try {
				simState = invokeIntGeminiMethod(context, "getSimStateGemini", i);
			}catch (GeminiMethodNotFoundException e){
				e.printStackTrace();
		 		try {
		 			simState = invokeIntGeminiMethod(context, "getSimState", i);
		 		} catch (GeminiMethodNotFoundException ex){
					ex.printStackTrace();
				}
			}
			
			// The dual flag follows the highest slot with an ID: only slot 0 gives false, while an
			// ID in slot 1 gives true even when slot 0 is empty.
			if(!TextUtils.isEmpty(imei)){
				simInfo.setDeviceId(i, imei);
				simInfo.setSimState(i, simState);
				
				if(i == 0){
					simInfo.setDualSim(false);
				}else{
					simInfo.setDualSim(true);
				}
			}
		}
		return simInfo;
    }
 
    /**
     * 反射方法
     */
    private static String invokeStringGeminiMethod(Context context, String predictedMethodName, int slotId)
            throws GeminiMethodNotFoundException {
        String result = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The lookup uses the manager's runtime class, so methods it declares beyond
            // TelephonyManager are found.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = slotId;
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);
            // A null return yields null rather than an exception.
            if (ob_phone != null) {
                result = ob_phone.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an exception thrown by the invoked method, becomes the
            // checked exception named after the method.
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        return result;
    }
    
    private static int invokeIntGeminiMethod(Context context, String predictedMethodName, int slotId)
            throws GeminiMethodNotFoundException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = slotId;
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);
            if (ob_phone != null) {
                // The value is parsed from its string form; a non-numeric result throws and is
                // rethrown as GeminiMethodNotFoundException.
                return Integer.parseInt(ob_phone.toString());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        // Reached only when the invoked method returned null.
        return 1; // TelephonyManager.SIM_STATE_ABSENT
    }
}
