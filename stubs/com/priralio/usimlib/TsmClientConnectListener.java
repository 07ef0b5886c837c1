/* Stand-in for the USIM agent client SDK (com.priralio.usimlib): callbacks of the connection to the agent. */
package com.priralio.usimlib;

public interface TsmClientConnectListener {
    void onServiceConnected();

    void onServiceConnectFail();
}
