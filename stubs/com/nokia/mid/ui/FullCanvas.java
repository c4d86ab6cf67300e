/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves:
 * a Canvas that switches itself to full-screen mode, nothing more.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, this defines no softkey or arrow key constants.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
