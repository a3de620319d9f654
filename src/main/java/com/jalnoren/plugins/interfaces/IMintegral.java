package com.jalnoren.plugins.interfaces;

/**
 * The "Mintegral" ad plug-in.
 */
public interface IMintegral extends IAdPlugin {
}
