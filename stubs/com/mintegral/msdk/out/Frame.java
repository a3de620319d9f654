/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): a group of ads (never loaded here).
 */
package com.mintegral.msdk.out;

public class Frame {
}
