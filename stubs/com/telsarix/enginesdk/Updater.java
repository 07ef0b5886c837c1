/*
 * Stand-in for the engine SDK's engine updater (the vendor's engine SDK, not in the repo). An update
 * brings each engine file whose version differs from the one this SDK ships up to it, reporting
 * progress per file, then onComplete (0: updated, 2: nothing to update) or onError (-3017: an engine
 * file cannot be written).
 */
package com.telsarix.enginesdk;

import com.telsarix.enginesdk.up.UpdateCallback;
import com.telsarix.enginesdk.up.UpdateElement;
import com.telsarix.enginesdk.up.UpdateResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Updater {
    private final SDKManager manager;

    Updater(SDKManager manager) {
        this.manager = manager;
    }

    public int update(UpdateElement element, UpdateCallback callback) {
        UpdateResult result = new UpdateResult();
        try {
            List<String> old = new ArrayList<>();
            for (String name : SDKManager.ENGINES) {
                if (!SDKManager.VERSION.equals(SDKManager.version(manager.context, name))) old.add(name);
            }
            if (old.isEmpty()) {
                callback.onComplete(2, result);
                return 0;
            }
            for (int i = 0; i < old.size(); i++) {
                SDKManager.write(manager.context, old.get(i), SDKManager.VERSION);
                callback.onUpdateProgress((i + 1) * 100 / old.size(), 1, i + 1, old.size(), i + 1, old.size());
            }
        } catch (IOException e) {
            callback.onError(-3017, result);
            return -3017;
        }
        callback.onComplete(0, result);
        return 0;
    }

    public boolean isEnginePatchable() throws IOException {
        return !SDKManager.VERSION.equals(SDKManager.version(manager.context, "up.eng"));
    }
}
