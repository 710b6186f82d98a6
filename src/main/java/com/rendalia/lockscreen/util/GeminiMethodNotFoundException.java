/*
 * Checked exception signalling that a reflectively called telephony method failed; its message
 * carries the method name.
 */
package com.rendalia.lockscreen.util;

/**
 * 获取双卡信息的异常
 */
class GeminiMethodNotFoundException extends Exception {
    private static final long serialVersionUID = -996812356902545308L;

    /**
     * 构造方法
     * @param info 传入的异常信息
     */
    public GeminiMethodNotFoundException(String info) {
        super(info);
    }
}
