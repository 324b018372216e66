// Stand-in for the billing SDK's ExitListener (com.gl.bw): the answer of a carrier's exit screen.
package com.gl.bw;

public interface ExitListener {
    void onExit();

    void onCancel();
}
