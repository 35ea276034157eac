/*
 * Single-method callback that receives an integer position.
 */
package com.ss.iconpack;

interface Progress {
    void setPosition(int position);
}
