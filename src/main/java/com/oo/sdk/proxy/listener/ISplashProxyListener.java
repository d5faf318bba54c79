package com.oo.sdk.proxy.listener;

/**
 * Handed to a proxy and kept there; the plug-in reports nothing through it yet.
 */
public interface ISplashProxyListener {
}
