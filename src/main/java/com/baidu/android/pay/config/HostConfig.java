/*
 * Process-wide holder of the wallet's two base URLs. ParamsBuilder reads the https one each time
 * it builds a request, so setHosts only affects requests built after it.
 */
package com.baidu.android.pay.config;

/**
 * 钱包服务器地址，运行时可指向其他服务器
 */
public final class HostConfig {

    private static final HostConfig instance = new HostConfig();

    private String walletHttpHost = "http://wallet.example";

    private String walletHttpsHost = "https://wallet.example";

    public static HostConfig getInstance() {
        return instance;
    }

    public void setHosts(String httpHost, String httpsHost) {
        walletHttpHost = httpHost;
        walletHttpsHost = httpsHost;
    }

    public String getWalletHttpHost() {
        return walletHttpHost;
    }

    public String getWalletHttpsHost() {
        return walletHttpsHost;
    }
}
