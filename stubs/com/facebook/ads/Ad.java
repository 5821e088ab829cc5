/*
 * Stand-in for Facebook Audience Network's Ad (an ad service, not served here).
 */
package com.facebook.ads;

public interface Ad {
}
