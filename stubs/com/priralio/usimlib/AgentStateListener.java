/* Stand-in for the USIM agent client SDK (com.priralio.usimlib): agent state and progress reports. */
package com.priralio.usimlib;

import org.json.JSONObject;

public interface AgentStateListener {
    void onRequestState(int state);

    void onProgressChanged(JSONObject progressData);
}
