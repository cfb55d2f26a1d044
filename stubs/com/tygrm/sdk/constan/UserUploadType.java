/* Stand-in for the host SDK (com.tygrm.sdk) that loads the qd adapter; the host can't be had here. */
package com.tygrm.sdk.constan;

/** The kinds of role data that the game reports. */
public enum UserUploadType {
    JOIN_SERVER, CREATE_ROLE, UPGRADE, EXIT_SERVER
}
