/*
 * Marker created for each bundled asset file name during prop preparation; it keeps no state.
 */
package com.fendelix.chat.module.chat.helper;

final class AssetEntry {

    AssetEntry(String name) {
    }
}
