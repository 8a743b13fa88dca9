/*
 * Builds a TLS socket factory whose trust manager runs no certificate checks, so any server chain
 * is accepted. The manager is public so the same instance can be handed on together with the
 * factory.
 */
package com.zallevan.monitor.util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS that accepts every certificate, for the "ignore SSL errors" setting.
 */
public class SSlUtil {

    public static final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array means no issuer is advertised to the peer.
            return new X509Certificate[0];
        }
    };

    /**
     * Null when no TLS context can be made.
     */
    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The null key managers mean no client certificate is offered.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // The failure is only printed; callers get null and must check for it.
            e.printStackTrace();
            return null;
        }
    }
}
