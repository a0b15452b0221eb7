/*
 * Single callback, which SplashActivity implements by finishing itself.
 */
package com.ralvinor.okumaarabic;

public interface SplashComm {
    void dialogDismissed();
}
