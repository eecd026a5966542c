package com.aldafen.mobile.betfriend.util;

/**
 * Declares no members and offers no behaviour.
 */
public class JMessageUtil {
}
