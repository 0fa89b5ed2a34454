package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

/**
 * video pipe line in out data is OutDataVideo
 */
public abstract class ModuleDDNode extends ModuleNode<OutDataVideo, OutDataVideo> {
}
