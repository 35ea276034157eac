/*
 * Declares one query: whether customization is limited.
 */
package com.ss.edgegestures;

public interface PrefsContainer {
    boolean isLimited();
}
