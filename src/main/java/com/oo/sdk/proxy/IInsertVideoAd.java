package com.oo.sdk.proxy;

/**
 * An ad type or service that a plug-in may lack; ProxyAd hands null for it.
 */
public interface IInsertVideoAd {
}
