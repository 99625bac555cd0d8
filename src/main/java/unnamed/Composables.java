/*
 * Builds a request from three parameters and closes a run of Compose groups.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import api.Request;

import sdk.Builders;

import requests.Requests;

public final class Composables {

    public static Request createRequest(String first, String second, String third, String target) {
        return Requests.create(target, new Builders.Params(first, second, third));
    }

    /**
     * Closes a group, a node, then two outer groups, so the caller must have opened these four in
     * the matching order.
     */
    public static void endNodes(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
