/*
 * Stand-in for RainbowCake (co.zsmb.rainbowcake), which no registry serves: the members the app
 * calls, written from its callers.
 */
package co.zsmb.rainbowcake.base

/** An event that a view model sends to its screen once, such as a navigation request. */
interface OneShotEvent
