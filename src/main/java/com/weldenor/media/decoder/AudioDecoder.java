/*
 * Declares an audio decoder node type that adds nothing to ModuleBBNode.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.ModuleBBNode;

public class AudioDecoder extends ModuleBBNode {
}
