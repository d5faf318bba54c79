package com.oo.sdk.proxy;

/**
 * What an ad plug-in hands the publisher's layer: one proxy per ad type.
 */
public interface IBaseProxyAd {
    /**
     * The getters whose types are empty interfaces may return null, as those types note.
     */
    IBannerAd getBannerProxyAd();

    IInsertAd getInsertProxyAd();

    IRewardAd getRewardProxyAd();

    ISplashAd getSplashProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    IFormProxy getFormProxy();

    INativeAd getNativeProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    INativeInsertAd getNativeInsertProxyAd();

    IInsertVideoAd getInsertVideoProxyAd();

    IAccount getAccountProxy();
}
