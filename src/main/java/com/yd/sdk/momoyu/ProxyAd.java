/*
 * A single entry point that hands out one proxy object per ad format. getInstance returns the
 * eagerly built PROXY_AD. Every getter either reads a slot of the one-constant enum ProxyAdHolder
 * or returns null outright. The first getter that touches ProxyAdHolder causes the JVM to
 * initialize the enum, which constructs the form proxy and the six ad proxies together, once. The
 * native, insert-video and account getters return null, and the splash getter returns the null
 * slot stored in the holder. Callers must therefore null-check every result before use.
 */
package com.yd.sdk.momoyu;

import com.oo.sdk.proxy.IAccount;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.IInsertVideoAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;

public class ProxyAd implements IBaseProxyAd {

    /**
     * Returns the same instance on every call; the static field is set when the class is
     * initialized, before any caller can reach this method.
     */
    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        // Touching ProxyAdHolder for the first time runs its constructor, so all seven proxies are
        // built here rather than when they are first requested individually.
        return ProxyAdHolder.PROXYADHOLDER.bannerAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {

        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }


    @Override
    public ISplashAd getSplashProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.splashAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }


    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }


    @Override
    public INativeAd getNativeProxyAd() {
        // Always null: this format has no proxy, so callers have to handle a missing
        // implementation.
        return null;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerAd;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeInsertAd;
    }


    @Override
    public IInsertVideoAd getInsertVideoProxyAd() {
        return null;
    }

    @Override
    public IAccount getAccountProxy() {
        return null;
    }

    private static final ProxyAd PROXY_AD = new ProxyAd();

    /**
     * A private constructor makes PROXY_AD the only instance.
     */
    private ProxyAd() {
    }


    /**
     * The JVM initializes an enum class once, in a thread-safe way, so every caller of the getters
     * shares the same set of proxy objects.
     */
    private enum ProxyAdHolder {


        /**
         * Arguments bind to the constructor's parameters by position, so this order must match the
         * parameter list.
         */
        PROXYADHOLDER(new FormProxy(),
                new ProxyBanner(),
                new ProxyInsert(),
                new ProxyReward(),
                new ProxyFullVideo(),
                new ProxyNativeBanner(),
                new ProxyNativeInsert(),
                null
        );//splash广告一直都是空的


        /**
         * The fields are public and mutable; because there is a single constant, any reassignment
         * is seen by every getter.
         */
        public IFormProxy formProxy;
        public IBannerAd bannerAd;
        public IInsertAd insertAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        public INativeBannerAd nativeBannerAd;
        public INativeInsertAd nativeInsertAd;
        public ISplashAd splashAd;

        ProxyAdHolder(IFormProxy formProxy,
                      IBannerAd bannerAd,
                      IInsertAd insertAd,
                      IRewardAd rewardAd,
                      IFullVideoAd fullVideoAd,
                      INativeBannerAd nativeBannerAd,
                      INativeInsertAd nativeInsertAd,
                      ISplashAd splashAd) {
            this.formProxy = formProxy;
            this.bannerAd = bannerAd;
            this.insertAd = insertAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.nativeBannerAd = nativeBannerAd;
            this.nativeInsertAd = nativeInsertAd;
            this.splashAd = splashAd;
        }
    }


}
