package com.jalnoren.plugins.interfaces;

/**
 * The "Account" plug-in, reached through AccountPao.
 */
public interface IAccount {

    boolean isPaid();
}
