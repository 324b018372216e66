// Stand-in for the billing SDK's LogoListener (com.gl.bw): told when a logo screen is over.
package com.gl.bw;

public interface LogoListener {
    void onFinish();
}
