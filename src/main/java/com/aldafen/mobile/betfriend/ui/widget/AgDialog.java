/*
 * Declares a class with no members, so it holds no state or behaviour.
 */
package com.aldafen.mobile.betfriend.ui.widget;

public class AgDialog {
}
