/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the reasons a user may give for
 * disliking an ad.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {

    public List<String> getFilterWords() {
        return List.of("not interested", "seen it");
    }
}
