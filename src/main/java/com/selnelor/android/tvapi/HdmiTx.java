package com.selnelor.android.tvapi;

/**
 * Reached through HitvManager.getHdmiTx, which returns the HdmiTxImpl instance.
 */
public abstract class HdmiTx {
}
