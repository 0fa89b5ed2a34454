package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

/**
 * audio pipe line in out data is OutDataAudio
 */
public abstract class ModuleAANode extends ModuleNode<OutDataAudio, OutDataAudio> {

}
