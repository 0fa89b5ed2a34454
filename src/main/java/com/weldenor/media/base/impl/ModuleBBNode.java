package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

import java.nio.ByteBuffer;

/**
 * pipe line node taking InputBufferData in and giving ByteBuffer out
 */
public abstract class ModuleBBNode extends ModuleNode<InputBufferData, ByteBuffer> {

}
