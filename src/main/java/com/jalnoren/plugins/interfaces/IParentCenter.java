package com.jalnoren.plugins.interfaces;

/**
 * The "ParentCenter" plug-in, reached through ParentCenterPao.
 */
public interface IParentCenter {

    String getUserPhone();
}
