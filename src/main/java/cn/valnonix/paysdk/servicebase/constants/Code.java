/*
 * Four constants; callers use name(), so renaming any one changes its key string.
 */
package cn.valnonix.paysdk.servicebase.constants;

/**
 * 页面间传值的key（取name()）及取消标记
 */
public enum Code {
    PAYURL, OutTradeNo, ISWXPAY, CANCEL
}
